/*
 * Declares a collector that frees a single _L_L_I-typed resource or all collected garbage in one
 * call, each returning a boolean.
 */
package nut.java.portable.lib.common.lite.garbage;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.core._L_L_I;

public interface _L_IGarbageCollector extends _L_I {

    // -- Lifecycle --

    <T extends _L_L_I> boolean free(T res);

    // -- Clean

    boolean freeGarbage();

}
