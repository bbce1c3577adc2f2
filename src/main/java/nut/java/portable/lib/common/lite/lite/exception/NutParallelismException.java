/*
 * NutException subclass carrying only the message and cause given at construction.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutParallelismException extends NutException {
    public NutParallelismException(String message, Throwable cause) {
        super(message, cause);
    }
}
