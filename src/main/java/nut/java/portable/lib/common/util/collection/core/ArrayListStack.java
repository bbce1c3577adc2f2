/*
 * Binds ArrayList storage to the _IStack type, adding only constructors and factories that build
 * this subtype; all list behavior is inherited.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;

public class ArrayListStack<T>
        extends ArrayList<T>
        implements _IStack<T> {

    public ArrayListStack(final int threshold) {
        super(threshold);
    }

    /**
     * Relies on ArrayList's no-argument constructor, which allocates 16 slots.
     */
    public ArrayListStack() {
    }

    @SafeVarargs
    public static <T> ArrayListStack<T> of(final T... elements) {
        return _L_HandlerCollection.ofThreshold(ArrayListStack::new, elements);
    }

    public static <T> ArrayListStack<T> from(final _L_ICollection<T> elements) {
        return _L_HandlerCollection.ofThreshold(ArrayListStack::new, elements);
    }
}
