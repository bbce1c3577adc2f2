/*
 * Plain NutException subtype: the constructor forwards message and cause and does nothing else.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutInterruptedException extends NutException {
    public NutInterruptedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
