/*
 * Static entry points to the garbage collector: collector() fetches the shared
 * _L_IGarbageCollector from instanceFactory() on each call, and free and freeGarbage forward to it
 * and return its boolean result unchanged.
 */
package nut.java.portable.lib.common.lite.outer.garbage;

import nut.java.portable.lib.common.lite.garbage._L_IGarbageCollector;
import nut.java.portable.lib.common.lite.lite.core._L_L_I;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;

public class _L_HandlerGarbage extends _L_Handler {
	
	protected _L_HandlerGarbage() {
		super();
	}
	
	public static _L_IGarbageCollector collector() {
		return instanceFactory().sharedInstance(_L_IGarbageCollector.class);
	}
	
	public static <T extends _L_L_I> boolean free(T object) {
		return collector().free(object);
	}
	
	public static boolean freeGarbage() {
		return collector().freeGarbage();
	}
}
