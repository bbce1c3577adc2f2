/*
 * Extends _L_HandlerShort and adds one static accessor that fetches the shared _IShortService from
 * the inherited instance factory.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._IShortService;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerShort;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerShort
        extends _L_HandlerShort {

    @AccessPoint
    protected _HandlerShort() {
        super();
    }

    /**
     * Nothing is stored here, so each call asks the factory again.
     */
    public static _IShortService service() {
        return instanceFactory().sharedInstance(_IShortService.class);
    }
}
