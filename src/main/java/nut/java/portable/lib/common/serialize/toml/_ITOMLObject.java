/*
 * Defines the TOML node contract on top of the typed serialized-object tree. It also holds the
 * reader and writer parameter types, the signal constants, boundary checkers and escape tables
 * used for TOML text, and static helpers that quote strings and keys. Parameter objects are never
 * changed in place: each with... method returns a copy that overrides a single accessor. The
 * default writeTo passes this node to the writer with its parent cleared, and the default readFrom
 * returns the node unchanged.
 */
package nut.java.portable.lib.common.serialize.toml;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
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
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.outer.string._HandlerStringFull;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.reflect.common.AccessPoint;

public interface _ITOMLObject extends _ITypedSObject<_ITOMLObject> {
	/**
	 * Reader-side operations over the key path being parsed: coordinators to reach keys, level
	 * shifts, a state check, and exception parameters for duplicated or malformed keys.
	 */
	interface _IReader extends _ITypedSObject._IReader<_ITOMLObject, _ITOMLObject, _ITOMLObject._IReader.Parameters> {
		class Parameters extends _ITypedSObject._IReader.Parameters<_ITOMLObject, _ITOMLObject, Parameters> {
			/**
			 * The options array becomes an ordered set, and the parent starts out null.
			 */
			public Parameters(final boolean cache, final int defaultTypeValue, final _IReadOption... options) {
				super(cache, defaultTypeValue, 0, null, _HandlerCollection.asOrderedSet(options));
			}

			public Parameters(final Parameters parameters) {
				super(parameters);
			}

			/**
			 * Returns a copy that overrides only parent(), leaving this instance as it was.
			 */
			@Override
			public Parameters withParent(final _ITOMLObject parent) {
				return new Parameters(this) {
					@Override
					public _ITOMLObject parent() {
						return parent;
					}
				};
			}

			/**
			 * False for parameters without a parent; otherwise a node counts as inline exactly
			 * when its direct parent is.
			 */
			public boolean isInlineSyntax() {
				return this.parent() != null && this.parent().getInlineSyntax();
			}
		}

		TOMLKey.Coordinator nextKeyCoordinator();
		TOMLKey.Coordinator firstKeyCoordinator();

		boolean hasRemainingKey();

		@AccessPoint
		void increaseLevel();

		@AccessPoint
		void decreaseLevel();

		/** Throws if the current state of the keys is illegal. */
		void throwIfIllegalState();

		NutParseException.Parameters newDuplicatedKeyExceptionParameters();
		@AccessPoint
		NutParseException.Parameters newKeysExceptionParameters();
	}
	interface _IWriter extends _IStringWriter<_ITOMLObject, _L_IOutWriter, _ITOMLObject._IWriter.Parameters, Integer> {
		class Parameters extends _IStringWriter.Parameters<_ITOMLObject, Parameters> {
			/**
			 * Null for parameters built from options; a value comes only from a withParentKey
			 * override.
			 */
			private final String parentKey;

			public Parameters(final _IWriteOption... options) {
				super(0, null, _HandlerCollection.asOrderedSet(options), _HandlerMap.factory().newHashMap());

				this.parentKey = null;
			}

			public Parameters(final Parameters parameters) {
				super(parameters);

				// Reads through the accessor rather than the field, so a key supplied by a
				// withParentKey override survives later copies made by withParent or
				// withAddedOptions.
				this.parentKey = parameters.parentKey();
			}

			public String parentKey() {
				return this.parentKey;
			}

			public Parameters withParentKey(final String key) {
				return new Parameters(this) {
					@Override
					public String parentKey() {
						return key;
					}
				};
			}

			@Override
			public Parameters withParent(final _ITOMLObject parent) {
				return new Parameters(this) {
					@Override
					public _ITOMLObject parent() {
						return parent;
					}
				};
			}

			@Override
			public Parameters withAddedOptions(final _IWriteOption... options) {
				// The merged set is computed once here, and the override returns that same set on
				// every call.
				final _IOrderedSet<_IWriteOption> optionSet = this.computeAddedOptions(options);

				return new Parameters(this) {
					@Override
					public _IOrderedSet<_IWriteOption> optionSet() {
						return optionSet;
					}
				};
			}
		}

		/**
		 * Escapes s with the default transformer and adds no quotes.
		 */
		static String toToken(final String s) {
			return toToken(s, Signal.DEFAULT_ESCAPE_TRANSFORMER);
		}

