/*
 * Read option marker; EMPTY is a shared zero-length array for passing no options.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._I;

public interface _IReadOption extends _I {
    static final _IReadOption[] EMPTY = new _IReadOption[0];
}
