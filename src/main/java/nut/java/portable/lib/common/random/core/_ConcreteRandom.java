/*
 * Wraps a java.util.Random for the _IRandom interface. Every constructor ends in the one that
 * stores a Random, and unbox returns that same instance, so all inherited draws share one
 * generator's state.
 */
package nut.java.portable.lib.common.random.core;

import java.util.Random;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.reflect.common.API;

@API
public class _ConcreteRandom extends _Object implements _IRandom {
    private final Random internalRandom;

    public _ConcreteRandom(Random internalRandom) {
        this.internalRandom = internalRandom;
    }

    public _ConcreteRandom() {
        this(new Random());
    }

    /**
     * A fixed seed makes the sequence of draws repeatable for any two instances built with the
     * same seed.
     */
    public _ConcreteRandom(long seed) {
        this(new Random(seed));
    }

    @Override
    public Random unbox() {
        return internalRandom;
    }
}
