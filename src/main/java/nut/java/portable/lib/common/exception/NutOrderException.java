/*
 * Defines a NutIllegalStateException subtype for ordering failures that forwards message and cause
 * unchanged.
 */
package nut.java.portable.lib.common.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;

public class NutOrderException extends NutIllegalStateException {
    public NutOrderException(String message, Throwable cause) {
        super(message, cause);
    }
}
