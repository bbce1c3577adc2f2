/*
 * Declares a NutException subtype whose only constructor passes a message and a cause upward.
 */
package nut.java.portable.lib.common.io.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutAccessDeniedException extends NutException {
    public NutAccessDeniedException(String message, Throwable cause) {
        super(message, cause);
    }
}
