/*
 * Declares a boxed arbitrary-precision integer contract with arithmetic, bitwise, modular,
 * prime-testing and conversion operations. Most operations take and return _L_IBigInteger, so
 * results chain without unboxing, and unbox from _IBoxed gives the underlying
 * java.math.BigInteger. The primitive conversions and the string forms leave the wrapper type.
 */
package nut.java.portable.lib.common.lite.math;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IBigInteger extends
        _L_I,
        _IComparable<_L_IBigInteger>,
        _IBoxed<java.math.BigInteger> {

    _L_IBigInteger setBit(int n);

    _L_IBigInteger abs();

    _L_IBigInteger addOne();

    _L_IBigInteger add(_L_IBigInteger val);

    _L_IBigInteger and(_L_IBigInteger val);

    _L_IBigInteger andNot(_L_IBigInteger val);

    int bitCount();

    int bitLength();

    byte byteValue();

    _L_IBigInteger clearBit(int n);

    _L_IBigInteger divide(_L_IBigInteger val);

    /**
     * Returns an array instead of a single wrapper, so callers must index into the result.
     */
    _L_IBigInteger[] divideAndRemainder(_L_IBigInteger val);

    double doubleValue();

    _L_IBigInteger flipBit(int n);

    float floatValue();

    _L_IBigInteger gcd(_L_IBigInteger val);

    int lowestSetBit();

    int intValue();

    int intValueExact();

    boolean isProbablePrime(int certainty);

    long longValue();

    long longValueExact();

    _L_IBigInteger max(_L_IBigInteger val);

    _L_IBigInteger min(_L_IBigInteger val);

    _L_IBigInteger mod(_L_IBigInteger m);

    _L_IBigInteger modInverse(_L_IBigInteger m);

    _L_IBigInteger modPow(_L_IBigInteger exponent, _L_IBigInteger m);

    _L_IBigInteger multiply(_L_IBigInteger val);

    _L_IBigInteger negate();

    _L_IBigInteger nextProbablePrime();

    _L_IBigInteger not();

    _L_IBigInteger or(_L_IBigInteger val);

    _L_IBigInteger pow(int exponent);

    _L_IBigInteger remainder(_L_IBigInteger val);

    _L_IBigInteger shiftLeft(int n);

    _L_IBigInteger shiftSignedRight(int n);

    short shortValue();

    int signum();

    _L_IBigInteger sqrt();

    /**
     * Like divideAndRemainder, packs two results into one array.
     */
    _L_IBigInteger[] sqrtAndRemainder();

    _L_IBigInteger subtract(_L_IBigInteger val);

    _L_IBigInteger subtractOne();

    boolean testBit(int n);

    byte[] toByteArray();

    String toString(int radix);

    String toStringUppercase(int radix);

    _L_IBigInteger xor(_L_IBigInteger val);

}
