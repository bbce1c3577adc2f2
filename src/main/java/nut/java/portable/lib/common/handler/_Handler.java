/*
 * Subclasses _L_Handler so its inherited members are reachable from this package, adding nothing
 * else.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.lite.outer.handler._L_Handler;

/**
 * @see nut.java.portable.lib.common.lite.outer.handler._L_Handler
 */
public class _Handler
        extends _L_Handler {

    protected _Handler() {
        super();
    }

}
