/*
 * Enum-style read option type holding a single constant, ALLOW_COMMENTS; the protected constructor
 * limits new instances to this class, its subclasses and its package.
 */
package nut.java.portable.lib.common.serialize.json;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.text._IReadOption;

public class JSONReadOption extends _Enum implements _IReadOption {
    public static final JSONReadOption ALLOW_COMMENTS = new JSONReadOption();

    ///////////////////////////////////////////////////////////////////
    /// Only for initialization

    protected JSONReadOption() {

    }
}
