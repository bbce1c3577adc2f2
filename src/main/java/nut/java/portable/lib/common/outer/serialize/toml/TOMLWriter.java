/*
 * Writes a TOML object tree as text. Each object's type value (keyMapper) picks a write method
 * from writerTable, and nested values go back through the inherited write with new Parameters.
 * Parameters carry the parent, a parentKey used to build dotted keys, and an option set. The
 * options INLINE_SYNTAX, TABLE and INLINE_SUBSEQUENT_KEY, together with each object's inline flag,
 * decide between brace, dotted-key and table-header layouts. writeRoot only passes control to the
 * root's child.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.toml.TOMLWriteOption;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.text.CommonStringWriter;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.reflect.common.AccessPoint;

public class TOMLWriter extends CommonStringWriter<_ITOMLObject, _L_IOutWriter, _ITOMLObject._IWriter.Parameters, Integer> implements _ITOMLObject._IWriter {
	public TOMLWriter(_L_IOutWriter out) {
		super(out);

		// writerTable is initialised right after super(out) returns, so these puts can use it.
		// Keys 1 to 8 match the type values in TOMLTransfer, and 9 is the root.
		this.writerTable.put(1, (source, target, parameters) -> this.writeEmpty(source, target, parameters));
		this.writerTable.put(2, (source, target, parameters) -> this.writeBoolean(source, target, parameters));
		this.writerTable.put(3, (source, target, parameters) -> this.writeInteger(source, target, parameters));
		this.writerTable.put(4, (source, target, parameters) -> this.writeDecimal(source, target, parameters));
		this.writerTable.put(5, (source, target, parameters) -> this.writeString(source, target, parameters));
		this.writerTable.put(6, (source, target, parameters) -> this.writeData(source, target, parameters));
		this.writerTable.put(7, (source, target, parameters) -> this.writeArray(source, target, parameters));
		this.writerTable.put(8, (source, target, parameters) -> this.writeObject(source, target, parameters));
		this.writerTable.put(9, (source, target, parameters) -> this.writeRoot(source, target, parameters));
	}

	private final _IMap<Integer, _IStringWriter._IAction<_ITOMLObject, _L_IOutWriter, _ITOMLObject._IWriter.Parameters>> writerTable = _HandlerMap.factory().newHashMap();

	@Override
	public _IPredicate<_ITOMLObject> isDefaultAction() {
		// Marks the objects that get defaultWriteAction, which writes "~". For a TOMLString this
		// is true when its value is null.
		return _ISObject::isNull;
	}

	@Override
	public _IFunction<_ITOMLObject, Integer> keyMapper() {
		return _L_ISObject::getTypeValue;
	}

	@Override
	public _IStringWriter._IAction<_ITOMLObject, _L_IOutWriter, _ITOMLObject._IWriter.Parameters> defaultWriteAction() {
		return (source, target, parameters) -> this.writeEmpty(source, target, parameters);
	}

	@Override
	public _IMap<Integer, _IStringWriter._IAction<_ITOMLObject, _L_IOutWriter, _ITOMLObject._IWriter.Parameters>> writeTable() {
		return _HandlerMap.factory().newUnmodifiableMap(this.writerTable);
	}

	protected void writeEmpty(@AccessPoint _ITOMLObject object, _L_IOutWriter out, @AccessPoint _ITOMLObject._IWriter.Parameters parameters) {
		out.write("~");
	}

	protected void writeBoolean(_ITOMLObject object, _L_IOutWriter out, @AccessPoint _ITOMLObject._IWriter.Parameters parameters) {
		// Booleans, integers and decimals are all written as their getString text, with no quotes.
		out.write(object.getString());
	}

	protected void writeInteger(_ITOMLObject object, _L_IOutWriter out, @AccessPoint _ITOMLObject._IWriter.Parameters parameters) {
		out.write(object.getString());
	}

	protected void writeDecimal(_ITOMLObject object, _L_IOutWriter out, @AccessPoint _ITOMLObject._IWriter.Parameters parameters) {
		out.write(object.getString());
	}

	protected void writeString(_ITOMLObject object, _L_IOutWriter out, @AccessPoint _ITOMLObject._IWriter.Parameters parameters) {
		// Any newline in the text switches to the multiline form. For example, "a\nb" goes
		// multiline and "ab" becomes a simple string.
		if (Pattern.NEWLINE.matcher(object.getString()).find()) {
			out.write(_ITOMLObject.toMultilineTomlString(object.getString(), _ITOMLObject.Signal.MULTILINE_ESCAPE_TRANSFORMER));
		} else {
			out.write(_ITOMLObject.toSimpleTomlString(object.getString()));
		}
	}

	protected void writeData(_ITOMLObject object, _L_IOutWriter out, @AccessPoint _ITOMLObject._IWriter.Parameters parameters) {
		// Data is always written as a simple string of its getString text, even when that text
		// contains a newline.
		out.write(_ITOMLObject.toSimpleTomlString(object.getString()));
	}

	protected void writeArray(_ITOMLObject object, _L_IOutWriter out, _ITOMLObject._IWriter.Parameters parameters) {
		// Starts at -1 so the first pre-increment gives 0 and no separator is written. Every later
		// element is preceded by ", ".
		int _index = -1;
		out.write("[");
		for (_ITOMLObject value : object.<_ITOMLObject>sequenceObjects()) {
			out.write((++_index > 0) ? ", " : "");
			// Elements are forced inline, and parentKey is cleared so that a nested object opens
			// its own braces.
			this.write(value, parameters.withParent(object).withParentKey(null).withAddedOptions(TOMLWriteOption.INLINE_SYNTAX));
		}
		// An array of size 1 gets a trailing comma, for example "[1, ]". Size 0 gives "[]".
		out.write((object.size() == 1) ? ", ]" : "]");
	}

	protected void writeObject(_ITOMLObject object, _L_IOutWriter out, _ITOMLObject._IWriter.Parameters parameters) {
		int _index = -1;
		// Inline layout applies when the object is flagged or when an enclosing array or inline
		// table added the option.
		if (object.getInlineSyntax() || parameters.optionSet().contains(TOMLWriteOption.INLINE_SYNTAX)) {
			// With a parentKey, no braces are written. Instead, the entries join the enclosing
			// inline table as dotted keys: parent key "a" and entry "b" give "a.b = …".
			if (parameters.parentKey() == null) {
				out.write("{ ");
			}
			for (Entry<String, _ITOMLObject> entry : object.<_ITOMLObject>mappingObjects().entrySet()) {
				String key = _ITOMLObject.toSimpleTomlKeyString(entry.<String>key());
				key = parameters.parentKey() == null ? key : parameters.parentKey() + "." + key;
				out.write((++_index > 0) ? ", " : "");
				// With INLINE_SUBSEQUENT_KEY, a non-empty child object whose values are not
				// complex recurses with this key as its parentKey. Its own "key = " is skipped, so
				// it prints as key.sub = value pairs.
				if (parameters.optionSet().contains(TOMLWriteOption.INLINE_SUBSEQUENT_KEY)
						&& entry.getValue().isObject()
						&& !entry.getValue().hasNoElements()
						&& entry.getValue().mappingObjects().values().nonExists(_ISObject::isComplexObject)) {
					this.write(entry.getValue(), parameters.withParent(object).withParentKey(key).withAddedOptions(TOMLWriteOption.INLINE_SYNTAX));
					continue;
				}
				out.write(key);
				out.write(" = ");
				this.write(entry.getValue(), parameters.withParent(object).withParentKey(null).withAddedOptions(TOMLWriteOption.INLINE_SYNTAX));
			}
			if (parameters.parentKey() == null) {
				// An empty object gives "{ }" because "{ " is followed by "}". A non-empty one
				// gives, for example, "{ a = 1 }".
				out.write((object.hasNoElements()) ? "}" : " }");
			}
		} else {
			if (parameters.optionSet().contains(TOMLWriteOption.TABLE)) {
				// Splits entries by whether the value isTableApplicable. Plain key = value lines
				// come first (false), then tables or arrays of tables (true).
				_IMap<Boolean, _IList<Entry<String, _ITOMLObject>>> grouped =
						object
								.<_ITOMLObject>mappingObjects()
								.entrySet()
								.stream()
								.collect(Collectors.groupingBy(FunctionBuilder.<Entry<String, _ITOMLObject>, _ITOMLObject, Boolean>map(Entry::getValue, _ITOMLObject::isTableApplicable), Collectors.<Entry<String, _ITOMLObject>>toList()));
				for (Entry<String, _ITOMLObject> entry : grouped.findOrDefault(false, _HandlerCollection::<Entry<String, _ITOMLObject>>emptyList))  {
					String key = _ITOMLObject.toSimpleTomlKeyString(entry.<String>key());
					out.write((++_index > 0) ? _HandlerString.newline() : "");
					out.write(key);
					out.write(" = ");
					// Keys in this group are written without the parentKey prefix. A value flagged
					// inline gets no parentKey, so it writes its own braces.
					this.write(entry.getValue(), parameters.withParent(object).withParentKey(entry.getValue().getInlineSyntax() ? null : key));
				}
				// Resets the counter so the first table has no leading blank lines.
				_index = -1;
				// The map has 2 keys only when both groups occurred, so the two empty lines
				// separate the plain section from the tables.
				if (grouped.size() == 2) {
					out.writeln("");
					out.writeln("");
				}
				for (Entry<String, _ITOMLObject> entry : grouped.findOrDefault(true, _HandlerCollection::<Entry<String, _ITOMLObject>>emptyList)) {
					String key = _ITOMLObject.toSimpleTomlKeyString(entry.<String>key());
					key = parameters.parentKey() == null ? key : parameters.parentKey() + "." + key;
					out.write((++_index > 0) ? _HandlerString.repeat(_HandlerString.newline(), 2) : "");
					if (entry.getValue().isObject()) {
						// A [key] header is written when the child is empty or holds at least one
						// value that is not table-applicable. A child made only of sub-tables
						// skips it, because those sub-tables print dotted headers such as [a.b].
						if (entry.getValue().hasNoElements() || entry.getValue().<_ITOMLObject>mappingObjects().values().exists(PredicateBuilder.<_ITOMLObject>test(_ITOMLObject::isTableApplicable).negate())) {
							out.writeln("[" + key + "]");
						}
						this.write(entry.getValue(), parameters.withParent(object).withParentKey(key));
					} else {
						// A table-applicable value that is not an object is walked as a sequence.
						// Each element gets its own [[key]] header and is separated from the
						// previous one by a blank line.
						int _i = -1;
						for (_ITOMLObject value : entry.getValue().<_ITOMLObject>sequenceObjects()) {
							out.write((++_i > 0) ? _HandlerString.repeat(_HandlerString.newline(), 2) : "");
							out.writeln("[[" + key + "]]");
							this.write(value, parameters.withParent(object).withParentKey(key));
						}
					}
				}
			} else {
				if (object.hasNoElements()) {
					// Without TABLE or inline layout, an empty object is written as "{ }".
					out.write("{ }");
				} else {
					for (Entry<String, _ITOMLObject> entry : object.<_ITOMLObject>mappingObjects().entrySet()) {
						String key = _ITOMLObject.toSimpleTomlKeyString(entry.<String>key());
						key = parameters.parentKey() == null ? key : parameters.parentKey() + "." + key;
						out.write((++_index > 0) ? _HandlerString.newline() : "");
						// A non-empty child object that is not inline gets no "key = ". It
						// receives the dotted key as parentKey instead, so nested entries print as
						// full paths: entry b holding c = 1 under parent key a gives "a.b.c = 1".
						if (entry.getValue().isObject() && !entry.getValue().hasNoElements() && !entry.getValue().getInlineSyntax()) {
						} else {
							out.write(key);
							out.write(" = ");
						}
						this.write(entry.getValue(), parameters.withParent(object).withParentKey(entry.getValue().getInlineSyntax() ? null : key));
					}
				}
			}
		}
	}

	protected void writeRoot(_ITOMLObject object, @AccessPoint _L_IOutWriter out, _ITOMLObject._IWriter.Parameters parameters) {
		// A root without a child writes nothing.
		if (object.getChild() == null) {
		} else if (object.getInlineSyntax() || parameters.optionSet().contains(TOMLWriteOption.INLINE_SYNTAX)) {
			// The root's inline flag, or an inline option on it, makes the whole tree inline by
			// adding INLINE_SYNTAX to the parameters.
			this.write((_ITOMLObject) object.getChild(), parameters.withAddedOptions(TOMLWriteOption.INLINE_SYNTAX));
		} else {
			this.write((_ITOMLObject) object.getChild(), parameters);
		}
	}
}
