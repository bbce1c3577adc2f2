/*
 * Drops leading elements using a shared atomic counter, and an element goes downstream only when
 * subOne on the counter returns -1.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.atomic.NutAtomicLong;
import nut.java.portable.lib.common.util.stream._IUp;

public class SkipStream<T>
        extends StatefulStream<T> {
    private final NutAtomicLong n;

    public SkipStream(_IUp<T> upstream, NutAtomicLong n) {
        super(upstream);
        this.n = n;
    }

    @Override
    public void perform(T incomingElement) {
        if (n.subOne() == -1L) downstream().perform(incomingElement);
    }

    @Override
    public _IUp<T> trySplit() {
        // Returning null refuses any split, so a single counter sees every element.
        return null;
    }
}
