/*
 * A static short helper that passes the call to the shared _L_IShortService, fetched from
 * instanceFactory on each call.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_IShortService;
import nut.java.portable.reflect.common.API;

@API
public class _L_HandlerShort extends _L_Handler {
	
	protected _L_HandlerShort() {
		super();
	}
	
	public static _L_IShortService lService() {
		return instanceFactory().sharedInstance(_L_IShortService.class);
	}
	
	public static short valueOf(byte[] values) {
		return lService().valueOf(values);
	}
}
