/*
 * Builds the table that copies objects into TOML objects under a given root. Each TOML type value
 * from 1 to 8 maps to a pair of inherited methods: one creates the target and one copies the
 * content. For example, TOMLString reports 5, which selects newSString and transferSString. This
 * transfer applies only to objects reporting isToml. After each copy, transferDefault also carries
 * over the inline-syntax flag.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.outer.serialize.core.CommonSObjectTransfer;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ISObjectRoot;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;

public class TOMLTransfer extends CommonSObjectTransfer<_ITOMLObject, _ITOMLObject, _ITOMLRoot> {
	public TOMLTransfer(_ITOMLRoot root) {
		super(root);

		// transferTable is declared below this constructor but is initialised right after
		// super(root) returns, before this line runs, so it is never null here.
		this.transferTable.put(1, this.ofCombinedAction(this::newSEmpty, this::transferSEmpty));
		this.transferTable.put(2, this.ofCombinedAction(this::newSBoolean, this::transferSBoolean));
		this.transferTable.put(3, this.ofCombinedAction(this::newSInteger, this::transferSInteger));
		this.transferTable.put(4, this.ofCombinedAction(this::newSDecimal, this::transferSDecimal));
		this.transferTable.put(5, this.ofCombinedAction(this::newSString, this::transferSString));
		this.transferTable.put(6, this.ofCombinedAction(this::newSData, this::transferSData));
		this.transferTable.put(7, this.ofCombinedAction(this::newSArray, this::transferSArray));
		this.transferTable.put(8, this.ofCombinedAction(this::newSObject, this::transferSObject));
	}

	private final _IMap<Integer, _ISObjectRoot._ITransfer._ICombinedAction<_ITOMLObject, _ITOMLObject>> transferTable = _HandlerMap.factory().newHashMap();

	@Override
	public boolean matchesContext(_ISObject object) {
		return object.isToml();
	}

	@Override
	public _IMap<Integer, _ISObjectRoot._ITransfer._ICombinedAction<_ITOMLObject, _ITOMLObject>> transferTable() {
		// Callers receive an unmodifiable map, so entries can be registered only in the
		// constructor.
		return _HandlerMap.factory().newUnmodifiableMap(this.transferTable);
	}

	@Override
	public _ISObjectRoot._ITransfer._IAfterAction<_ITOMLObject, _ITOMLObject> afterTransferAction() {
		return this::transferDefault;
	}

	protected void transferDefault(_ITOMLObject object, _ITOMLObject target) {
		// Copies the inline flag so that TOMLWriter later chooses the same layout for the target,
		// either braces or plain lines and table headers, as it would for the source.
		target.setInlineSyntax(object.getInlineSyntax());
	}
}
