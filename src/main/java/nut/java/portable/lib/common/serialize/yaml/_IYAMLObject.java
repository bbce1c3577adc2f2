/*
 * Defines the typed, serializable YAML node: its block style, chomping and JSON-syntax properties,
 * nested writer and reader contracts with their parameter classes, and shared Signal constants.
 * Signal holds flag bits, patterns, a line boundary checker and escape transformers. Static
 * helpers classify strings, such as key and dash suffixes and null literals, and decide when a
 * plain scalar must be double-quoted, escaping it through the writer's toToken. The default
 * writeTo hands the object to the writer with a null parent, and the default readFrom returns the
 * object unchanged.
 */
package nut.java.portable.lib.common.serialize.yaml;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.core._ITypedSObject;
import nut.java.portable.lib.common.text.BoundaryInstructions;
import nut.java.portable.lib.common.text.EscapeInstructions;
import nut.java.portable.lib.common.text.NutParseException;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text._IBoundaryInstruction;
import nut.java.portable.lib.common.text._IEscapeInstruction;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.string._HandlerStringFull;
import nut.java.portable.lib.common.util.regex.Pattern;

public
interface // YAML
	_IYAMLObject
extends _ITypedSObject<_IYAMLObject>
{
	interface // WRITER
		_IWriter
	extends _IStringWriter<_IYAMLObject, _L_IOutWriter, _IWriter.Parameters, Integer>
	{
		class // PARAMETERS
			Parameters
		extends _IStringWriter.Parameters<_IYAMLObject, Parameters>
		{

			/**
			 * Each with-method returns an anonymous subclass built by the copy constructor that
			 * overrides one accessor, leaving this instance unchanged; if the copy reports level
			 * 2, withLevelDelta(1) reports 3.
			 */
			@Override
			public
			Parameters
			withLevelDelta(int delta)
			{
				return new Parameters(this)
				{
					@Override
					public
					int
					level()
					{
						return super.level() + delta;
					}
				};
			}

			@Override
			public
			Parameters
			withParent(_IYAMLObject parent)
			{
				return new Parameters(this)
				{
					@Override
					public
					_IYAMLObject
					parent()
					{
						return parent;
					}
				};
			}

			@Override
			public
			Parameters
			withAddedOptions(_IWriteOption... options)
			{
				// The option set is computed once, outside the anonymous class, so optionSet()
				// returns the same set on every call instead of recomputing it.
				final _IOrderedSet<_IWriteOption>
					optionSet = this.computeAddedOptions(options);

				return new Parameters(this)
				{
					@Override
					public
					_IOrderedSet<_IWriteOption>
					optionSet()
					{
						return optionSet;
					}
				};
			}

			public
			Parameters(Parameters parameters)
			{
				super(parameters);
			}

			public
			Parameters(_IWriteOption... options)
			{
				// Fresh writer parameters start at level 0 with no parent, the given options as an
				// ordered set, and a new hash map.
				super(0, null, _HandlerCollection.asOrderedSet(options), _HandlerMap.factory().newHashMap());
			}
		}

		public static
		String
		toToken(String s)
		{
			// Only escapes the text and adds no quotes; toSimpleYamlString wraps the result in
			// double quotes.
			return Signal.STRING_ESCAPE_TRANSFORMER.escape(s);
		}
	}

	interface // READER
		_IReader
	extends _ITypedSObject._IReader<_IYAMLObject, _IYAMLObject, _IReader.Parameters>
	{
		public
		String
		popKeyRefreshLast();

		public
		String
		popKey();

		boolean
		isJsonSyntax();

		class // PARAMETERS
			Parameters
		extends _ITypedSObject._IReader.Parameters<_IYAMLObject, _IYAMLObject, Parameters>
		{
			public
			Parameters(boolean cache, int defaultTypeValue, _IReadOption... options)
			{
				super(cache, defaultTypeValue, 0, null, _HandlerCollection.asOrderedSet(options));
			}
		}

		public default
		NutParseException.Parameters
		newWrongIdentationExceptionParameters()
		{
			// Builds on the reader's generic exception parameters, tagging them with the key
			// "yaml.wrong.indentation" and clearing the fragment.
			return this.newExceptionParameters()
				.setOption("yaml.wrong.indentation")
				.setFragment(null);
		}
	}

	class // SIGNAL
		Signal
	extends _Object
	implements _IStringReader._ISignal
	{
		/**
		 * The four flag values 1, 0x400, 0x00200000 and 0x00400000 are each a distinct single bit,
		 * so they can be combined with bitwise OR without overlapping.
		 */
		public static final
		int
		EXIT_OBJECT = 1;

		public static final
		int
		KEY_CREATED = 0x400;

		public static final
		int
		OBJECT_CREATED = 0x00200000;

		public static final
		int
		ARRAY_ELEMENT_CREATED = 0x00400000;

		/**
		 * Matches exactly one character; toSimpleYamlString applies it only to a key's first
		 * character.
		 */
		public static final
		Pattern
		SPECIAL_CHARACTERS = Pattern.compile("[#&,:<>\\[\\]{|}]");

		/**
		 * Tab, form feed and space.
		 */
		public static final
		String
		TAB_CHARACTERS = "\t\f ";

		/**
		 * KEY_SUFFIX and DASH_SUFFIX are used through matches(), so the whole string must be two
		 * characters: ": " or a colon and a tab match but ": x" does not; "-a" matches, "- " does
		 * not.
		 */
		public static final
		Pattern
		KEY_SUFFIX = Pattern.compile(":\\s");

		public static final
		Pattern
		DASH_SUFFIX = Pattern.compile("-\\S");

		/**
		 * Treats every carriage return or line feed as a boundary.
		 */
		public static final
		StringBoundaryChecker
		BOUNDARY_CHECKER = StringBoundaryChecker.of(new _IBoundaryInstruction[]{
			BoundaryInstructions.pattern(
				Pattern.compile("[\n\r]")
			)
		});

		/**
		 * Turns tab, newline, form feed, carriage return and double quote into backslash sequences
		 * and renders code points up to 0xFFFF as a four-digit u escape and up to 0x10FFFF as an
		 * eight-digit U escape. It also has instructions for malformed u/U escapes, line breaks
		 * followed by whitespace, backslashes and other escape sequences.
		 */
		public static final
		StringEscapeTransformer
		STRING_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(new _IEscapeInstruction[]{
			EscapeInstructions.string("\t", "\\t"),
			EscapeInstructions.string("\n", "\\n"),
			EscapeInstructions.string("\f", "\\f"),
			EscapeInstructions.string("\r", "\\r"),
			EscapeInstructions.string("\"", "\\\""),
			EscapeInstructions.codePointPattern(0xffff, Pattern.compile("\\\\u([0-9a-fA-F]{4})")    , "\\u%04X"),
			EscapeInstructions.codePointPattern(0x10ffff, Pattern.compile("\\\\U([0-9a-fA-F]{8})") , "\\U%08X"),
			EscapeInstructions.illegalSymbolCodePointPattern(Pattern.compile("\\\\[uU]")),
			EscapeInstructions.symbolPattern(Pattern.compile("(?:\r\n|\n|\r)\\s*(.{0})")),
			EscapeInstructions.string("\\", "\\\\"),
			EscapeInstructions.invalidSymbolPatternWithMatch(Pattern.ESCAPE_SEQUENCE)
		});

		public static final
		StringEscapeTransformer
		LITERAL_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(new _IEscapeInstruction[]{
			EscapeInstructions.string("'", "''"),
			EscapeInstructions.symbolPattern(Pattern.compile("(?:\r\n|\n|\r)\\s*(.{0})")),
			EscapeInstructions.symbolPattern(Pattern.compile("\\s+(?=#)(.{0})"))
		});

		public static final
		StringEscapeTransformer
		DEFAULT_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(new _IEscapeInstruction[]{
			EscapeInstructions.symbolPattern(Pattern.compile("(?:\r\n|\n|\r)\\s*(.{0})")),
			EscapeInstructions.symbolPattern(Pattern.compile("\\s+(?=#)(.{0})"))
		});
	}

	BlockStyle
	getBlockStyle();

	BlockChomping
	getBlockChomping();

	boolean
	getJsonSyntax();

	_IYAMLObject
	setBlockStyle(BlockStyle style);

	_IYAMLObject
	setBlockChomping(BlockChomping chomping);

	_IYAMLObject
	setJsonSyntax(boolean jsonSyntax);

	public static
	Optional<YAMLTabOption>
	computeTabOption(_IReader.Parameters parameters)
	{
		// Yields an arbitrary non-null YAMLTabOption from the reader's options, or an empty
		// Optional when none is present.
		return parameters.optionSet().stream()
			.filterInstanceCast(Clazz.of(YAMLTabOption.class))
			.filterNonNull()
			.findAny();
	}

	public static
	boolean
	isKeySuffix(String s)
	{
		return Signal.KEY_SUFFIX.matcher(s).matches();
	}

	public static
	boolean
	isDashSuffix(String s)
	{
		return Signal.DASH_SUFFIX.matcher(s).matches();
	}

	public static
	boolean
	isNullString(String s)
	{
		// Only the exact strings "null" and "~" count; "Null" or "NULL" do not.
		return _HandlerObject.equals("null", s)
			|| _HandlerObject.equals("~", s)
		;
	}

	public static
	String
	toSimpleYamlString(String key, boolean intOnly)
	{
		// An empty key is caught first, so the first-character substring below is never taken on
		// an empty string. Keys that could read as YAML syntax or literals are quoted: "true", "a:
		// b" and "#x" are quoted, "name" is returned as is, and "123" is quoted only when intOnly
		// is true.
		if
		(
			_HandlerString.length(key) == 0
			|| _HandlerStringFull.containsNonAscii(key)
			|| Signal.SPECIAL_CHARACTERS.matcher(_HandlerString.substring(key,0,1)).matches()
			|| ':' == _HandlerString.charAt(key, -1)
			|| ' ' == _HandlerString.charAt(key, 0)
			|| ' ' == _HandlerString.charAt(key, -1)
			|| '"' == _HandlerString.charAt(key, 0)
			|| _HandlerString.startsWith(key, "-")
			||          _HandlerString.contains(key,  '\t')
			||          _HandlerString.contains(key, '\n')
			||          _HandlerString.contains(key, '\f')
			||          _HandlerString.contains(key, '\r')
			||          _HandlerString.contains(key, '#')
			||          _HandlerString.contains(key, ": ")
			|| _HandlerObject.equals(key, "null")
			|| _HandlerObject.equals(key, "~")
			|| _HandlerObject.equals(key, "false")
			|| _HandlerObject.equals(key, "true")
			|| (
							intOnly && _HandlerStringFull.isNumeric(key)
			   )
		)
		{
			// A key holding a tab comes back as a double-quoted string with the tab written as a
			// backslash-t sequence.
			return '"' + _IWriter.toToken(key) + '"';
		}
		return key;
	}

	/**
	 * @param jsonSyntax {@code true} for JSON/YAML syntax, {@code false} for YAML
	 */
	public
	_IYAMLObject
	applyJsonSyntax(boolean jsonSyntax);

	public
	_IYAMLObject
	applyBlockStyle(BlockStyle style);

	public
	_IYAMLObject
	applyBlockChomping(BlockChomping chomping);


	public default
	_IYAMLObject
	readFrom(_IReader reader, _IReader.Parameters parameters)
	{
		// Makes no call on the reader and returns this unchanged.
		return this;
	}

	public default
	void
	writeTo(_IWriter writer, _IWriter.Parameters parameters)
	{
		// Clears the parent before handing off, so the writer sees this object with no parent.
		writer.write(this, parameters.withParent(null));
	}
}
