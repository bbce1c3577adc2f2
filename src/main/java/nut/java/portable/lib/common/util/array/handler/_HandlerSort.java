/*
 * Hands out the shared _ISortFactory from instanceFactory and keeps a public insertion-sort
 * threshold constant beside it. The constructor stays protected, as with other handlers.
 */
package nut.java.portable.lib.common.util.array.handler;

import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.util.array.core._ISortFactory;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerSort extends _Handler {
    public static final int INSERTION_SORT_THRESHOLD = 7;

    @AccessPoint
    protected _HandlerSort() {

    }

    public static _ISortFactory factory() {
        return instanceFactory().sharedInstance(_ISortFactory.class);
    }
}
