/*
 * Runtime NutException subclass, built only from a message and a chained cause.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutClassCastException extends NutException {
    public NutClassCastException(final String symbolic, final Throwable throwable) {
        super(symbolic, throwable);
    }
}
