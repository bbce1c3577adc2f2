/*
 * Declares a NutException subtype for resource failures whose only constructor takes a message and
 * a cause.
 */
package nut.java.portable.lib.common.io.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutResourceException extends NutException {
    public NutResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
