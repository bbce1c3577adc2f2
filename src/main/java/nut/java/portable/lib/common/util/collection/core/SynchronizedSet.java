/*
 * Locked wrapper for an _ISet. Apart from api(), all of its behaviour comes from
 * SynchronizedCollection.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collections;
import java.util.Set;

import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.reflect.common.API;

@API
public class SynchronizedSet<T, A extends _ISet<T>> extends SynchronizedCollection<T, A> implements _ISet<T> {

    public SynchronizedSet(A internalCollection) {
        super(internalCollection);
    }

    @Override
    public Set<T> api() {
        try (NutLock ignored = lock()) {
            // The java.util.Set view is guarded by the Collections.synchronizedSet monitor, not by
            // lock().
            return Collections.synchronizedSet(internalCollection.api());
        }
    }

}
