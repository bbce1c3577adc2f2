/*
 * Converts serialized objects of any format into JSON objects of one root. For each source type
 * value it picks a pair of actions: one creates the matching JSON object and one copies the source
 * into it. The table is filled once in the constructor and handed out only as an unmodifiable
 * view.
 */
package nut.java.portable.lib.common.outer.serialize.json;

import nut.java.portable.lib.common.outer.serialize.core.CommonSObjectTransfer;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ISObjectRoot;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.json._IJSONRoot;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;

public class JSONTransfer extends CommonSObjectTransfer<_IJSONObject, _IJSONObject, _IJSONRoot> {

    /**
     * Keys 1 to 8 are the type values of empty, boolean, integer, decimal, string, data, array and
     * object; 9, the root's type value, has no entry.
     */
    private final _IMap<Integer, _ISObjectRoot._ITransfer._ICombinedAction<_IJSONObject, _IJSONObject>> transferTable =
            _HandlerMap.factory().newHashMap();

    public JSONTransfer(_IJSONRoot root) {
        super(root);
        // Each pair joins the factory method for the type with the method that fills a new object
        // from a source of that type.
        transferTable.put(1, ofCombinedAction(this::newSEmpty, this::transferSEmpty));
        transferTable.put(2, ofCombinedAction(this::newSBoolean, this::transferSBoolean));
        transferTable.put(3, ofCombinedAction(this::newSInteger, this::transferSInteger));
        transferTable.put(4, ofCombinedAction(this::newSDecimal, this::transferSDecimal));
        transferTable.put(5, ofCombinedAction(this::newSString, this::transferSString));
        transferTable.put(6, ofCombinedAction(this::newSData, this::transferSData));
        transferTable.put(7, ofCombinedAction(this::newSArray, this::transferSArray));
        transferTable.put(8, ofCombinedAction(this::newSObject, this::transferSObject));
    }

    @Override
    public boolean matchesContext(_ISObject source) {
        // Only sources that report themselves as JSON match this transfer's context.
        return source.isJson();
    }

    @Override
    public _IMap<Integer, _ISObjectRoot._ITransfer._ICombinedAction<_IJSONObject, _IJSONObject>> transferTable() {
        // A new unmodifiable view is made on every call, so callers cannot change the table.
        return _HandlerMap.factory().newUnmodifiableMap(transferTable);
    }

}
