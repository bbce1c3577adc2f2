/*
 * Wraps one java.math.BigInteger in an immutable value type that implements the library's
 * big-integer interface, so callers use this package's types instead of the JDK class. Each
 * arithmetic, bitwise or prime method unboxes its argument, delegates to the wrapped JDK value and
 * wraps the result in a new instance, leaving the receiver unchanged. Shared constants are built
 * once in the static block, and addOne and subtractOne reuse ONE. Array results are boxed element
 * by element, and exact narrowing failures are rethrown as the library's arithmetic exception.
 */
package nut.java.portable.lib.common.math;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutArithmeticException;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.util.array._L_HandlerArray;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.lib.common.random.core._IRandom;
import nut.java.portable.reflect.common.API;

@API
@SuppressWarnings({"unused", "AssignmentOverloadedMethod", "CloneableClassWithoutClone"})
public class BigInteger
        extends _Object
        implements _L_IBigInteger, _ISerializable {
    public static final BigInteger ZERO;
    public static final BigInteger ONE;
    public static final BigInteger TWO;
    public static final BigInteger EIGHT;
    public static final BigInteger TEN;
    public static final BigInteger SIXTEEN;
    public static final BigInteger HUNDRED;
    public static final BigInteger THOUSAND;
    public static final BigInteger MILLION;
    public static final BigInteger BILLION;
    public static final int DEFAULT_CERTAINTY = 256;
    static {
        ZERO = new BigInteger(java.math.BigInteger.ZERO);
        ONE = new BigInteger(java.math.BigInteger.ONE);
        TWO = new BigInteger(java.math.BigInteger.TWO);
        EIGHT = new BigInteger(java.math.BigInteger.valueOf(8));
        TEN = new BigInteger(java.math.BigInteger.TEN);
        SIXTEEN = new BigInteger(java.math.BigInteger.valueOf(16));
        HUNDRED = new BigInteger(java.math.BigInteger.valueOf(100));
        THOUSAND = new BigInteger(java.math.BigInteger.valueOf(1000));
        MILLION = new BigInteger(java.math.BigInteger.valueOf(1000000));
        BILLION = new BigInteger(java.math.BigInteger.valueOf(1000000000));
    }

    @Override
    public BigInteger setBit(int n) {
        // Counts bits from 0 at the least significant end, so 5 (101) with n = 1 gives 7; a
        // negative n makes the JDK throw ArithmeticException.
        return new BigInteger(internalBigInteger.setBit(n));
    }
    // The only state, final and set once by each constructor; instances can be shared freely, as
    // the constants are.
    private final java.math.BigInteger internalBigInteger;

    public BigInteger(java.math.BigInteger internalBigInteger) {
        this.internalBigInteger = _HandlerObject.requireNonNull(internalBigInteger);
    }

    public BigInteger(byte[] val) {
        // Reads big-endian two's complement bytes, so {(byte) 0xFF} gives -1 and {0x00, (byte)
        // 0xFF} gives 255; a zero-length array throws NumberFormatException.
        internalBigInteger = new java.math.BigInteger(val);
    }

    public BigInteger(byte[] val, int off, int len) {
        internalBigInteger = new java.math.BigInteger(val, off, len);
    }

    public BigInteger(int signum, byte[] magnitude) {
        // Here the bytes are an unsigned magnitude and signum (-1, 0 or 1) sets the sign, so -1
        // with {(byte) 0xFF} gives -255; signum 0 with a nonzero magnitude is rejected.
        internalBigInteger = new java.math.BigInteger(signum, magnitude);
    }

    public BigInteger(int signum, byte[] magnitude, int off, int len) {
        internalBigInteger = new java.math.BigInteger(signum, magnitude, off, len);
    }

    public BigInteger(int bitLength, int certainty, _IRandom rnd) {
        _HandlerObject.requireNonNull(rnd);
        // bitLength below 2 throws ArithmeticException; the result has exactly bitLength bits and
        // is composite with probability at most 2^-certainty.
        internalBigInteger = new java.math.BigInteger(bitLength, certainty, rnd.unbox());
    }

    public BigInteger(int numBits, _IRandom rnd) {
        _HandlerObject.requireNonNull(rnd);
        // Yields a uniform value from 0 to 2^numBits - 1, so numBits 3 gives 0 to 7; a negative
        // numBits throws IllegalArgumentException.
        internalBigInteger = new java.math.BigInteger(numBits, rnd.unbox());
    }

    public BigInteger(String val) {
        _HandlerObject.requireNonNull(val);
        // Parses in radix 10 after the text passes through _HandlerString.stripUnderscores; text
        // the JDK parser still rejects raises NumberFormatException.
        internalBigInteger = new java.math.BigInteger(_HandlerString.stripUnderscores(val));
    }

    public BigInteger(String val, int radix) {
        _HandlerObject.requireNonNull(val);
        // As above with an explicit radix, so "ff" in radix 16 gives 255.
        internalBigInteger = new java.math.BigInteger(_HandlerString.stripUnderscores(val), radix);
    }

    public static BigInteger probablePrime(int bitLength, _IRandom rnd) {
        _HandlerObject.requireNonNull(rnd);
        // The JDK guarantees a composite result with probability at most 2^-100; bitLength below 2
        // throws ArithmeticException.
        return new BigInteger(java.math.BigInteger.probablePrime(bitLength, rnd.unbox()));
    }

    public static BigInteger valueOf(int val) {
        return valueOf((long) val);
    }

    public static BigInteger valueOf(long val) {
        return new BigInteger(java.math.BigInteger.valueOf(val));
    }

    @Override
    public java.math.BigInteger unbox() {
        return internalBigInteger;
    }

    @Override
    public BigInteger abs() {
        return new BigInteger(internalBigInteger.abs());
    }

    @Override
    public BigInteger addOne() {
        return add(ONE);
    }

    @Override
    public BigInteger add(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        // Any _L_IBigInteger implementation is accepted, since only its unboxed JDK value is used.
        return new BigInteger(internalBigInteger.add(val.unbox()));
    }

    @Override
    public BigInteger and(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        return new BigInteger(internalBigInteger.and(val.unbox()));
    }

    @Override
    public BigInteger andNot(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        // Computes this & ~val, so 12 (1100) andNot 10 (1010) gives 4 (0100).
        return new BigInteger(internalBigInteger.andNot(val.unbox()));
    }

    @Override
    public int bitCount() {
        // For a negative value this counts bits that differ from the sign bit, so -1 gives 0 and
        // -8 gives 3.
        return internalBigInteger.bitCount();
    }

    @Override
    public int bitLength() {
        // The sign bit is excluded: 255 gives 8, -256 gives 8 and 0 gives 0.
        return internalBigInteger.bitLength();
    }

    @Override
    public byte byteValue() {
        // Keeps only the low 8 bits, so 300 gives 44.
        return internalBigInteger.byteValue();
    }

    @Override
    public BigInteger clearBit(int n) {
        return new BigInteger(internalBigInteger.clearBit(n));
    }

    @Override
    public BigInteger divide(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        // Truncates toward zero, so -7 divided by 2 gives -3; a zero divisor throws
        // ArithmeticException.
        return new BigInteger(internalBigInteger.divide(val.unbox()));
    }

    @Override
    public BigInteger[] divideAndRemainder(_L_IBigInteger val) {
        // The JDK returns the quotient at index 0 and the remainder at index 1, and each is
        // wrapped in order: 17 and 5 give [3, 2], -17 and 5 give [-3, -2].
        return _L_HandlerArray.box(internalBigInteger.divideAndRemainder(val.unbox()), BigInteger::new, BigInteger[]::new);
    }

    @Override
    public double doubleValue() {
        return internalBigInteger.doubleValue();
    }

    @Override
    public BigInteger flipBit(int n) {
        return new BigInteger(internalBigInteger.flipBit(n));
    }

    @Override
    public float floatValue() {
        return internalBigInteger.floatValue();
    }

    @Override
    public BigInteger gcd(_L_IBigInteger val) {
        // Never negative, and 0 with 0 gives 0; -12 and 18 give 6.
        return new BigInteger(internalBigInteger.gcd(val.unbox()));
    }

    @Override
    public int lowestSetBit() {
        // Index of the rightmost one bit, so 12 gives 2 and 0 gives -1.
        return internalBigInteger.getLowestSetBit();
    }

    @Override
    public int intValue() {
        // Keeps the low 32 bits with no range check, so 2^32 + 5 gives 5.
        return internalBigInteger.intValue();
    }

    @Override
    public int intValueExact() {
        try {
            return internalBigInteger.intValueExact();
        } catch (ArithmeticException e) {
            // Values outside the int range, such as 2^31, surface as NutArithmeticException built
            // from this key and the JDK exception.
            throw _HandlerException.newOptionInstance(NutArithmeticException::new, "big.integer.int.range", e);
        }
    }

    @Override
    public boolean isProbablePrime(int certainty) {
        // Certainty of 0 or less always yields true; otherwise a true result is wrong with
        // probability at most 2^-certainty.
        return internalBigInteger.isProbablePrime(certainty);
    }

    @Override
    public long longValue() {
        return internalBigInteger.longValue();
    }

    @Override
    public long longValueExact() {
        try {
            return internalBigInteger.longValueExact();
        } catch (ArithmeticException e) {
            // Same translation as intValueExact, with its own key for the long range.
            throw _HandlerException.newOptionInstance(NutArithmeticException::new, "big.integer.long.range", e);
        }
    }

    @Override
    public BigInteger max(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        return new BigInteger(internalBigInteger.max(val.unbox()));
    }

    @Override
    public BigInteger min(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        return new BigInteger(internalBigInteger.min(val.unbox()));
    }

    @Override
    public BigInteger mod(_L_IBigInteger m) {
        _HandlerObject.requireNonNull(m);
        // Unlike remainder, never negative: -7 mod 3 gives 2; a modulus of zero or less throws
        // ArithmeticException.
        return new BigInteger(internalBigInteger.mod(m.unbox()));
    }

    @Override
    public BigInteger modInverse(_L_IBigInteger m) {
        _HandlerObject.requireNonNull(m);
        // Finds x with this * x ≡ 1 (mod m), so 3 modulo 7 gives 5; no inverse or a non-positive m
        // throws ArithmeticException.
        return new BigInteger(internalBigInteger.modInverse(m.unbox()));
    }

    @Override
    public BigInteger modPow(_L_IBigInteger exponent, _L_IBigInteger m) {
        _HandlerObject.requireAllNonNull(exponent, m);
        // A negative exponent works only when this value is invertible modulo m; 4 to the power 13
        // modulo 497 gives 445.
        return new BigInteger(internalBigInteger.modPow(exponent.unbox(), m.unbox()));
    }

    @Override
    public BigInteger multiply(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        return new BigInteger(internalBigInteger.multiply(val.unbox()));
    }

    @Override
    public BigInteger negate() {
        return new BigInteger(internalBigInteger.negate());
    }

    @Override
    public BigInteger nextProbablePrime() {
        // First probable prime strictly greater than this value, so 13 gives 17; a negative value
        // throws ArithmeticException.
        return new BigInteger(internalBigInteger.nextProbablePrime());
    }

    @Override
    public BigInteger not() {
        // Equals -this - 1 in two's complement, so 5 gives -6.
        return new BigInteger(internalBigInteger.not());
    }

    @Override
    public BigInteger or(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        return new BigInteger(internalBigInteger.or(val.unbox()));
    }

    @Override
    public BigInteger pow(int exponent) {
        // A negative exponent throws ArithmeticException; 3 to the power 4 gives 81.
        return new BigInteger(internalBigInteger.pow(exponent));
    }

    @Override
    public BigInteger remainder(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        // The sign follows this value as with Java's % operator: -7 remainder 3 gives -1.
        return new BigInteger(internalBigInteger.remainder(val.unbox()));
    }

    @Override
    public BigInteger shiftLeft(int n) {
        // Multiplies by 2^n, so 3 shifted by 2 gives 12; a negative n shifts right.
        return new BigInteger(internalBigInteger.shiftLeft(n));
    }

    @Override
    public BigInteger shiftSignedRight(int n) {
        // Maps to the JDK shiftRight, which keeps the sign and rounds toward negative infinity: -5
        // shifted by 1 gives -3, while dividing by 2 gives -2.
        return new BigInteger(internalBigInteger.shiftRight(n));
    }

    @Override
    public short shortValue() {
        return internalBigInteger.shortValue();
    }

    @Override
    public int signum() {
        return internalBigInteger.signum();
    }

    @Override
    public BigInteger sqrt() {
        // Floor of the square root, so 10 gives 3; a negative value throws ArithmeticException.
        return new BigInteger(internalBigInteger.sqrt());
    }

    @Override
    public BigInteger[] sqrtAndRemainder() {
        // Index 0 is the root and index 1 is this minus the root squared, so 10 gives [3, 1].
        return _L_HandlerArray.box(internalBigInteger.sqrtAndRemainder(), BigInteger::new, BigInteger[]::new);
    }

    @Override
    public BigInteger subtract(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        return new BigInteger(internalBigInteger.subtract(val.unbox()));
    }

    @Override
    public BigInteger subtractOne() {
        return subtract(ONE);
    }

    @Override
    public boolean testBit(int n) {
        // Negative values are read in two's complement, so bit 100 of -1 is set; a negative n
        // throws ArithmeticException.
        return internalBigInteger.testBit(n);
    }

    @Override
    public byte[] toByteArray() {
        // Minimal big-endian two's complement that the byte[] constructor reads back; 128 needs
        // 0x00 0x80, since 0x80 alone reads as -128.
        return internalBigInteger.toByteArray();
    }

    @Override
    public String toString() {
        return internalBigInteger.toString();
    }

    @Override
    public String toString(int radix) {
        return internalBigInteger.toString(radix);
    }

    @Override
    public String toStringUppercase(int radix) {
        // The JDK emits lowercase digits, so 255 in radix 16 turns from ff into FF here.
        return _HandlerString.toUpperCase(toString(radix));
    }

    @Override
    public BigInteger xor(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        return new BigInteger(internalBigInteger.xor(val.unbox()));
    }

    @Override
    public boolean equals(Object o) {
        // After the identity check, an argument passes only if filterEqualsCast accepts it for
        // this object's class; the wrapped values are then compared, so new BigInteger("2") equals
        // valueOf(2).
        return (this == o) || _L_HandlerOptional.ofNullable(o)
                .filterEqualsCast(getClazz())
                // Auto casting cannot be used
                .filter(other -> _L_HandlerObject.equals(internalBigInteger, ((BigInteger) other).internalBigInteger))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // Built from the same field equals compares, keeping the two consistent.
        return _L_HandlerObject.hash(internalBigInteger);
    }

    @Override
    public int compareTo(_L_IBigInteger o) {
        // A null argument is passed on as null, so the JDK compareTo throws NullPointerException.
        return internalBigInteger.compareTo(_L_HandlerOptional.ofNullable(o).map(_IBoxed::unbox).orElseNull());
    }
}
