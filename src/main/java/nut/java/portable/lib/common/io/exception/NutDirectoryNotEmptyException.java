/*
 * Declares a NutException subtype, named for non-empty directories, with one message-and-cause
 * constructor.
 */
package nut.java.portable.lib.common.io.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutDirectoryNotEmptyException extends NutException {
    public NutDirectoryNotEmptyException(String message, Throwable cause) {
        super(message, cause);
    }
}
