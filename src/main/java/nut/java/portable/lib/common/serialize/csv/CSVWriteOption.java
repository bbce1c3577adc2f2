/*
 * Defines the flags that shape CSV output, as shared constants. The constructor is protected, so
 * no other code outside subclasses can add instances.
 */
package nut.java.portable.lib.common.serialize.csv;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.text._IWriteOption;

public class CSVWriteOption extends _Enum implements _IWriteOption {
    /**
     * <p>
     * Excludes the header row.
     * </p>
     */
    public static final CSVWriteOption NO_HEADER = new CSVWriteOption();

    /**
     * <p>
     * For inconsistent rows.
     * </p>
     */
    public static final CSVWriteOption MALFORMED = new CSVWriteOption();

    public static final CSVWriteOption JSON_SYNTAX = new CSVWriteOption();

    protected CSVWriteOption() {}
}
