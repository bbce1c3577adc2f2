/*
 * Reuses ArrayList storage as a queue whose remove takes the head element in constant time.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;

public class ArrayListDequeue<T>
        extends ArrayList<T>
        implements _IDequeue<T> {

    public ArrayListDequeue(final int threshold) {
        super(threshold);
    }

    /**
     * The implicit super() call gives the default table of 16 slots.
     */
    public ArrayListDequeue() {
    }

    @SafeVarargs
    public static <T> ArrayListDequeue<T> of(final T... elements) {
        return _L_HandlerCollection.ofThreshold(ArrayListDequeue::new, elements);
    }

    public static <T> ArrayListDequeue<T> from(final _L_ICollection<T> elements) {
        return _L_HandlerCollection.ofThreshold(ArrayListDequeue::new, elements);
    }

    @Override
    public T remove() {
        if (getState().throwIfImmutable().isMutable()) {
            final T element = find(0);
            // Advancing startIndex drops the head without shifting the rest, so size() shrinks by
            // one. modificationCount is not changed here.
            startIndex++;
            return element;
        } else {
            return null;
        }
    }
}
