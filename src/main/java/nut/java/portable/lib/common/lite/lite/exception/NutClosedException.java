/*
 * NutException subclass; its single constructor relays message and cause to its parent.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutClosedException extends NutException {

    public NutClosedException(String message, Throwable cause) {
        super(message, cause);
    }
}
