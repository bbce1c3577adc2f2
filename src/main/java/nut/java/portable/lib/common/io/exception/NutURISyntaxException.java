/*
 * Gives URI syntax failures their own NutException type, carrying just a message and a cause.
 */
package nut.java.portable.lib.common.io.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutURISyntaxException extends NutException {
    public NutURISyntaxException(String message, Throwable cause) {
        super(message, cause);
    }
}
