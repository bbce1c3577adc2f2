/*
 * Static entry points to the shared _L_IExceptionFactory: stack-trace text and cause lookup, plus
 * overloads that build a NutException subtype from a mapper such as a constructor reference. The
 * build overloads take an optional cause, option key or message. The built exception is returned,
 * not thrown, so callers put throw before the call, as _L_Helper and computeIndex do.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_IExceptionFactory;
import nut.java.portable.lib.common.lite.lite.core._L_L_IExceptionMapper;
import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class _L_HandlerException extends _L_Handler {
	
	protected _L_HandlerException() {
		super();
	}
	
	public static _L_IExceptionFactory lFactory() {
		return instanceFactory().sharedInstance(_L_IExceptionFactory.class);
	}
	
	public static String toStackTrace(Throwable e) {
		return lFactory().toStackTrace(e);
	}
	
	public static Throwable cause(Throwable e) {
		return lFactory().cause(e);
	}
	
	public static <T extends NutException> T newInstance(_L_L_IExceptionMapper<T> exceptionMapper, Object... args) {
		return lFactory().newInstance(exceptionMapper, args);
	}
	
	public static <T extends NutException> T newInstance(_L_L_IExceptionMapper<T> exceptionMapper, Throwable cause, Object... args) {
		return lFactory().newInstance(exceptionMapper, cause, args);
	}
	
	/**
	 * _L_HandlerInteger passes null or the string short as the option, with index and size as
	 * args.
	 */
	public static <T extends NutException> T newOptionInstance(_L_L_IExceptionMapper<T> exceptionMapper, String option, Object... args) {
		return lFactory().newOptionInstance(exceptionMapper, option, args);
	}
	
	public static <T extends NutException> T newOptionInstance(_L_L_IExceptionMapper<T> exceptionMapper, String option, Throwable cause, Object... args) {
		return lFactory().newOptionInstance(exceptionMapper, option, cause, args);
	}
	
	/**
	 * The message overloads take the text directly instead of an args array.
	 */
	public static <T extends NutException> T newMessageInstance(_L_L_IExceptionMapper<T> exceptionMapper, String message) {
		return lFactory().newMessageInstance(exceptionMapper, message);
	}
	
	public static <T extends NutException> T newMessageInstance(_L_L_IExceptionMapper<T> exceptionMapper, String message, Throwable cause) {
		return lFactory().newMessageInstance(exceptionMapper, message, cause);
	}
}
