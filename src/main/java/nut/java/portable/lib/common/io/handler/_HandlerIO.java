/*
 * Exposes the shared `_IIORepo` through this handler class, as the single instance that the
 * inherited instance factory hands out for that interface type.
 */
package nut.java.portable.lib.common.io.handler;

import nut.java.portable.lib.common.io.core._IIORepo;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerIO extends _L_HandlerIO {

    /* Protected constructor for handler class */
    @AccessPoint
    protected _HandlerIO() { }

    public static _IIORepo repo() {
        return _HandlerIO.instanceFactory().sharedInstance(_IIORepo.class);
    }

}
