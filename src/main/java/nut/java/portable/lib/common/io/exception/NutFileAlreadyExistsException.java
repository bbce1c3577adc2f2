/*
 * Gives already-existing files their own NutException type, constructed only from a message and a
 * cause.
 */
package nut.java.portable.lib.common.io.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutFileAlreadyExistsException extends NutException {
    public NutFileAlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
