/*
 * Unchecked NutException subtype that carries a message and cause and nothing more.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutDeploymentException extends NutException {
    public NutDeploymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
