/*
 * Holds a TOML array as an ordered list of child nodes. Children built from raw values are created
 * through the root's factory methods with false, then inserted, replaced or appended. Scalar
 * adders return this array, while array and object adders go through select, so the caller can
 * chain on either the array or the new child. readFrom fills the list from a reader until a signal
 * flag ends it, and equals and hashCode compare only the element lists.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;

@SuppressWarnings("deprecation")
public class TOMLArray extends CommonTOMLObject {

	/**
	 * The order of this list is the array order. sequenceObjects, size and every indexed lookup
	 * read it directly.
	 */
	private final _IList<_ITOMLObject> tomlObjects;

	/**********************************************************************************************
	 * Constructors
	 **********************************************************************************************/

	public TOMLArray(_ITOMLRoot root) {
		super(root);
		// Starts empty; elements arrive only through the add, replace and readFrom paths below.
		this.tomlObjects = _HandlerCollection.factory().newArrayList();
	}

	/**********************************************************************************************
	 * Methods - Polymorphic
	 **********************************************************************************************/

	@Override
    public int getTypeValue() {
		// Constant for every instance, so any dispatch keyed on type value treats all arrays
		// alike.
		return 7;
	}

	@Override
	public String getString() {
		// An array has no scalar form; its string is whatever toString gives.
		return this.toString();
	}

	@Override
	public _ITOMLObject applyInlineSyntax(boolean inlineSyntax) {
		// Propagates depth first: each child gets the flag, and a nested array passes it on
		// through its own override, before this array sets its own flag.
		for (_ITOMLObject element: this.tomlObjects) {
			element.applyInlineSyntax(inlineSyntax);
		}
		return super.applyInlineSyntax(inlineSyntax);
	}

	@Override
    public <T extends _ISObject> _IList<T> sequenceObjects() {
		// The unchecked cast lets callers choose the element type T. They receive an unmodifiable
		// list, so edits must go through this class's add, replace and remove methods.
		return _HandlerCollection.factory().newUnmodifiableList(_HandlerObject.<_IList<T>>cast(this.tomlObjects));
	}

	@Override
    public void clear() {
		// Removes every element; the root and the inline flag are left as they are.
		this.tomlObjects.clear();
	}

	@Override
    public int size() {
		return this.tomlObjects.size();
	}

	@Override
    public boolean isLeaf() {
		return false;
	}

	/**********************************************************************************************
	 * Methods - Portal
	 **********************************************************************************************/

	@Override
    public Boolean findBoolean(int index) {
		// Typed finders fetch the element through findObject and convert it with that element's
		// own getter. The index rules are those of the list's find.
		return this.findObject(index).getBoolean();
	}

	@Override
    public BigInteger findInteger(int index) {
		return this.findObject(index).getInteger();
	}

	@Override
    public BigDecimal findDecimal(int index) {
		return this.findObject(index).getDecimal();
	}

	@Override
    public String findString(int index) {
		return this.findObject(index).getString();
	}

	@Override
    public byte[] findData(int index) {
		return this.findObject(index).getData();
	}

	@Override
    public _ITOMLObject findObject(int index) {
		return this.tomlObjects.find(index);
	}

	/**********************************************************************************************
	 * Methods - Add
	 **********************************************************************************************/

	@Override
    public _ITOMLObject addEmpty(int index) {
		// Returns this array, not the new empty child, because returnThis is fixed to true.
		return this.addTomlObject(index, (_ITOMLObject) ((_L_ISObject) this.root()).newSEmpty(false), true);
	}

	@Override
    public _ITOMLObject addBoolean(int index, Boolean value) {
		// Scalar inserts create the child from the root, set its value and insert it at index; the
		// method then returns this array, not the child.
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSBoolean(false);
		((_L_ISObject) newTomlObject).setBoolean(value);
		this.tomlObjects.add(index, newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject addInteger(int index, _L_IBigInteger value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSInteger(false);
		((_L_ISObject) newTomlObject).setInteger(value);
		this.tomlObjects.add(index, newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject addDecimal(int index, _L_IBigDecimal value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSDecimal(false);
		((_L_ISObject) newTomlObject).setDecimal(value);
		this.tomlObjects.add(index, newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject addString(int index, String value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSString(false);
		((_L_ISObject) newTomlObject).setString(value);
		this.tomlObjects.add(index, newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject addData(int index, byte[] value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSData(false);
		((_L_ISObject) newTomlObject).setData(value);
		this.tomlObjects.add(index, newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject addArray(int index, boolean returnThis) {
		// With returnThis true the array is returned for chaining. With false the new empty child
		// is returned so the caller can fill it.
		return this.addTomlObject(index, (_ITOMLObject) ((_L_ISObject) this.root()).newSArray(false), returnThis);
	}

	@Override
    public _ITOMLObject addObject(int index, boolean returnThis) {
		return this.addTomlObject(index, (_ITOMLObject) ((_L_ISObject) this.root()).newSObject(false), returnThis);
	}

	/**********************************************************************************************
	 * Methods - Replace
	 **********************************************************************************************/

	@Override
    public _ITOMLObject replaceEmpty(int index) {
		// Unlike addEmpty(int), this replaces the element at index and always returns this array.
		this.tomlObjects.replace(index, (_ITOMLObject) ((_L_ISObject) this.root()).newSEmpty(false));
		return this;
	}

	@Override
    public _ITOMLObject replaceBoolean(int index, Boolean value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSBoolean(false);
		((_L_ISObject) newTomlObject).setBoolean(value);
		this.tomlObjects.replace(index, newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject replaceInteger(int index, _L_IBigInteger value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSInteger(false);
		((_L_ISObject) newTomlObject).setInteger(value);
		this.tomlObjects.replace(index, newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject replaceDecimal(int index, _L_IBigDecimal value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSDecimal(false);
		((_L_ISObject) newTomlObject).setDecimal(value);
		this.tomlObjects.replace(index, newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject replaceString(int index, String value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSString(false);
		((_L_ISObject) newTomlObject).setString(value);
		this.tomlObjects.replace(index, newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject replaceData(int index, byte[] value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSData(false);
		((_L_ISObject) newTomlObject).setData(value);
		this.tomlObjects.replace(index, newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject replaceArray(int index, boolean returnThis) {
		return this.replaceTomlObject(index, (_ITOMLObject) ((_L_ISObject) this.root()).newSArray(false), returnThis);
	}

	@Override
    public _ITOMLObject replaceObject(int index, boolean returnThis) {
		return this.replaceTomlObject(index, (_ITOMLObject) ((_L_ISObject) this.root()).newSObject(false), returnThis);
	}

	/**********************************************************************************************
	 * Methods - Append
	 **********************************************************************************************/

	@Override
    public _ITOMLObject addEmpty() {
		// Append variants mirror the indexed ones but add to the end of the list.
		return this.addTomlObject((_ITOMLObject) ((_L_ISObject) this.root()).newSEmpty(false), true);
	}

	@Override
    public _ITOMLObject addBoolean(Boolean value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSBoolean(false);
		((_L_ISObject) newTomlObject).setBoolean(value);
		this.tomlObjects.add(newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject addInteger(_L_IBigInteger value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSInteger(false);
		((_L_ISObject) newTomlObject).setInteger(value);
		this.tomlObjects.add(newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject addDecimal(_L_IBigDecimal value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSDecimal(false);
		((_L_ISObject) newTomlObject).setDecimal(value);
		this.tomlObjects.add(newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject addString(String value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSString(false);
		((_L_ISObject) newTomlObject).setString(value);
		this.tomlObjects.add(newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject addData(byte[] value) {
		_ITOMLObject newTomlObject = (_ITOMLObject) ((_L_ISObject) this.root()).newSData(false);
		((_L_ISObject) newTomlObject).setData(value);
		this.tomlObjects.add(newTomlObject);
		return this;
	}

	@Override
    public _ITOMLObject addArray(boolean returnThis) {
		// Appended arrays and objects start empty and follow returnThis, like the indexed
		// variants.
		return this.addTomlObject((_ITOMLObject) ((_L_ISObject) this.root()).newSArray(false), returnThis);
	}

	@Override
    public _ITOMLObject addObject(boolean returnThis) {
		return this.addTomlObject((_ITOMLObject) ((_L_ISObject) this.root()).newSObject(false), returnThis);
	}

	/**********************************************************************************************
	 * Methods - Value
	 **********************************************************************************************/

	@Override
    public _ITOMLObject replaceSObject(int index, _ISObject value, boolean keepCache, boolean returnThis) {
		// keepCache chooses how the child is obtained from value: findSObject when true,
		// removeSObject when false. The result then replaces the element at index.
		_ITOMLObject newTomlObject = keepCache ? this.findSObject(value) : this.removeSObject(value);
		return this.replaceTomlObject(index, newTomlObject, returnThis);
	}

	@Override
	public _ITOMLObject addSObject(int index, _ISObject value, boolean keepCache, boolean returnThis) {
		// Same choice between findSObject and removeSObject as in replaceSObject, but the result
		// is inserted at index.
		_ITOMLObject newTomlObject = keepCache ? this.findSObject(value) : this.removeSObject(value);
		return this.addTomlObject(index, newTomlObject, returnThis);
	}

	@Override
	public _ITOMLObject addSObject(_ISObject value, boolean keepCache, boolean returnThis) {
		_ITOMLObject newTomlObject = keepCache ? this.findSObject(value) : this.removeSObject(value);
		return this.addTomlObject(newTomlObject, returnThis);
	}

	/**********************************************************************************************
	 * Methods - Remove
	 **********************************************************************************************/

	@Override
	public _ITOMLObject removeObject(int index, boolean returnThis) {
		// Returns this array, or the removed element when returnThis is false.
		return this.select(this.tomlObjects.remove(index), returnThis);
	}

	/**********************************************************************************************
	 * Methods - Special
	 **********************************************************************************************/

	@Override
	public _ITOMLObject readFrom(_ITOMLObject._IReader reader, _ITOMLObject._IReader.Parameters parameters) {
		// Every child read below gets this array as its parent.
		parameters = parameters.withParent(this);
		while (reader.hasNext()) {
			// parse consumes input into this array and reports the outcome as bit flags, which are
			// tested with containsSignal.
			int flags = reader.parse(this, parameters);

			// When this signal is set, reading continues in a child. If a key remains, the element
			// at index -1 of the list reads on. Otherwise the reader's popped target is appended
			// first and then filled, so it is already in the list while its contents are read.
			if (reader.containsSignal(flags, 2097152)) {
				if (reader.hasRemainingKey()) {
					this.tomlObjects.find(-1).readFrom(reader, parameters);
				}
				else {
					_ITOMLObject target = reader.popTarget();
					this.addTomlObject(this.size(), target, false);
					target.readFrom(reader, parameters);
				}
			}

			// Checked after the child read in the same pass, so one parse result can both hand off
			// to a child and end this array.
			if (reader.containsSignal(flags, 1)) {
				return this;
			}
		}

		// Input that runs out without the stop signal is an error only when inline syntax is set.
		// Otherwise the elements read so far are kept and the array is returned.
		if (this.getInlineSyntax()) {
			throw reader.newException(reader.newExceptionParameters().setUnexpectedEndOption());
		}

		return this;
	}

	/**********************************************************************************************
	 * Methods - Object
	 **********************************************************************************************/

	@Override
	public boolean equals(Object o) {
		// Equal only to objects that pass filterEqualsCast with this class and have equal element
		// lists. The root and the inline flag are not compared, which matches hashCode.
		return this == o || Optional.ofNullable(o)
			.filterEqualsCast(this.getClazz())
			.filter(other -> _HandlerObject.equals(this.tomlObjects, ((TOMLArray) other).tomlObjects))
			.isPresent();
	}

	@Override
    public int hashCode() {
		// Hashes only the element list, consistent with equals.
		return _HandlerObject.hash(this.tomlObjects);
	}

	/**********************************************************************************************
	 * Methods - Helper
	 **********************************************************************************************/

	protected _ITOMLObject addTomlObject(_ITOMLObject value, boolean returnThis) {
		// These helpers back the add and replace methods. Each edits the list, then select returns
		// either this array or the given value.
		this.tomlObjects.add(value);
		return this.select(value, returnThis);
	}

	protected _ITOMLObject addTomlObject(int index, _ITOMLObject value, boolean returnThis) {
		this.tomlObjects.add(index, value);
		return this.select(value, returnThis);
	}

	protected _ITOMLObject replaceTomlObject(int index, _ITOMLObject value, boolean returnThis) {
		this.tomlObjects.replace(index, value);
		return this.select(value, returnThis);
	}
}
