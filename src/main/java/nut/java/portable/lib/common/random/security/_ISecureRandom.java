/*
 * Adds the seed and algorithm calls that only SecureRandom has, and narrows unbox to SecureRandom
 * so these defaults and the inherited Random ones act on one instance.
 */
package nut.java.portable.lib.common.random.security;

import java.security.SecureRandom;

import nut.java.portable.lib.common.random.core._IRandom;
import nut.java.portable.reflect.common.API;

@API
public interface _ISecureRandom extends _IRandom {
    default void setSeed(byte[] seed) {
        unbox().setSeed(seed);
    }

    default String algorithm() {
        return unbox().getAlgorithm();
    }

    default byte[] generateSeed(int numBytes) {
        return unbox().generateSeed(numBytes);
    }

    @Override
    SecureRandom unbox();
}
