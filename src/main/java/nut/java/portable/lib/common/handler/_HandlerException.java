/*
 * Extends _L_HandlerException with a static accessor that obtains the shared _IExceptionFactory
 * from the inherited instance factory.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._IExceptionFactory;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerException;

/**
 * @see nut.java.portable.lib.common.lite.outer.handler._L_HandlerException
 */
public class _HandlerException
        extends _L_HandlerException {

    protected _HandlerException() {
        super();
    }

    /**
     * No field holds the result, so every call goes back to instanceFactory() for it.
     */
    public static _IExceptionFactory factory() {
        return instanceFactory().sharedInstance(_IExceptionFactory.class);
    }
}
