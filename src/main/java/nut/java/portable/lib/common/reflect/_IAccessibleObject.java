/*
 * Default methods for wrappers of reflective members that forward access control to the unboxed
 * AccessibleObject. box() returns the wrapper itself, so enableAccess and disableAccess can be
 * chained.
 */
package nut.java.portable.lib.common.reflect;

import java.lang.reflect.AccessibleObject;

import nut.java.portable.reflect.common.API;

@API
public interface _IAccessibleObject<T extends AccessibleObject, A extends _IAccessibleObject<T, A>> extends _IAnnotatedElement<T> {

    default void setAccessible(boolean flag) {
        unbox().setAccessible(flag);
    }

    A box();

    /**
     * @see #setAccessible
     */
    default A enableAccess() {
        setAccessible(true);
        return box();
    }

    /**
     * @see #setAccessible
     */
    default A disableAccess() {
        setAccessible(false);
        return box();
    }

    /**
     * @see AccessibleObject#canAccess
     */
    default boolean canAccess(final Object o) {
        return unbox().canAccess(o);
    }

    /**
     * @see AccessibleObject#trySetAccessible
     */
    default boolean trySetAccessible() {
        // Returns false in the cases where setAccessible(true) would throw
        // InaccessibleObjectException.
        return unbox().trySetAccessible();
    }

}
