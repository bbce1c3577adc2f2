/*
 * Static access point to the shared _IGlobalService. Each call looks the service up again through
 * the instance factory rather than caching it.
 */
package nut.java.portable.lib.common.global;

import nut.java.portable.lib.common.global.core._IGlobalService;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerGlobal extends _Handler {

    /* Protected constructor for handler class */
    @AccessPoint
    protected _HandlerGlobal() { }

    public static _IGlobalService service() {
        // This looks up the object that the library registers under _IGlobalService.class.
        return instanceFactory().sharedInstance(_IGlobalService.class);
    }

}
