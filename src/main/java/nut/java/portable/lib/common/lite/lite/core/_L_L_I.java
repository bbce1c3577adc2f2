/*
 * Declares a lifecycle contract of initialisation and reference counting in which every default
 * except term throws NutUnsupportedOperationException, so implementors must override what they
 * use.
 */
package nut.java.portable.lib.common.lite.lite.core;

import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.reflect.common.APIClass;

@APIClass
public interface _L_L_I {

    // -- Lifecycle --

    default <T> T init() {
        throw new NutUnsupportedOperationException(null, null);
    }

    default boolean inited() {
        throw new NutUnsupportedOperationException(null, null);
    }

    default int refcnt() {
        throw new NutUnsupportedOperationException(null, null);
    }

    default void addrefcnt() {
        throw new NutUnsupportedOperationException(null, null);
    }

    default void subrefcnt() {
        throw new NutUnsupportedOperationException(null, null);
    }

    // -- Termination --

    default void term() {
        // Lowers the count one step at a time until refcnt() reaches zero. With the defaults the
        // first refcnt() call throws, so term works only once both refcnt and subrefcnt are
        // overridden.
        while (refcnt() > 0) {
            subrefcnt();
        }
    }

}
