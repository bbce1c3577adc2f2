/*
 * Signals a failure inside the shell layer, passing the message and cause unchanged to
 * NutException.
 */
package nut.java.portable.lib.common.shell.exception;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

/**
 * 命令行内部异常
 * <p>
 *
 */
@SuppressWarnings("WeakerAccess")
public class NutShellException extends NutException {
    public NutShellException(String str, Throwable throwable) {
        super(str, throwable);
    }
}
