/*
 * Signals that a pool refused work, passing the message and underlying cause straight to
 * NutException.
 */
package nut.java.portable.lib.common.thread.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutRejectedExecutionException extends NutException {
    public NutRejectedExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
