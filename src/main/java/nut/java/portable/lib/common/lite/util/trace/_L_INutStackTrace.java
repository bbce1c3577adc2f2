package nut.java.portable.lib.common.lite.util.trace;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.util.collection._L_IList;
import nut.java.portable.reflect.common.API;

/**
 * A stack trace, as the list of its frames.
 *
 * @param <T> type of the frames
 */
@API
public interface _L_INutStackTrace<T extends _L_INutStackTraceElement> extends _L_IList<T>, _IBoxed<StackTraceElement[]> {
    /**
     * Sets this stack trace on the throwable.
     *
     * @param e the throwable to change
     * @see Throwable#setStackTrace(StackTraceElement[])
     */
    void apply(Throwable e);
}
