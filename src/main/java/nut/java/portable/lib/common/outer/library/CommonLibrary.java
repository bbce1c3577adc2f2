/*
 * Abstract base for libraries using _IDefaultLibrary's defaults; prints as its library name.
 */
package nut.java.portable.lib.common.outer.library;

import nut.java.portable.lib.common.core._Object;

public abstract class CommonLibrary extends _Object implements _IDefaultLibrary {

    @Override
    public String toString() {
        return libraryName();
    }

}
