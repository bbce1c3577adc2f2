/*
 * Static long helpers that pass each call to the shared _L_ILongService, which is fetched from
 * instanceFactory on every call rather than kept in a field.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_ILongService;
import nut.java.portable.reflect.common.API;

@API
public class _L_HandlerLong extends _L_Handler {
	
	protected _L_HandlerLong() {
		super();
	}
	
	public static _L_ILongService lService() {
		// Because nothing is cached, a change to the shared instance takes effect on the very next
		// call.
		return instanceFactory().sharedInstance(_L_ILongService.class);
	}
	
	public static long valueOf(byte[] values) {
		return lService().valueOf(values);
	}
	
	public static long parseLong(String s) {
		return lService().parseLong(s);
	}
	
	public static long max(long a, long b) {
		return lService().max(a, b);
	}
	
	public static long min(long a, long b) {
		return lService().min(a, b);
	}
	
	public static int compare(long a, long b) {
		return lService().compare(a, b);
	}
	
	public static long add(long a, long b) {
		return lService().add(a, b);
	}
}
