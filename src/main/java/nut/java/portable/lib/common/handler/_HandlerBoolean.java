/*
 * Extends _L_HandlerBoolean with a static accessor that looks up the shared _IBooleanService
 * through the inherited instance factory.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._IBooleanService;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerBoolean;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerBoolean
        extends _L_HandlerBoolean {

    @AccessPoint
    protected _HandlerBoolean() {
        super();
    }

    /**
     * The lookup runs on every call, because this class keeps no cached field.
     */
    public static _IBooleanService service() {
        return instanceFactory().sharedInstance(_IBooleanService.class);
    }
}
