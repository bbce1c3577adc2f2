/*
 * Sets the shared input contract: text is defined as the opposite of binary, and every read
 * operation here throws NutUnsupportedOperationException until a subtype overrides it. _IInReader
 * overrides the char-based reads and readString. _IInStream overrides the byte-based reads,
 * readNBytes, readAllBytes and skipNBytes. Calling an operation of the other kind on either one
 * therefore still reaches these throwing defaults.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.io.core._L_IIn;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;

public interface _IIn extends _I, _L_IIn {
    
    @Override
    default boolean isText() {
        // Only isBinary has to be supplied by a subtype, and a type that reports binary is never
        // text here.
        return !isBinary();
    }

    @Override
    default int read(char[] cbuffer, int offset, int length) {
        // The exception is built through _HandlerException, and every unsupported default below
        // uses this same construction.
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
    
    @Override
    default byte[] readNBytes(int len) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default int readNBytes(byte[] buffer, int offset, int length) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default byte[] readAllBytes() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }    

    @Override
    default String readString() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void skipNBytes(long n) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
    
    @Override
    default int read(byte[] buffer, int offset, int length) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default int read(char[] cbuffer) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default int read(byte[] buffer) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

}
