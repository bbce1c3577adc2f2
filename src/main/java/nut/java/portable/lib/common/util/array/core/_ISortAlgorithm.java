/*
 * Ties the lite sort-algorithm contract for element type T into the common _I hierarchy.
 */
package nut.java.portable.lib.common.util.array.core;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.lite.util.array._L_ISortAlgorithm;

public interface _ISortAlgorithm<T>
        extends _I,
                _L_ISortAlgorithm<T> {
}
