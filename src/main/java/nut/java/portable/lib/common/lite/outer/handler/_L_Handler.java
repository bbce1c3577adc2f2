/*
 * Shared parent of the typed static handlers, adding nothing to _L_Helper.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.outer.core._L_Helper;

public class _L_Handler extends _L_Helper {
	
	protected _L_Handler() {
		super();
	}
}
