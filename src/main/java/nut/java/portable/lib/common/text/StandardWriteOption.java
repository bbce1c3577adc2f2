/*
 * Write options with two distinct instances, DEFAULT and PRETTY; the protected constructor lets
 * subclasses add more.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._Enum;

public class StandardWriteOption extends _Enum implements _IWriteOption {
    
    public static final StandardWriteOption DEFAULT = new StandardWriteOption();
    public static final StandardWriteOption PRETTY  = new StandardWriteOption();
    
    protected StandardWriteOption() {}
    
}
