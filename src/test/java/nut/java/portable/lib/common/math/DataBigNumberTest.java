/*
 * Checks the library's own BigInteger, BigDecimal, MathContext and RoundingMode types, which sit
 * in this package and so need no import. Most expected values can be worked out by hand. Exact
 * narrowing of values that do not fit must raise the library's NutArithmeticException with a
 * range-specific message. The shared test library is registered around the class.
 */
package nut.java.portable.lib.common.math;

import static org.junit.jupiter.api.Assertions.*;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutArithmeticException;
import nut.java.portable.lib.common.random.core._ConcreteRandom;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataBigNumberTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void bigIntegerArithmetic() {
        // The string constructor accepts underscores; the value is 10^18, so multiplying by a
        // million (10^6, as the next check pins down) gives the 25-digit 10^24 below.
        BigInteger big = new BigInteger("1_000_000_000_000_000_000");
        assertEquals("1000000000000000000000000", big.multiply(BigInteger.MILLION).toString());
        assertEquals(BigInteger.valueOf(999_999), BigInteger.MILLION.subtractOne());
        assertEquals(BigInteger.valueOf(1), BigInteger.valueOf(10).mod(BigInteger.valueOf(3)));
        // Division truncates toward zero: -10 / 3 = -3.33… becomes -3, not -4.
        assertEquals(BigInteger.valueOf(-3), BigInteger.valueOf(-10).divide(BigInteger.valueOf(3)));
        // 17 = 3 × 5 + 2, so element 0 is the quotient 3 and element 1 the remainder 2.
        BigInteger[] qr = BigInteger.valueOf(17).divideAndRemainder(BigInteger.valueOf(5));
        assertEquals(BigInteger.valueOf(3), qr[0]);
        assertEquals(BigInteger.TWO, qr[1]);
        // "ff" parsed in radix 16 is 255, printed back in radix 16 with upper-case digits.
        assertEquals("FF", new BigInteger("ff", 16).toStringUppercase(16));
        // The integer square root rounds down: √17 ≈ 4.12 gives 4.
        assertEquals(BigInteger.valueOf(4), BigInteger.valueOf(17).sqrt());
        // 5 | 2 = 0b111 = 7, then 7 & 6 = 0b110 = 6.
        assertEquals(BigInteger.valueOf(6), BigInteger.valueOf(5).or(BigInteger.valueOf(2)).and(BigInteger.valueOf(6)));
        assertEquals(BigInteger.valueOf(256), BigInteger.ONE.shiftLeft(8));
        assertEquals(BigInteger.valueOf(-5), BigInteger.valueOf(5).negate());
        // 3 × 4 = 12 = 11 + 1, so 4 is the inverse of 3 modulo 11.
        assertEquals(BigInteger.valueOf(4), BigInteger.valueOf(3).modInverse(BigInteger.valueOf(11)));
        assertTrue(BigInteger.valueOf(2).compareTo(BigInteger.TEN) < 0);
        // The fixed seed makes the generated prime the same on every run; a bit length of exactly
        // 32 means its top bit is set.
        BigInteger prime = BigInteger.probablePrime(32, new _ConcreteRandom(1L));
        assertEquals(32, prime.bitLength());
        assertTrue(prime.isProbablePrime(BigInteger.DEFAULT_CERTAINTY));
        // The upper boundary of the long range converts exactly without throwing.
        assertEquals(Long.MAX_VALUE, BigInteger.valueOf(Long.MAX_VALUE).longValueExact());
    }

    @Test
    void bigIntegerOutOfRangeThrowsLibraryException() {
        NutArithmeticException e = assertThrows(NutArithmeticException.class,
                () -> BigInteger.valueOf(Long.MAX_VALUE).intValueExact());
        assertEquals("The big integer is out of the int range", e.getMessage());
        // One more than Long.MAX_VALUE needs 64 magnitude bits, so even the long conversion fails.
        e = assertThrows(NutArithmeticException.class, () -> BigInteger.valueOf(Long.MAX_VALUE).addOne().longValueExact());
        assertEquals("The big integer is out of the long range", e.getMessage());
    }

    @Test
    void bigDecimalWithMathContext() {
        // 1/3 at 4 significant digits: 0.33333… rounds half-up to 0.3333; 2/3 = 0.66666… gives
        // 0.6667 half-up but 0.6666 with DOWN.
        BigDecimal third = new BigDecimal("1").divide(new BigDecimal("3"), new MathContext(4, RoundingMode.HALF_UP));
        assertEquals("0.3333", third.toString());
        assertEquals("0.6667", new BigDecimal("2").divide(new BigDecimal("3"), new MathContext(4, RoundingMode.HALF_UP)).toString());
        assertEquals("0.6666", new BigDecimal("2").divide(new BigDecimal("3"), new MathContext(4, RoundingMode.DOWN)).toString());
        // 0.3333 + 0.6667 = 1.0000 with scale 4; the expected value is written with the same scale
        // because equality compares scale too.
        assertEquals(new BigDecimal("1.0000"), third.add(new BigDecimal("0.6667")));
        assertEquals(0, new BigDecimal("1.0").compareTo(new BigDecimal("1.00")));
        // compareTo ignores scale, while equals does not, so 1.0 and 1.00 compare as 0 yet are
        // unequal.
        assertNotEquals(new BigDecimal("1.0"), new BigDecimal("1.00"));
        // toBigInteger drops the fraction without rounding: 12.9 becomes 12.
        assertEquals(BigInteger.valueOf(12), new BigDecimal("12.9").toBigInteger());
        assertEquals(new BigDecimal("-1"), new BigDecimal("-1").min(new BigDecimal(BigInteger.TEN)));
        assertEquals(RoundingMode.HALF_EVEN, MathContext.DECIMAL128.roundingMode());
        assertEquals(34, MathContext.DECIMAL128.precision());
        // MathContext equality goes by precision and rounding mode, so a hand-built 7-digit
        // HALF_EVEN context equals DECIMAL32.
        assertEquals(new MathContext(7, RoundingMode.HALF_EVEN), MathContext.DECIMAL32);
        // 1/3 never terminates, so UNNECESSARY rounding must fail; the expected type is the plain
        // java.lang ArithmeticException.
        assertThrows(ArithmeticException.class, () -> new BigDecimal("1").divide(new BigDecimal("3"),
                new MathContext(2, RoundingMode.UNNECESSARY)));
    }
}
