/*
 * Unchecked subclass of NutException with no added state, only message and cause forwarding.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutIllegalArraySizeException extends NutException {
    public NutIllegalArraySizeException(final String symbolic, final Throwable throwable) {
        super(symbolic, throwable);
    }
}
