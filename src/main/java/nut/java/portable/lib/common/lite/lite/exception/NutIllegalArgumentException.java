/*
 * Adds no fields or behaviour to NutException; the constructor only forwards message and cause.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutIllegalArgumentException extends NutException {
    public NutIllegalArgumentException(final String symbolic, final Throwable throwable) {
        super(symbolic, throwable);
    }
}
