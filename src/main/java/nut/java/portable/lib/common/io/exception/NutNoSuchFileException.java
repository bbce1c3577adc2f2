/*
 * Declares a NutException subtype for missing files, with one message-and-cause constructor.
 */
package nut.java.portable.lib.common.io.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutNoSuchFileException extends NutException {
    public NutNoSuchFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
