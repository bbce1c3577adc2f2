/*
 * Wraps a java.security.SecureRandom for the _ISecureRandom interface; unbox returns the stored
 * instance that the inherited default methods draw from.
 */
package nut.java.portable.lib.common.random.security;

import java.security.SecureRandom;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.reflect.common.API;

@API
public class _ConcreteSecureRandom extends _Object implements _ISecureRandom {
    private final SecureRandom internalSecureRandom;

    public _ConcreteSecureRandom(SecureRandom internalSecureRandom) {
        this.internalSecureRandom = internalSecureRandom;
    }

    /**
     * Builds a SecureRandom with the platform's default algorithm and seeding.
     */
    public _ConcreteSecureRandom() {
        this(new SecureRandom());
    }

    @Override
    public SecureRandom unbox() {
        return internalSecureRandom;
    }
}
