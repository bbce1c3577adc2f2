package nut.java.portable.lib.common.serialize.csv;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.text._IReadOption;

/**
 * Fixed constants for the reader's option set; the protected constructor still allows subclasses.
 */
public class CSVReadOption extends _Enum implements _IReadOption {
    /**
     * <p>
     * Indicates CSV object has no header.
     * </p>
     */
    public static final CSVReadOption NO_HEADER = new CSVReadOption();

    protected CSVReadOption() {}
}
