/*
 * Adds a NutException subtype for character coding failures, taking just a message and a cause.
 */
package nut.java.portable.lib.common.io.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutCharacterCodingException extends NutException {
    public NutCharacterCodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
