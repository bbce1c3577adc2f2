/*
 * Read option with one DEFAULT instance; the protected constructor lets subclasses define further
 * options.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._Enum;

public class StandardReadOption extends _Enum implements _IReadOption {
    
    public static final StandardReadOption DEFAULT = new StandardReadOption();
    
    protected StandardReadOption() {}
    
}
