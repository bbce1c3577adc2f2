/*
 * Gives double-ended queues defaults for pop, which removes index -1, and peekLast; both return
 * null when empty.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.util.collection._L_IDequeue;

public interface _IDequeue<T> extends _IQueue<T>, _L_IDequeue<T> {

    // 弹出元素，为空时返回null
    @Override
    default T pop() {
        return isEmpty() ? null : remove(-1);
    }

    // 返回最后一个元素，为空时返回null
    @Override
    default T peekLast() {
        return isEmpty() ? null : last();
    }
}
