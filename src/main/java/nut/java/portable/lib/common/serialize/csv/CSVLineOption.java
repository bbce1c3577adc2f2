/*
 * Configures CSV reading and writing with a delimiter, a start column or an end column. Each
 * factory sets only its own fields and leaves the rest null. The column-range factory sets both
 * start and end.
 */
package nut.java.portable.lib.common.serialize.csv;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IWriteOption;

public class CSVLineOption extends _Object implements _IWriteOption, _IReadOption {
    private final String delimiter;
    private final Integer start;
    private final Integer end;

    /**
     * A null field means not set. The computeDelimiter, computeStartColumn and computeEndColumn
     * helpers skip nulls, so several line options can be combined and each value comes from the
     * first option that sets it.
     */
    protected CSVLineOption(String aDelimiter, Integer aStart, Integer aEnd) {
        delimiter = aDelimiter;
        start = aStart;
        end = aEnd;
    }

    public static CSVLineOption ofStartColumn(int aStart) {
        return new CSVLineOption(null, aStart, null);
    }

    public static CSVLineOption ofEndColumn(int aEnd) {
        return new CSVLineOption(null, null, aEnd);
    }

    public static CSVLineOption ofRange(int aStart, int aEnd) {
        return new CSVLineOption(null, aStart, aEnd);
    }

    public static CSVLineOption ofDelimiter(String aDelimiter) {
        return new CSVLineOption(aDelimiter, null, null);
    }

    public String delimiter() {
        return delimiter;
    }

    public Integer start() {
        return start;
    }

    public Integer end() {
        return end;
    }
}
