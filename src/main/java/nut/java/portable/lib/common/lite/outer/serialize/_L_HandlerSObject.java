/*
 * Gives access to the shared _L_ISObjectFactory instance, which is looked up again on each
 * lFactory() call; no other behavior is defined here.
 */
package nut.java.portable.lib.common.lite.outer.serialize;

import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.serialize._L_ISObjectFactory;

public class _L_HandlerSObject extends _L_Handler {

    protected _L_HandlerSObject() {
        super();
    }

    public static _L_ISObjectFactory lFactory()  {
        return instanceFactory().sharedInstance(_L_ISObjectFactory.class);
    }

}
