/*
 * Joins the list and ordered-set contracts into one type, refuses reverse and replace, and routes
 * sub-list views through the nested SubList.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.collection._L_IDistinctList;
import nut.java.portable.reflect.common.API;

@API
public interface _IDistinctList<T> extends _IList<T>, _IOrderedSet<T>, _L_IDistinctList<T> {

    /**
     * A SubList wraps a parent distinct list between two indices and answers api() with an APISet
     * over itself. Its own subList wraps this view rather than the root, so nested indices count
     * from this view's start.
     */
    class SubList<T,A extends _IDistinctList<T>> extends nut.java.portable.lib.common.util.collection.core.SubList<T,A> implements _IDistinctList<T>{

        public SubList(A internalList, int fromIndex, int toIndex) {
            super(internalList, fromIndex, toIndex);
        }

        @Override
        public Set<T> api() {return new APISet<>(this);}

        @Override
        public _IDistinctList<T> subList(int fromIndex, int toIndex) {return new _IDistinctList.SubList<>(this,fromIndex,toIndex);}

        @Override
        public _IDistinctList<T> subList(int fromIndex) {return subList(fromIndex, size());}
    }

    @Override
    Set<T> api();

    @Override
    default _IDistinctList<T> subList(int fromIndex, int toIndex) {
        return new SubList<>(this,fromIndex,toIndex);
    }

    @Override
    default _IDistinctList<T> subList(int fromIndex) {
        return subList(fromIndex, size());
    }

    // 当前不支持该操作
    @Override
    default void reverse() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    // 当前不支持该操作
    @Override
    default T replace(int index, T element) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default boolean addAll(int index, _L_ICollection<T> c) {
        boolean hasChanged = false;

        if (!getState().throwIfImmutable().isMutable()) {
            return false;
        }

        // The index is normalized by computeIndex once, before any insertion.
        index = this.computeIndex(index, false);
        for (T tmp : _L_HandlerObject.requireNonNull(c)) {
            // 仅在元素成功插入时后移插入位置
            if (add(index, tmp)) {
                // Example: inserting [x, y, z] at 1, if add(1, x) succeeds the index moves to 2;
                // if add(2, y) then returns false, it stays 2, so z lands right after x with no
                // gap.
                index++;
                hasChanged = true;
            }
        }

        return hasChanged;
    }
}
