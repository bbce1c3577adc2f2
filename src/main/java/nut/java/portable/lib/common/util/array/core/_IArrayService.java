/*
 * Provides contains for object and char arrays on top of indexOf, treating -1 as the not-found
 * result. Any indexOf implementation must keep that sentinel for contains to stay correct.
 */
package nut.java.portable.lib.common.util.array.core;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.lite.util.array._L_IArrayService;

public interface _IArrayService
        extends _I,
                _L_IArrayService {
    @Override
    default <T> boolean contains(final T[] array, final T element) {
        return
                indexOf(array, element) != -1;
    }

    @Override
    default boolean contains(final char[] array, final char element) {
        return
                indexOf(array, element) != -1;
    }
}
