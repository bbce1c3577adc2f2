/*
 * Marker type for writer options, with a shared empty array.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._I;

public interface _IWriteOption extends _I {
    static final _IWriteOption[] EMPTY = new _IWriteOption[0];
}
