/*
 * Defines the XML node contract and the static helpers that turn names, attributes and text into
 * markup. Writer parameters are changed by copying: each with-method returns a new Parameters that
 * overrides one accessor and leaves the receiver as it was. The tag builders read the tag name,
 * options and current prefix from such an object. Text is escaped by one of two transformers or
 * wrapped in CDATA, while attribute values always go through the whitespace-escaping transformer.
 * Processing instructions, such as the document header and the nut marker, are built from ordered
 * attribute maps.
 */
package nut.java.portable.lib.common.serialize.xml;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ITypedSObject;
import nut.java.portable.lib.common.text.BoundaryInstructions;
import nut.java.portable.lib.common.text.EscapeInstructions;
import nut.java.portable.lib.common.text.NutParseException;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.reflect.common.AccessPoint;

public interface _IXMLObject extends _ITypedSObject<_IXMLObject> {
	/**
	 * Type value that marks a node as a processing instruction; isProcessorType compares against
	 * it.
	 */
	public static final int PROCESSOR_TYPE_VALUE = 10;

	interface _IReader extends _ITypedSObject._IReader<_IXMLObject, _IXMLObject, _IReader.Parameters> {
		public static class Parameters extends _ITypedSObject._IReader.Parameters<_IXMLObject, _IXMLObject, Parameters> {
			/**
			 * The options are collected into an ordered set, so duplicates collapse and the
			 * first-given order is kept.
			 */
			public Parameters(boolean cache, int defaultTypeValue, _IReadOption... options) {
				super(cache, defaultTypeValue, 0, null, _HandlerCollection.asOrderedSet(options));
			}
		}

		boolean hasExitState();

		int addLevel();

		int subLevel();

		@AccessPoint
		int addLevel(int delta);

		int level();

		QName popElementKey(boolean strict);

		@AccessPoint
		_IXMLObject newSProcessor(Parameters parameters);

		void throwIfIllegalClosingTag(QName closingElementKey);

		/**
		 * The message arguments are, in order, the closing name found, the expected element name,
		 * then line and column. Line and column are taken from this reader's position when the
		 * parameters are built.
		 */
		default NutParseException.Parameters newNonMatchingClosingTagExceptionParameters(QName closingElementKey, QName elementKey) {
			return new NutParseException.Parameters("xml.non.matching.closing.tag") {
				@Override
				public Object[] toArguments() {
					return _HandlerArray.as(closingElementKey, elementKey, getLine(), getColumn());
				}
			}.setLine(line()).setColumn(column());
		}
	}

	public static interface _IWriter extends _IStringWriter<_IXMLObject, _L_IOutWriter, _IWriter.Parameters, Integer> {
		public static class Parameters extends _IStringWriter.Parameters<_IXMLObject, Parameters> {
			private final QName name;

			/**
			 * The copy reports the given name, while every other setting is still read from the
			 * receiver. The copy constructor reads name() rather than the field, so copies made
			 * later from this one keep the override.
			 */
			public Parameters withName(QName name) {
				return new Parameters(this) {
					public QName name() {
						return name;
					}
				};
			}

			@Override
			public Parameters withLevelDelta(int delta) {
				return new Parameters(this) {
					// Adds delta to the level this copy would otherwise report, so chained calls
					// add up: two calls with delta 1 raise the level by 2.
					public int level() {
						return super.level() + delta;
					}
				};
			}

			@Override
			public Parameters withParent(_IXMLObject parent) {
				return new Parameters(this) {
					public _IXMLObject parent() {
						return parent;
					}
				};
			}

			@Override
			public Parameters withOptions(_IWriteOption... options) {
				// The new options replace the receiver's option set; they are not merged with it.
				final _IOrderedSet<_IWriteOption> optionSet = _HandlerCollection.asOrderedSet(options);
				return new Parameters(this) {
					public _IOrderedSet<_IWriteOption> optionSet() {
						return optionSet;
					}
				};
			}

			public Parameters(Parameters parameters) {
				super(parameters);
				this.name = parameters.name();
			}

			public Parameters(QName name, _IWriteOption... options) {
				// A fresh chain starts at level 0 with no parent and a new hash map.
				super(0, null, _HandlerCollection.asOrderedSet(options), _HandlerMap.factory().newHashMap());
				this.name = name;
			}

			public QName name() {
				return name;
			}

			public QName toTagName() {
				// An unnamed writer writes tags named "xml", the same as QName.ROOT.
				return name() == null ? QName.ROOT : name();
			}
		}