		static String toToken(final String s, final StringEscapeTransformer transformer) {
			return transformer.escape(s);
		}
	}
	class Signal extends _Object implements _IStringReader._ISignal {
		/**
		 * EXIT_OBJECT, KEY_CREATED and OBJECT_CREATED each hold a single distinct bit, so they can
		 * be combined with bitwise OR without overlap.
		 */
		public static final int EXIT_OBJECT = 1;
		public static final int KEY_CREATED = 0x400;
		public static final int OBJECT_CREATED = 0x200000;
		/**
		 * Matches any of # , = \ [ ] { }; a key containing one of them is quoted by
		 * toSimpleTomlKeyString.
		 */
		public static final Pattern SPECIAL_CHARACTERS = Pattern.compile("[#,=\\\\\\[\\]{}]");
		/**
		 * An unquoted value ends at whitespace, a single or double quote, a comma, an equals sign,
		 * a closing bracket or a closing brace.
		 */
		public static final StringBoundaryChecker DEFAULT_BOUNDARY_CHECKER = StringBoundaryChecker.of(
				BoundaryInstructions.pattern(Pattern.compile("[\t\n\f\r \"',=\\]}]"))
		);
		/**
		 * Same set as the default checker plus the dot, so a bare key stops at each dot and yields
		 * one segment per part.
		 */
		public static final StringBoundaryChecker KEY_BOUNDARY_CHECKER = StringBoundaryChecker.of(
				BoundaryInstructions.pattern(Pattern.compile("[\t\n\f\r \"',.=\\]}]"))
		);
		public static final StringEscapeTransformer DEFAULT_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
				EscapeInstructions.string("\t", "\\t"),
				EscapeInstructions.string("\n", "\\n"),
				EscapeInstructions.string("\f", "\\f"),
				EscapeInstructions.string("\r", "\\r"),
				EscapeInstructions.string("\"", "\\\""),
				/* unicode escape chars. */
				EscapeInstructions.codePointPattern(0xFFFF, Pattern.compile("\\\\u([0-9a-fA-F]{4})"), "\\u%04X"),
				EscapeInstructions.codePointPattern(0x10FFFF, Pattern.compile("\\\\U([0-9a-fA-F]{8})"), "\\U%08X"),
				EscapeInstructions.illegalSymbolCodePointPattern(Pattern.compile("\\\\[uU]")),
				EscapeInstructions.invalidSymbolPatternWithoutMatch(Pattern.NEWLINE, "unexpected.newline"),
				EscapeInstructions.string("\\", "\\\\"),
				EscapeInstructions.invalidSymbolPatternWithMatch(Pattern.ESCAPE_SEQUENCE)
		);
		/**
		 * Handles only the single quote; every other character passes through unchanged.
		 */
		public static final StringEscapeTransformer LITERAL_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
				EscapeInstructions.string("'", "\\'")
		);
		/**
		 * Like the default table but without the tab, newline, form feed and carriage return
		 * entries or the newline check, so line breaks stay raw inside triple-quoted strings.
		 */
		public static final StringEscapeTransformer MULTILINE_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
				EscapeInstructions.string("\"", "\\\""),
				/* unicode escape chars. */
				EscapeInstructions.codePointPattern(0xFFFF, Pattern.compile("\\\\u([0-9a-fA-F]{4})"), "\\u%04X"),
				EscapeInstructions.codePointPattern(0x10FFFF, Pattern.compile("\\\\U([0-9a-fA-F]{8})"), "\\U%08X"),
				EscapeInstructions.illegalSymbolCodePointPattern(Pattern.compile("\\\\[uU]")),
				EscapeInstructions.string("\\", "\\\\")
		);
	}

	boolean getInlineSyntax();
	_ITOMLObject setInlineSyntax(boolean inlineSyntax);

	/**
	 * Both "null" and "~" count as null markers; toSimpleTomlKeyString quotes keys spelled this
	 * way.
	 */
	static boolean isNullString(final String s) {
		return _HandlerObject.equals("null", s) || _HandlerObject.equals("~", s);
	}

	/**
	 * Wraps the escaped text in double quotes, e.g. a"b becomes "a\"b".
	 */
	static String toSimpleTomlString(final String s) {
		return "\"" + _IWriter.toToken(s) + "\"";
	}

	/**
	 * The caller picks the transformer, e.g. MULTILINE_ESCAPE_TRANSFORMER, which leaves line
	 * breaks unescaped.
	 */
	public static String toMultilineTomlString(final String s, final StringEscapeTransformer transformer) {
		return "\"\"\"" + _IWriter.toToken(s, transformer) + "\"\"\"";
	}

	/**
	 * Quotes the key when it is empty or contains non-ASCII text, a special character, a dot, |,
	 * &, whitespace or a quote. It also quotes the exact words null, ~, true and false; any other
	 * key is only escaped. E.g. name stays name, a.b becomes "a.b", and the empty string becomes
	 * "".
	 */
	static String toSimpleTomlKeyString(final String s) {
		return _HandlerString.length(s) == 0
				|| _HandlerStringFull.containsNonAscii(s) || Signal.SPECIAL_CHARACTERS.matcher(s).find()
				|| _HandlerString.contains(s, '.') || _HandlerString.contains(s, '|') || _HandlerString.contains(s, '&')
				|| _HandlerString.contains(s, '\n') || _HandlerString.contains(s, '\r') || _HandlerString.contains(s, '\t')
				|| _HandlerString.contains(s, '\f') || _HandlerString.contains(s, ' ') || _HandlerString.contains(s, '"')
				|| _HandlerString.contains(s, '\'') || _HandlerObject.equals(s, "null")
				|| _HandlerObject.equals(s, "~") || _HandlerObject.equals(s, "false")
				|| _HandlerObject.equals(s, "true") ? toSimpleTomlString(s) : _IWriter.toToken(s);
	}

	boolean isTableApplicable();

	_ITOMLObject applyInlineSyntax(boolean inlineSyntax);

	/**
	 * Reads nothing from the reader and returns this node unchanged.
	 */
	default _ITOMLObject readFrom(final _IReader reader, final _IReader.Parameters parameters) {
		return this;
	}

	/**
	 * Passes a copy of the parameters whose parent is null, so the writer gets no parent for this
	 * node and the caller's parameters stay as they were.
	 */
	default void writeTo(final _IWriter writer, final _IWriter.Parameters parameters) {
		writer.write(this, parameters.withParent(null));
	}
}
