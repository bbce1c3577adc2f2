/*
 * Subclasses _L_HandlerSystem with a protected constructor annotated @AccessPoint and adds no
 * members of its own.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.lite.outer.handler._L_HandlerSystem;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerSystem
        extends _L_HandlerSystem {

    @AccessPoint
    protected _HandlerSystem() {
        super();
    }
}
