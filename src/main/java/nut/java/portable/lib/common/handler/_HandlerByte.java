/*
 * Extends _L_HandlerByte and adds one static accessor that fetches the shared _IByteService from
 * the inherited instance factory.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._IByteService;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerByte;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerByte
        extends _L_HandlerByte {

    @AccessPoint
    protected _HandlerByte() {
        super();
    }

    /**
     * Nothing is stored here, so each call asks the factory again.
     */
    public static _IByteService service() {
        return instanceFactory().sharedInstance(_IByteService.class);
    }
}
