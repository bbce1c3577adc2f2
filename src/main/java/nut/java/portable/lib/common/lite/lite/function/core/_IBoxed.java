/*
 * Holds a value of type TContent, which callers read back through unbox.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import nut.java.portable.lib.common.lite.lite.core._L_L_I;

@FunctionalInterface
public interface _IBoxed<TContent>
    extends _L_L_I {

    TContent unbox();
}
