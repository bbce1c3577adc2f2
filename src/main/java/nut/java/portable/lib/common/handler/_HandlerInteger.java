/*
 * Extends _L_HandlerInteger with a static accessor returning the shared _IIntegerService, obtained
 * through the inherited instance factory.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._IIntegerService;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerInteger;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerInteger
        extends _L_HandlerInteger {

    @AccessPoint
    protected _HandlerInteger() {
        super();
    }

    /**
     * The lookup repeats on every call, because no result is cached in this class.
     */
    public static _IIntegerService service() {
        return instanceFactory().sharedInstance(_IIntegerService.class);
    }
}
