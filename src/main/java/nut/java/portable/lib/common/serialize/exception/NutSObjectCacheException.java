/*
 * NutException subclass whose only constructor forwards a message and a cause unchanged to its
 * superclass.
 */
package nut.java.portable.lib.common.serialize.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutSObjectCacheException extends NutException {
    public NutSObjectCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
