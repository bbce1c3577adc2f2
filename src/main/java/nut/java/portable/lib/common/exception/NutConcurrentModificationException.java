/*
 * Defines a NutException subtype for concurrent-modification failures that forwards message and
 * cause unchanged.
 */
package nut.java.portable.lib.common.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutConcurrentModificationException extends NutException {
    public NutConcurrentModificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
