/*
 * Base for TOML tree nodes, holding the root they were created under and an inline-syntax flag.
 * isTableApplicable combines that flag with the node's shape to decide whether the node can be
 * written as a table. writeTo hands the node to a new TOMLWriter, and select lets subclasses
 * return either this node or a child from chaining calls.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.text._IWriteOption;

public abstract class CommonTOMLObject extends CommonSObject<_ITOMLObject, _ITOMLObject, _ITOMLRoot>
		implements _ITOMLObject {

	/**
	 * False until set through setInlineSyntax or applyInlineSyntax; it can change after
	 * construction.
	 */
	private boolean inlineSyntax;
	private final _ITOMLRoot root;

	@Override
	public boolean getInlineSyntax() {
		return this.inlineSyntax;
	}

	@Override
	public _ITOMLObject setInlineSyntax(boolean inlineSyntax) {
		this.inlineSyntax = inlineSyntax;
		return this;
	}

	/**********************************************************************************************
	 * Constructors
	 **********************************************************************************************/

	public CommonTOMLObject(_ITOMLRoot root) {
		this.root = root;
	}

	/**********************************************************************************************
	 * Methods - Polymorphic
	 **********************************************************************************************/

	@Override
	public boolean isTableApplicable() {
		// True only for complex, non-inline nodes that are either not arrays or are non-empty
		// arrays whose elements are all objects. For example, [{a}, {b}] qualifies, while [] and
		// [{a}, 1] do not.
		return this.isComplexObject() && !this.getInlineSyntax() && (!this.isArray() || this.hasElements() && this.<_ITOMLObject>sequenceObjects().nonExists(PredicateBuilder.not(_ITOMLObject::isObject)));
	}

	@Override
	public _ITOMLRoot root() {
		return this.root;
	}

	/**********************************************************************************************
	 * Methods - Object
	 **********************************************************************************************/

	@Override
	public boolean isToml() {
		return true;
	}

	@Override
	public _ITOMLObject applyInlineSyntax(boolean inlineSyntax) {
		this.setInlineSyntax(inlineSyntax);
		return this;
	}

	@Override
	public void writeTo(_L_IOutWriter writer, _IWriteOption... options) {
		// Each call builds a fresh TOMLWriter and fresh Parameters from the given options, so no
		// writer state is carried between calls.
		this.writeTo(new TOMLWriter(writer), new _ITOMLObject._IWriter.Parameters(options));
	}

	@Override
	protected _ITOMLObject select(_ITOMLObject o, boolean returnThis) {
		// Returns this when the caller wants to chain on the container. Otherwise it returns o,
		// the element just added, replaced or removed.
		return returnThis ? this : o;
	}
}
