/*
 * Gives atomic-move failures their own NutException type, built only from a message and a cause.
 */
package nut.java.portable.lib.common.io.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutAtomicMoveNotSupportedException extends NutException {
    public NutAtomicMoveNotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }
}
