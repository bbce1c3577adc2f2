/*
 * Serializes an _INGINXObject tree into NGINX-style directive text through a CommonStringWriter.
 * The constructor fills a table from type value to write action. keyMapper picks the key from
 * getTypeValue, null objects take the default action, and the before and after actions wrap each
 * simple value in an opening and a closing directive. writeObject routes object and array values
 * into named blocks, repeated directives or a single directive holding compact JSON. Each child is
 * written back through write, so the same table and wrapping apply at every depth.
 */
package nut.java.portable.lib.common.outer.serialize.nginx;

import java.util.Iterator;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXObject;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.text.CommonStringWriter;
import nut.java.portable.lib.common.text.StandardWriteOption;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.reflect.common.AccessPoint;

public class NGINXWriter extends CommonStringWriter<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters, Integer>
		implements _INGINXObject._IWriter {

	/**
	 * Shared by every write call. It is filled once in the constructor, and writeTable hands out
	 * only an unmodifiable map built from it, so callers cannot change the dispatch.
	 */
	private final _IMap<Integer, _IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>> writerTable;

	public NGINXWriter(_L_IOutWriter writer) {
		super(writer);

		// Keys are the type values reported by _ISObject.getTypeValue()
		this.writerTable = _HandlerMap.factory().newHashMap();
		this.writerTable.put(1, (_IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>) this::writeEmpty);
		this.writerTable.put(2, (_IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>) this::writeBoolean);
		this.writerTable.put(3, (_IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>) this::writeInteger);
		this.writerTable.put(4, (_IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>) this::writeDecimal);
		this.writerTable.put(5, (_IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>) this::writeString);
		this.writerTable.put(6, (_IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>) this::writeData);
		this.writerTable.put(7, (_IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>) this::writeObject);
		// Type values 7 and 8 share one entry because writeObject chooses between a block,
		// repeated directives and JSON from the value's shape, not from its type value.
		this.writerTable.put(8, (_IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>) this::writeObject);
		this.writerTable.put(9, (_IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>) this::writeRoot);
	}

	@Override
	public _IPredicate<_INGINXObject> isDefaultAction() {
		// Null objects skip the table and go to defaultWriteAction, so they are written as the ~
		// marker of writeEmpty.
		return _ISObject::isNull;
	}

	@Override
	public _IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters> beforeWriteAction() {
		return this::writeOpeningDirective;
	}

	@Override
	public _IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters> afterWriteAction() {
		return this::writeClosingDirective;
	}

	@Override
	public _IFunction<_INGINXObject, Integer> keyMapper() {
		return _L_ISObject::getTypeValue;
	}

	@Override
	public _IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters> defaultWriteAction() {
		return this::writeEmpty;
	}

	@Override
	public _IMap<Integer, _IStringWriter._IAction<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters>> writeTable() {
		return _HandlerMap.factory().newUnmodifiableMap(this.writerTable);
	}

	protected void writeOpeningDirective(_INGINXObject source, _L_IOutWriter target, _INGINXObject._IWriter.Parameters parameters) {
		// Only simple values get a directive wrapper here. Complex values write their own opening
		// and closing directives in writeArray, writeObject and writeJson, so wrapping them here
		// as well would write them twice.
		if (source.isSimpleObject()) {
			target.write(_INGINXObject.toOpeningNginxDirective(parameters.toDirectiveName(), _ISObject.typeValueFrom(parameters.parent()), source.getTypeValue(), parameters));
		}
	}

	protected void writeClosingDirective(_INGINXObject source, _L_IOutWriter target, _INGINXObject._IWriter.Parameters parameters) {
		if (source.isSimpleObject()) {
			// The boolean passed tells whether this value had no name, as happens for elements
			// that writeArray writes inside one shared directive.
			target.write(_INGINXObject.toClosingNginxDirective(parameters.toDirectiveName() == null, source.getTypeValue(), parameters));
		}
	}

	protected void writeEmpty(@AccessPoint _INGINXObject source, _L_IOutWriter target, @AccessPoint _INGINXObject._IWriter.Parameters parameters) {
		// Used for type value 1 and for null objects; source and parameters are ignored.
		target.write("~");
	}

	protected void writeBoolean(_INGINXObject source, _L_IOutWriter target, @AccessPoint _INGINXObject._IWriter.Parameters parameters) {
		target.write(source.getString());
	}

	protected void writeInteger(_INGINXObject source, _L_IOutWriter target, @AccessPoint _INGINXObject._IWriter.Parameters parameters) {
		target.write(source.getString());
	}

	protected void writeDecimal(_INGINXObject source, _L_IOutWriter target, @AccessPoint _INGINXObject._IWriter.Parameters parameters) {
		target.write(source.getString());
	}

	protected void writeString(_INGINXObject source, _L_IOutWriter target, @AccessPoint _INGINXObject._IWriter.Parameters parameters) {
		// String and data values differ only in the flag passed to toNginxString. Booleans and
		// numbers above are written as their string form unchanged.
		target.write(_INGINXObject.toNginxString(source.getString(), true));
	}

	protected void writeData(_INGINXObject source, _L_IOutWriter target, @AccessPoint _INGINXObject._IWriter.Parameters parameters) {
		target.write(_INGINXObject.toNginxString(source.getString(), false));
	}

	protected void writeObject(_INGINXObject source, _L_IOutWriter target, _INGINXObject._IWriter.Parameters parameters) {
		// A map goes to a named block. A non-empty array goes to writeArray unless its parent is
		// an array and it holds an array itself. An empty array, or [[1],[2]] inside an array,
		// falls through to writeJson.
		if (source.isObject()) {
			this.writeObject(source, target, parameters, parameters.toDirectiveName());
		}
		else if (!source.hasNoElements() && (!_ISObject.isArrayFrom(parameters.parent()) || !source.sequenceObjects().exists(_ISObject::isArray))) {
			this.writeArray(source, target, parameters, parameters.toDirectiveName());
		}
		else {
			this.writeJson(source, target, parameters, parameters.toDirectiveName());
		}
	}

	protected void writeArray(_INGINXObject source, _L_IOutWriter target, _INGINXObject._IWriter.Parameters parameters, String name) {
		_INGINXObject._IWriter.Parameters tmpParameters = parameters;
		_IList<_INGINXObject> sequenceObjects = source.sequenceObjects();
		// These counts drive the choice below. For example, [1, 2, 3] has 3 simple elements of 3;
		// [1, {a}] has 1 of 2 with an object last; [{a}, {b}] has 0 of 2.
		long simpleObjectCount = sequenceObjects.stream().filter(_ISObject::isSimpleObject).count();
		boolean isLastObject = sequenceObjects.last().isObject();

		// A one-item array is written whole as JSON rather than as a plain directive.
		if (sequenceObjects.size() == 1) {
			this.writeJson(source, target, parameters, name);
		}
		else if (simpleObjectCount != sequenceObjects.size() && (simpleObjectCount + 1L != sequenceObjects.size() || !isLastObject)) {
			// At the top level the first element is written without PRETTY. tmpParameters is reset
			// to the caller's parameters after each element, so every later element keeps the
			// original options.
			if (_HandlerObject.isNull(parameters.parent())) {
				tmpParameters = parameters.withRemovedOptions(StandardWriteOption.PRETTY);
			}

			for (_INGINXObject object: sequenceObjects) {
				this.write(object, tmpParameters.withParent(source).withName(name));
				tmpParameters = parameters;
			}
		}
		else {
			// One directive holds all the elements. It opens once under the array's name, and each
			// element is then written with a null name, so its own wrapper carries no name.
			target.write(_INGINXObject.toOpeningNginxDirective(name, _ISObject.typeValueFrom(parameters.parent()), source.getTypeValue(), parameters));

			for (_INGINXObject object: sequenceObjects) {
				this.write(object, parameters.withParent(source).withName(null));
			}

			// No closing directive is written here after a trailing object. For example, [1, 2] is
			// closed with 0, while [1, {a}] ends with the nested object's own output.
			if (!isLastObject) {
				target.write(_INGINXObject.toClosingNginxDirective(0, parameters));
			}
		}
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	protected void writeObject(_INGINXObject source, _L_IOutWriter target, _INGINXObject._IWriter.Parameters parameters, String name) {
		// Opens a block under the given name. Each entry is then written one level deeper, named
		// by its key and with this object as parent, and the block closes with the object's type
		// value.
		target.write(_INGINXObject.toOpeningNginxDirective(name, _ISObject.typeValueFrom(parameters.parent()), source.getTypeValue(), parameters));

		// Raw types are used to iterate the entry set as an _IIterable. Each entry is cast back to
		// a String key and an _INGINXObject value.
		Iterator iterator = ((_IIterable) source.mappingObjects().entrySet()).iterator();
		while (iterator.hasNext()) {
			Entry<String, _INGINXObject> entry = (Entry<String, _INGINXObject>) iterator.next();
			this.write(entry.getValue(), parameters.withParent(source).withLevelDelta(1).withName(entry.key()));
		}

		target.write(_INGINXObject.toClosingNginxDirective(source.getTypeValue(), parameters));
	}

	protected void writeJson(_INGINXObject source, _L_IOutWriter target, _INGINXObject._IWriter.Parameters parameters, String name) {
		// Type value 0 replaces the source's type value in both the opening and the closing
		// directive.
		target.write(_INGINXObject.toOpeningNginxDirective(name, _ISObject.typeValueFrom(parameters.parent()), 0, parameters));
		// The JSON is rendered compact, with PRETTY removed, and prefixed with JSON's annotated
		// key. It is then passed with the false flag, as writeData does.
		target.write(_INGINXObject.toNginxString(_ISObjectFactory.Type.JSON.annotatedKey() + _HandlerSObject.factory().toJson(source).toString(parameters.withRemovedOptions(StandardWriteOption.PRETTY).optionArray()), false));
		target.write(_INGINXObject.toClosingNginxDirective(0, parameters));
	}

	protected void writeRoot(_INGINXObject source, @AccessPoint _L_IOutWriter target, _INGINXObject._IWriter.Parameters parameters) {
		// A root with no child writes nothing. Otherwise its child is written with the same
		// parameters, so the root adds no directive or nesting level of its own.
		if (((_L_ISObject) source).getChild() != null) {
			this.write((_INGINXObject) ((_L_ISObject) source).getChild(), parameters);
		}
	}
}
