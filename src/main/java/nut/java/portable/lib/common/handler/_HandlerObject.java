/*
 * Extends _L_HandlerObject with a static accessor that obtains the shared _IObjectService from the
 * inherited instance factory.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._IObjectService;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;

/**
 * @see nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject
 */
public class _HandlerObject
        extends _L_HandlerObject {

    protected _HandlerObject() {
        super();
    }

    /**
     * No field holds the result, so every call goes back to instanceFactory() for it.
     */
    public static _IObjectService service() {
        return instanceFactory().sharedInstance(_IObjectService.class);
    }
}
