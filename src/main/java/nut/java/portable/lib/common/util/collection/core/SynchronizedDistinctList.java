/*
 * Locked wrapper for a distinct list. Each call takes lock() in a try-with-resources block,
 * delegates to the wrapped list and closes the lock on exit, even when the delegate throws.
 * Sub-lists come back wrapped again as distinct lists.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collections;
import java.util.Set;

import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.reflect.common.API;

@API
public class SynchronizedDistinctList<T, A extends _IDistinctList<T>>
        extends SynchronizedList<T, A>
        implements _IDistinctList<T> {

    public SynchronizedDistinctList(A internalCollection) {
        super(internalCollection);
    }

    @Override
    public Set<T> api() {
        try (NutLock ignored = lock()) {
            // The returned java.util.Set is guarded by the Collections.synchronizedSet monitor,
            // which is separate from lock().
            return Collections.synchronizedSet(internalCollection.api());
        }
    }

    @Override
    public void reverse() {
        try (NutLock ignored = lock()) {
            internalCollection.reverse();
        }
    }

    @Override
    public _IDistinctList<T> subList(int fromIndex) {
        try (NutLock ignored = lock()) {
            // Both sub-list methods wrap the result in a new SynchronizedDistinctList, so later
            // calls on the sub-list go through that wrapper's lock() instead of being left
            // unguarded.
            return new SynchronizedDistinctList<>(internalCollection.subList(fromIndex));
        }
    }

    @Override
    public _IDistinctList<T> subList(int fromIndex, int toIndex) {
        try (NutLock ignored = lock()) {
            return new SynchronizedDistinctList<>(internalCollection.subList(fromIndex, toIndex));
        }
    }

}
