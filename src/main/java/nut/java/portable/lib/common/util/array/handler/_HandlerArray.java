/*
 * Exposes the array service as a single shared instance, which instanceFactory looks up by the
 * _IArrayService interface. The protected constructor keeps the handler from being instantiated
 * directly.
 */
package nut.java.portable.lib.common.util.array.handler;

import nut.java.portable.lib.common.lite.outer.util.array._L_HandlerArray;
import nut.java.portable.lib.common.util.array.core._IArrayService;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerArray extends _L_HandlerArray {
    @AccessPoint
    protected _HandlerArray() {

    }

    public static _IArrayService service() {
        return instanceFactory().sharedInstance(_IArrayService.class);
    }
}
