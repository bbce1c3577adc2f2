/*
 * Defines a NutException subtype for serialization failures that forwards message and cause
 * unchanged.
 */
package nut.java.portable.lib.common.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutSerializeException extends NutException {
    public NutSerializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
