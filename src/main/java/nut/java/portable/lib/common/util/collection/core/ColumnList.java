/*
 * An ArrayList of Integer that serves as an _IStringIterator._IColumnList.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;

public class ColumnList extends ArrayList<Integer> implements _IStringIterator._IColumnList {
    /**
     * Because this is protected, code outside the package and its subclasses gets lists from
     * newList, which passes this constructor and 1 to _L_HandlerCollection.of.
     */
    protected ColumnList() {
        super();
    }

    public static ColumnList newList() {
        return _L_HandlerCollection.of(ColumnList::new, 1);
    }

}
