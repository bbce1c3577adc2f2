/*
 * Exception for placeholder failures, such as a missing key reported by findValueOrThrow.
 */
package nut.java.portable.lib.common.placeholder;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutPHException extends NutException {

    public NutPHException(String message,Throwable cause){super(message,cause);}

}
