/*
 * NutException subclass whose single constructor passes the given message and cause straight to
 * its superclass.
 */
package nut.java.portable.lib.common.serialize.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutSObjectUnsupportedOperationException extends NutException {
    public NutSObjectUnsupportedOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