		static String toToken(String s) {
			// Uses the default transformer, which also escapes tab, LF, FF and CR.
			return toToken(s, Signal.DEFAULT_ESCAPE_TRANSFORMER);
		}

		static String toToken(String s, StringEscapeTransformer escapeTransformer) {
			return escapeTransformer.escape(s);
		}

		static String toToken(QName name) {
			// Gives "prefix:local", or just the local name; it is not escaped, and a null name is
			// rejected.
			return _HandlerObject.requireNonNull(name).toString();
		}
	}

	/**
	 * Holds the parser flags and the shared text tables. The flags are distinct single bits, so
	 * several can be combined in one int.
	 */
	public static class Signal extends _Object implements _IStringReader._ISignal {
		public static final int EXIT_OBJECT = 0x0001;
		public static final int ELEMENT_KEY_CREATED = 0x0800;
		public static final int ATTRIBUTE_KEY_CREATED = 0x1000;
		public static final int PROCESSOR_KEY_CREATED = 0x2000;
		public static final int OBJECT_CREATED = 0x200000;
		public static final int ARRAY_CREATED = 0x400000;
		public static final int ARRAY_ELEMENT_CREATED = 0x800000;
		public static final int NULL_ELEMENT_CREATED = 0x1000000;
		public static final int ATTRIBUTE_CREATED = 0x2000000;

		/**
		 * Matches any of the five characters that have meaning in markup; isCDataString uses it to
		 * decide on CDATA wrapping.
		 */
		public static final Pattern SPECIAL_CHARACTERS = Pattern.compile("[\"'&<>]");
		public static final String OPENING_CDATA = "<![CDATA[";

		/**
		 * Plain text runs up to the next '<'.
		 */
		public static final StringBoundaryChecker DEFAULT_BOUNDARY_CHECKER = StringBoundaryChecker.of(BoundaryInstructions.character('<'));
		/**
		 * Element and attribute names end at whitespace, a quote, '/', '=' or '>'.
		 */
		public static final StringBoundaryChecker ELEMENT_BOUNDARY_CHECKER = StringBoundaryChecker.of(BoundaryInstructions.pattern(Pattern.compile("[\t\n\f\r \"'/=>]")));
		/**
		 * Scanning inside a CDATA section stops at each ']' so that the closing sequence can be
		 * checked.
		 */
		public static final StringBoundaryChecker CDATA_BOUNDARY_CHECKER = StringBoundaryChecker.of(BoundaryInstructions.character(']'));

		/**
		 * <p>
		 * escapes markup characters and the whitespace characters tab, LF, FF
		 * and CR.
		 */
		public static final StringEscapeTransformer DEFAULT_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
				EscapeInstructions.string("\t", "&#x09;"), EscapeInstructions.string("\n", "&#x0A;"),
				EscapeInstructions.string("\f", "&#x0C;"), EscapeInstructions.string("\r", "&#x0D;"),
				EscapeInstructions.string("\"", "&quot;"), EscapeInstructions.string("'", "&apos;"),
				EscapeInstructions.string("&", "&amp;"), EscapeInstructions.string("<", "&lt;"),
				EscapeInstructions.string(">", "&gt;"),
				EscapeInstructions.codePointPattern(0x00_FF_FF_FF, Pattern.compile("&#x([0-9A-Fa-f]{1,6});"), "&#x%06X;"),
				EscapeInstructions.codePointPattern(9999999, Pattern.compile("&#(.{0})([0-9]{1,7});"), "&#%07;"),
				EscapeInstructions.illegalSymbolCodePointString("&#"));

