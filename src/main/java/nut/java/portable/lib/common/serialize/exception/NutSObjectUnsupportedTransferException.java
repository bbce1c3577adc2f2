/*
 * NutException subclass with one constructor that hands the given message and cause directly to
 * its superclass.
 */
package nut.java.portable.lib.common.serialize.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutSObjectUnsupportedTransferException extends NutException {
    public NutSObjectUnsupportedTransferException(String message, Throwable cause) {
        super(message, cause);
    }
}
