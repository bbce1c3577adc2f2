/*
 * Extends _L_HandlerLong and adds one static accessor that fetches the shared _ILongService from
 * the inherited instance factory.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._ILongService;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerLong;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerLong
        extends _L_HandlerLong {

    @AccessPoint
    protected _HandlerLong() {
        super();
    }

    /**
     * Nothing is stored here, so each call asks the factory again.
     */
    public static _ILongService service() {
        return instanceFactory().sharedInstance(_ILongService.class);
    }
}
