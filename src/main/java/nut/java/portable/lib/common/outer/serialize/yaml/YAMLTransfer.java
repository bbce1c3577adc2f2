/*
 * Copies values between YAML objects by dispatching on an integer key. The constructor fills a
 * table where each of the keys 1 to 8 pairs an inherited creation method with the inherited
 * transfer method of the same kind. Callers only ever receive that table wrapped by
 * newUnmodifiableMap. The after-transfer action this class supplies copies the JSON syntax flag,
 * plus block style and chomping for strings. matchesContext accepts only sources whose isYaml flag
 * is set.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.outer.serialize.core.CommonSObjectTransfer;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ISObjectRoot;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;

public class YAMLTransfer extends CommonSObjectTransfer<_IYAMLObject, _IYAMLObject, _IYAMLRoot> {

    /**
     * Filled only in the constructor. It is a hash map, so the order of the keys carries no
     * meaning.
     */
    private final _IMap<Integer, _ISObjectRoot._ITransfer._ICombinedAction<_IYAMLObject, _IYAMLObject>> transferTable =
            _HandlerMap.factory().newHashMap();

    /**
     * Entries are added after super(root) returns. Each key binds a new... method to the
     * transfer... method named for the same kind, for example newSString with transferSString.
     */
    public YAMLTransfer(_IYAMLRoot root) {
        super(root);
        this.transferTable.put(1, ofCombinedAction(this::newSEmpty, this::transferSEmpty));
        this.transferTable.put(2, ofCombinedAction(this::newSBoolean, this::transferSBoolean));
        this.transferTable.put(3, ofCombinedAction(this::newSInteger, this::transferSInteger));
        this.transferTable.put(4, ofCombinedAction(this::newSDecimal, this::transferSDecimal));
        this.transferTable.put(5, ofCombinedAction(this::newSString, this::transferSString));
        this.transferTable.put(6, ofCombinedAction(this::newSData, this::transferSData));
        this.transferTable.put(7, ofCombinedAction(this::newSArray, this::transferSArray));
        this.transferTable.put(8, ofCombinedAction(this::newSObject, this::transferSObject));
    }

    @Override
    public boolean matchesContext(_ISObject source) {
        // Decided by the source's own isYaml flag alone; the root given to the constructor plays
        // no part.
        return source.isYaml();
    }

    @Override
    public _IMap<Integer, _ISObjectRoot._ITransfer._ICombinedAction<_IYAMLObject, _IYAMLObject>> transferTable() {
        // Wraps the field on each call instead of returning it, so callers get no way to add or
        // replace entries through this method.
        return _HandlerMap.factory().newUnmodifiableMap(this.transferTable);
    }

    @Override
    public _ISObjectRoot._ITransfer._IAfterAction<_IYAMLObject, _IYAMLObject> afterTransferAction() {
        // A method reference, so a subclass overriding transferDefault changes what runs here
        // without overriding this method.
        return this::transferDefault;
    }

    /**
     * keeps the syntax of a YAML source (flow or block, block scalar style and chomping)
     */
    protected void transferDefault(_IYAMLObject source, _IYAMLObject target) {
        // The JSON syntax flag is copied whatever kind the source is.
        target.setJsonSyntax(source.getJsonSyntax());
        // Only string sources pass on block style and chomping; for any other kind the target
        // keeps its own values.
        if (source.isString()) {
            target.setBlockStyle(source.getBlockStyle()).setBlockChomping(source.getBlockChomping());
        }
    }
}
