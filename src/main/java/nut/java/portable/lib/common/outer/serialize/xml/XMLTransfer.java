/*
 * Copies values from other serialized objects into nodes of one XML root. A table maps the type
 * values 1 to 8 to paired create and copy actions that the base class uses. After each copy, the
 * qualified attributes of the source are added to the target. Only XML sources match this
 * transfer.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import nut.java.portable.lib.common.outer.serialize.core.CommonSObjectTransfer;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ISObjectRoot;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;

public class XMLTransfer
        extends CommonSObjectTransfer<_IXMLObject, _IXMLObject, _IXMLRoot> {

    private final _IMap<Integer, _ISObjectRoot._ITransfer._ICombinedAction<_IXMLObject, _IXMLObject>> transferTable = _HandlerMap.factory().newHashMap();

    /**
     * Creates a new instance of {@link XMLTransfer}.
     *
     * @param root must not be {@code null}.
     */
    public XMLTransfer(final _IXMLRoot root) {
        super(root);

        // keyed by type value: empty, boolean, integer, decimal, string, data, array, object
        this.transferTable.put(1, ofCombinedAction(this::newSEmpty, this::transferSEmpty));
        // Value 2 means boolean, so a source of type 2 is created by newSBoolean and filled by
        // transferSBoolean; the other keys follow the same pattern.
        this.transferTable.put(2, ofCombinedAction(this::newSBoolean, this::transferSBoolean));
        this.transferTable.put(3, ofCombinedAction(this::newSInteger, this::transferSInteger));
        this.transferTable.put(4, ofCombinedAction(this::newSDecimal, this::transferSDecimal));
        this.transferTable.put(5, ofCombinedAction(this::newSString, this::transferSString));
        this.transferTable.put(6, ofCombinedAction(this::newSData, this::transferSData));
        this.transferTable.put(7, ofCombinedAction(this::newSArray, this::transferSArray));
        this.transferTable.put(8, ofCombinedAction(this::newSObject, this::transferSObject));
    }

    @Override
    public boolean matchesContext(final _ISObject source) {
        // Only sources that report XML are accepted.
        return source.isXml();
    }

    @Override
    public _IMap<Integer, _ISObjectRoot._ITransfer._ICombinedAction<_IXMLObject, _IXMLObject>> transferTable() {
        // A new unmodifiable view is returned on each call, so callers cannot change the table
        // built in the constructor.
        return _HandlerMap.factory().newUnmodifiableMap(this.transferTable);
    }

    @Override
    public _ISObjectRoot._ITransfer._IAfterAction<_IXMLObject, _IXMLObject> afterTransferAction() {
        // Runs after the type-specific copy, so attributes are added to a target that already
        // holds its value.
        return this::transferDefault;
    }

    protected void transferDefault(final _IXMLObject source, final _IXMLObject target) {
        // Every qualified attribute of the source is put on the target, key and value passed as
        // given.
        source.qualifiedAttributes().forEachNut(target::putAttribute);
    }

}
