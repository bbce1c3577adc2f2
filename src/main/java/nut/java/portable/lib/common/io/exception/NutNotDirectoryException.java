/*
 * Adds a NutException subtype for not-a-directory failures, built from a message and a cause.
 */
package nut.java.portable.lib.common.io.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutNotDirectoryException extends NutException {
    public NutNotDirectoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
