/*
 * Gives any boxed Random the usual generator calls as default methods, each forwarding to the
 * object returned by unbox. An implementer supplies only unbox, and every call advances that one
 * generator's state.
 */
package nut.java.portable.lib.common.random.core;

import java.util.Random;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public interface _IRandom extends _I, _IBoxed<Random> {
    default void setSeed(long seed) {
        unbox().setSeed(seed);
    }

    default boolean nextBoolean() {
        return unbox().nextBoolean();
    }

    default void nextBytes(byte[] bytes) {
        unbox().nextBytes(bytes);
    }

    default double nextDouble() {
        return unbox().nextDouble();
    }

    default float nextFloat() {
        return unbox().nextFloat();
    }

    default double nextGaussian() {
        return unbox().nextGaussian();
    }

    default int nextInt() {
        return unbox().nextInt();
    }

    /**
     * The bound must be positive, or java.util.Random throws IllegalArgumentException; results run
     * from 0 to bound minus one, so bound 6 gives 0 through 5.
     */
    default int nextInt(int bound) {
        return unbox().nextInt(bound);
    }

    default long nextLong() {
        return unbox().nextLong();
    }
}
