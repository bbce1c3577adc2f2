/*
 * NutException subclass; the message and cause pass through to RuntimeException's constructor.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutIOException extends NutException {
    public NutIOException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
