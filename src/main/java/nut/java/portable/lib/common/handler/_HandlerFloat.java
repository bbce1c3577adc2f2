/*
 * Extends _L_HandlerFloat and adds one static accessor that fetches the shared _IFloatService from
 * the inherited instance factory.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._IFloatService;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerFloat;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerFloat
        extends _L_HandlerFloat {

    @AccessPoint
    protected _HandlerFloat() {
        super();
    }

    /**
     * Nothing is stored here, so each call asks the factory again.
     */
    public static _IFloatService service() {
        return instanceFactory().sharedInstance(_IFloatService.class);
    }
}