		/**
		 * <p>
		 * escapes markup characters and leaves whitespace as it is.
		 */
		public static final StringEscapeTransformer NON_WHITESPACE_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(EscapeInstructions.string("\"", "&quot;"), EscapeInstructions.string("'", "&apos;"), EscapeInstructions.string("&", "&amp;"), EscapeInstructions.string("<", "&lt;"), EscapeInstructions.string(">", "&gt;"), EscapeInstructions.codePointPattern(0x00_FF_FF_FF, Pattern.compile("&#x([0-9A-Fa-f]{1,6});"), "&#x%06X;"), EscapeInstructions.codePointPattern(9999999, Pattern.compile("&#(.{0})([0-9]{1,7});"), "&#%07;"), EscapeInstructions.illegalSymbolCodePointString("&#"));
	}

	/**
	 * The node's qualified name; setIdentifier replaces it and returns a node so calls can be
	 * chained.
	 */
	QName getIdentifier();


	_IXMLObject setIdentifier(QName identifier);

	public static boolean isProcessorType(final int typeValue) {
		return typeValue == PROCESSOR_TYPE_VALUE;
	}

	/**
	 * Gives false for null instead of throwing.
	 */
	public static boolean isProcessorFrom(_IXMLObject o) {
		return o != null && o.isProcessor();
	}

	/**
	 * The key is printed unescaped, but the value is escaped and quoted. For example, key id with
	 * value a<b gives id="a&lt;b", and a tab in a value becomes &#x09;.
	 */
	public static String toAttributeEntryString(Entry<QName, String> entry) {
		final String key = _IXMLObject._IWriter.toToken(entry.key());
		final String value = _IXMLObject._IWriter.toToken(entry.getValue());
		return key + "=\"" + value + "\"";
	}

	public static String toAttributeString(_IMap<QName, String> attributes) {
		// Each entry is joined with a leading space, so the result can follow the tag name
		// directly, as in <item id="1" x="2">.
		return attributes.entrySet().stream().collect(Collectors.joining(entry -> " " + toAttributeEntryString(entry), "", "", ""));
	}

	public static boolean isCDataString(String s) {
		// Uses find, so a single markup character anywhere in s is enough, such as "a&b".
		return _IXMLObject.Signal.SPECIAL_CHARACTERS.matcher(s).find();
	}

	/**
	 * <p>
	 * escapes a text value; when whitespace is not escaped and the text holds
	 * markup characters, it is wrapped in a CDATA section instead.
	 */
	public static String toXmlString(String s, _IWriter.Parameters parameters) {
		// By default whitespace stays literal.
		StringEscapeTransformer escapeTransformer = _IXMLObject.Signal.NON_WHITESPACE_ESCAPE_TRANSFORMER;
		if (parameters.optionSet().contains(XMLWriteOption.ESCAPE_WHITESPACE)) {
			escapeTransformer = _IXMLObject.Signal.DEFAULT_ESCAPE_TRANSFORMER;
		}
		// CDATA is used only when whitespace is not being escaped; with ESCAPE_WHITESPACE set,
		// markup characters are escaped as entities instead.
		if (isCDataString(s) && escapeTransformer == _IXMLObject.Signal.NON_WHITESPACE_ESCAPE_TRANSFORMER) {
			// Splits every "]]>" so that it cannot end the section early. For example, a]]>b
			// becomes <![CDATA[a]]]]><![CDATA[>b]]>, which a parser joins back into a]]>b.
			return _IXMLObject.Signal.OPENING_CDATA + _HandlerString.replace(s, "]]>", "]]]]><![CDATA[>") + "]]>";
		}
		// Reached when whitespace is escaped, or when no markup character is present. With
		// whitespace escaping, a tab in "a\tb" gives "a&#x09;b".
		return _IXMLObject._IWriter.toToken(s, escapeTransformer);
	}

	public static String toOpeningXmlTag(_IMap<QName, String> attributes, boolean isProcessor, boolean autoclose, _IXMLObject._IWriter.Parameters parameters) {
		// Null parameters fail at once. The text from currentPrefix(false) is placed before the
		// tag.
		final String prefix = _HandlerObject.requireNonNull(parameters).currentPrefix(false);
		final String name = _IXMLObject._IWriter.toToken(parameters.toTagName());
		if (isProcessor) {
			// A processing instruction takes the form <?name attrs?>, and autoclose has no effect
			// here.
			return prefix + "<?" + name + toAttributeString(attributes) + "?>";
		}
		final String autocloseString = autoclose ? "/" : "";
		// With name item, attributes {id=1} and autoclose set, this gives <item id="1"/> after the
		// prefix.
		return prefix + "<" + name + toAttributeString(attributes) + autocloseString + ">";
	}

	public static String toOpeningXmlTag(_IMap<QName, String> attributes, boolean autoclose, _IXMLObject._IWriter.Parameters parameters) {
		return toOpeningXmlTag(attributes, false, autoclose, parameters);
	}

	public static String toClosingXmlTag(_IXMLObject._IWriter.Parameters parameters) {
		// Uses the same prefix and name lookups as the opening tag, so both tags must be built
		// from matching parameters for them to pair up.
		final String prefix = parameters.currentPrefix(false);
		final String name = _IXMLObject._IWriter.toToken(parameters.toTagName());
		return prefix + "</" + name + ">";
	}

	public static String toProcessorTag(_IMap<QName, String> attributes, _IXMLObject._IWriter.Parameters parameters) {
		return toOpeningXmlTag(attributes, true, false, parameters);
	}

	public static String toNutProcessorTag(QName name, int type, int count, _IXMLObject._IWriter.Parameters parameters) {
		// A linked map keeps the attribute order name, type, count. The name value is the printed
		// QName, which is escaped again when the attributes are written.
		final _IMap<QName, String> attributes = _HandlerMap.factory().linkedHashMapOf(_HandlerArray.as(Entry.of(QName.of(null, "name"), _IXMLObject._IWriter.toToken(name)), Entry.of(QName.of(null, "type"), _HandlerString.valueOf(type)), Entry.of(QName.of(null, "count"), _HandlerString.valueOf(count))));
		// Renames only the copied parameters to "nut", so the caller's parameters keep their own
		// name. For example, name a, type 10 and count 1 give <?nut name="a" type="10"
		// count="1"?>.
		return toProcessorTag(attributes, parameters.withName(QName.NUT));
	}

	public static String toNutProcessorTag(QName name, int type, _IXMLObject._IWriter.Parameters parameters) {
		// The count defaults to 1.
		return toNutProcessorTag(name, type, 1, parameters);
	}

	public static String newRootProcessorString() {
		// Gives <?xml version="1.0" encoding="UTF-8"?>, placed after the prefix that fresh
		// parameters report at level 0.
		return toProcessorTag(_HandlerMap.factory().linkedHashMapOf(_HandlerArray.as(Entry.of(QName.of(null, "version"),"1.0"), Entry.of(QName.of(null, "encoding"), "UTF-8"))), new _IXMLObject._IWriter.Parameters(QName.ROOT));
	}

	public _IXMLObject applyPrefix(String nutNamespace);

	public _IXMLObject putAttribute(String attributeKey, String attributeValue);

	public _IXMLObject removeAttribute(String attributeKey);

	public _IXMLObject singleChild();

	public _IXMLObject newSProcessor(boolean isProcessor);

	public QName singleIdentifier();

	public String findAttribute(String name);

	public _IMap<String, String> attributes();

	public _IMap<QName, String> qualifiedAttributes();

	public _IXMLObject toArray();

	public boolean isReturnRequired();

	public boolean isProcessorRequired();

	public boolean existsAttribute(String name);

	public _IXMLObject putAttribute(QName qualifiedAttributeKey, String attributeValue);

	@AccessPoint
	public _IXMLObject removeAttribute(QName qualifiedAttributeKey);

	public QName findNextIdentifier(QName nextIdentifier);

	public String findAttribute(QName qualifiedAttributeKey);

	public void writeTo(_L_IOutWriter output, QName nextTagName, _IWriteOption... options);

	public String toString(QName nextTagName, _IWriteOption... options);

	public String toPrettyString(QName nextTagName, _IWriteOption... options);

	public _IXMLObject putSObject(QName identifier, _ISObject value, boolean isSingle, boolean isClosed);

	public _IXMLObject putEmpty(QName identifier);

	public _IXMLObject putBoolean(QName identifier, Boolean value);

	public _IXMLObject putInteger(QName identifier, _L_IBigInteger value);

	public _IXMLObject putDecimal(QName identifier, _L_IBigDecimal value);

	public _IXMLObject putString(QName keyElement, String singleChild);

	public _IXMLObject putData(QName identifier, byte[] value);

	public _IXMLObject putArray(QName identifier, boolean isSingle);

	public _IXMLObject putObject(QName keyElement, boolean isSingle);

	public Boolean findBoolean(QName identifier);

	public BigInteger findInteger(QName identifier);

	public BigDecimal findDecimal(QName identifier);

	public String findString(QName identifier);

	public byte[] findData(QName identifier);

	public boolean containsKey(QName identifier);

	public _IXMLObject findObject(QName qualifiedIdentifier);

	public _IXMLObject removeObject(QName qualifiedIdentifier, boolean removeAtIndex);

	public _IMap<QName, _IXMLObject> qualifiedNameMappingObjects();

	public default boolean isProcessor() {
		// Decided only by the node's type value, through the same check as isProcessorType.
		return isProcessorType(getTypeValue());
	}

	public default _IXMLObject readFrom(_IXMLObject._IReader reader, _IXMLObject._IReader.Parameters parameters) {
		// The default reads nothing and returns the node unchanged.
		return this;
	}

	public default void writeTo(_IXMLObject._IWriter writer, _IXMLObject._IWriter.Parameters parameters) {
		// Clears the parent on a copy of the parameters, so this node is written with no parent
		// while the caller's parameters stay as they were.
		writer.write(this, parameters.withParent(null));
	}

}
