/*
 * Checks that the seeded random produces the same sequence as java.util.Random for equal seeds,
 * whether the seed is given to the constructor or through setSeed. It also checks that the secure
 * random keeps its results inside the requested bounds. Each draw advances a generator, so
 * comparisons only line up when both sides have made the same calls in the same order.
 */
package nut.java.portable.lib.common.random;

import static org.junit.jupiter.api.Assertions.*;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.random.core._ConcreteRandom;
import nut.java.portable.lib.common.random.core._IRandom;
import nut.java.portable.lib.common.random.security._ConcreteSecureRandom;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataRandomTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void seededRandomRepeatsAndSecureRandomStaysInBounds() {
        _IRandom a = new _ConcreteRandom(42L);
        _IRandom b = new _ConcreteRandom();
        b.setSeed(42L);
        java.util.Random jdk = new java.util.Random(42L);
        assertEquals(jdk.nextInt(100), a.nextInt(100));
        assertEquals(jdk.nextLong(), a.nextLong());
        // Advances b by the same two draws jdk has already made against a; without them the
        // Gaussian would be compared at different stream positions.
        b.nextInt(100);
        b.nextLong();
        assertEquals(jdk.nextGaussian(), b.nextGaussian());
        byte[] x = new byte[8];
        byte[] y = new byte[8];
        new _ConcreteRandom(7L).nextBytes(x);
        new _ConcreteRandom(7L).nextBytes(y);
        assertArrayEquals(x, y);

        _IRandom secure = new _ConcreteSecureRandom();
        // 100 draws check the half-open ranges [0, 6) for ints and [0, 1) for doubles.
        for (int i = 0; i < 100; i++) {
            int n = secure.nextInt(6);
            assertTrue(n >= 0 && n < 6);
            double d = secure.nextDouble();
            assertTrue(d >= 0 && d < 1);
        }
        // A bound of zero is rejected with IllegalArgumentException, as java.util.Random does.
        assertThrows(IllegalArgumentException.class, () -> secure.nextInt(0));
    }
}
