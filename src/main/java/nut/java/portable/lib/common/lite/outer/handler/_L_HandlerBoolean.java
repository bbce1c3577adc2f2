/*
 * Static boolean helpers: booleanValue unboxes after passing the argument through
 * _L_HandlerObject.requireNonNull. Parsing, byte-array conversion and comparison are forwarded to
 * the _L_IBooleanService that lService() fetches from the shared instance factory on every call.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_IBooleanService;

public class _L_HandlerBoolean extends _L_Handler {
	
	/**
	 * These are the same instances as the JDK constants, so identity comparison with them holds.
	 */
	public static final Boolean FALSE = Boolean.FALSE;
	public static final Boolean TRUE = Boolean.TRUE;
	
	protected _L_HandlerBoolean() {
		super();
	}
	
	public static _L_IBooleanService lService() {
		return instanceFactory().sharedInstance(_L_IBooleanService.class);
	}
	
	public static boolean booleanValue(Boolean value) {
		return _L_HandlerObject.requireNonNull(value).booleanValue();
	}
	
	public static Boolean valueOf(String s) {
		return lService().valueOf(s);
	}
	
	public static Boolean valueOf(byte[] values) {
		return lService().valueOf(values);
	}
	
	public static boolean parseBoolean(String s) {
		return lService().parseBoolean(s);
	}
	
	public static int compare(boolean a, boolean b) {
		return lService().compare(a, b);
	}
}
