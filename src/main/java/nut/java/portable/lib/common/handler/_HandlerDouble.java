/*
 * Extends _L_HandlerDouble and adds one static accessor that fetches the shared _IDoubleService
 * from the inherited instance factory.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._IDoubleService;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerDouble;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerDouble
        extends _L_HandlerDouble {

    @AccessPoint
    protected _HandlerDouble() {
        super();
    }

    /**
     * Nothing is stored here, so each call asks the factory again.
     */
    public static _IDoubleService service() {
        return instanceFactory().sharedInstance(_IDoubleService.class);
    }
}
