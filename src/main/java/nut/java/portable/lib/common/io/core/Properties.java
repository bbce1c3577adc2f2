package nut.java.portable.lib.common.io.core;

import java.util.TreeMap;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.text.BoundaryInstructions;
import nut.java.portable.lib.common.text.CommonStringReader;
import nut.java.portable.lib.common.text.CommonStringWriter;
import nut.java.portable.lib.common.text.EscapeInstructions;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text.TokenInstructions;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.text._ITokenInstruction;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core.LinkedHashMap;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * A map storing key-value pair strings.<br>
 * The format of properties can be found {@link #fromReader(_IInReader, _IReadOption...)} here.<br>
 */
@API
public
class Properties extends LinkedHashMap<String, String> {

    /**
     * Enumerates available options of {@link Writer} used by {@link #writeTo(_IOutWriter, _IWriteOption...)}.
     */
    public static
    class WriteOption extends _Object implements _IWriteOption {

        /**
         * Omits the line separator after the last entry.
         */
        public static final WriteOption MALFORMED = new WriteOption();

        /**
         * Instances exist only as the constants here or in subclasses.
         */
        protected WriteOption() { }

    }

    /**
     * A parser to parse properties.<br>
     * Each line holds a key, optionally followed by {@code '='} or {@code ':'} and a value.
     * Lines starting with {@code '#'} or {@code '!'} are comments.
     * {@code '\t'}, {@code '\f'} and {@code ' '} are ignored around tokens.
     *
     * @see Properties
     * @see _IStringReader
     * @see CommonStringReader
     */
    public static
    class Reader extends CommonStringReader<Properties, Reader.Parameters> {

        /**
         * Parameters of {@link Reader}.
         */
        public static
        class Parameters extends _IStringReader.Parameters<Properties, Parameters> {

            /**
             * Constructs parameters holding the given options.
             */
            public Parameters(_IReadOption...options) {
                super(0, null, _HandlerCollection.asOrderedSet(options));
            }

        }

        /**
         * Null while the current entry's key is still being read; isKey() depends on this.
         */
        private String key;
        /**
         * Null until a separator or a value token is seen; popValue() turns null into an empty
         * string.
         */
        private String value;

        /**
         * Held per reader because the actions are bound to this instance.
         */
        private final TreeMap<_ITokenInstruction, _IAction<Properties, Parameters>> tokenTable = new TreeMap<>();

        public Reader(_IStringIterator stringIterator) {
            super(stringIterator);
            // Both '\r' and '\n' end a line, so all three line endings are accepted.
            tokenTable.put(
                    TokenInstructions.ofCharacter('\r'),
                    this::parseNewline
            );
            tokenTable.put(
                    TokenInstructions.ofCharacter('\n'),
                    this::parseNewline
            );
            // '=' and ':' are equivalent separators between key and value.
            tokenTable.put(
                    TokenInstructions.ofCharacter('='),
                    this::parseEqual
            );
            tokenTable.put(
                    TokenInstructions.ofCharacter(':'),
                    this::parseEqual
            );
            // '#' and '!' start a comment only where a key is expected; see parseComment.
            tokenTable.put(
                    TokenInstructions.ofCharacter('#'),
                    this::parseComment
            );
            tokenTable.put(
                    TokenInstructions.ofCharacter('!'),
                    this::parseComment
            );
        }

        /**
         * Clears the key so the next token starts a new entry.
         */
        public String popKey() {
            final String oldKey = key;
            key = null;
            return oldKey;
        }

        /**
         * A key with no separator and no value maps to an empty string.
         */
        public String popValue() {
            final String oldValue = value == null ? "" : value;
            value = null;
            return oldValue;
        }

        @Override
        public boolean exactMatch() {
            return true;
        }

        @Override
        public String ignoredTokens() {
            return "\t\f ";
        }

        /**
         * Any character without an entry in the token table starts a key or value token.
         */
        @Override
        public _IAction<Properties, Parameters> defaultAction() {
            return this::parseDefault;
        }

        @Override
        public TreeMap<_ITokenInstruction, _IAction<Properties, Parameters>> tokenTable() {
            return tokenTable;
        }

        /**
         * Elsewhere, '#' or '!' is plain text. The newline is not consumed, so parseNewline still
         * runs for this line. A comment line never creates an entry.
         */
        protected int parseComment(Properties generatedObject, Parameters parameters) {
            if (!isKey()) {
                return parseDefault(generatedObject, parameters);
            }
            while (hasNext() && !hasNextNewline()) {
                next();
            }
            return 0;
        }

        @SuppressWarnings("unused")
        protected int parseNewline(@AccessPoint Properties generatedObject, @AccessPoint Parameters parameters) {
            nextNewline();
            // a line ending after a key completes the entry
            return key == null ? 0 : Signal.VALUE_CREATED;
        }

        /**
         * Reads one key or value token. Escapes are resolved first, so an escaped separator or
         * line break does not end the token. In a key the token also stops before ':' or '='.
         * Surrounding blanks are stripped.
         */
        protected int parseDefault(@AccessPoint Properties generatedObject, @AccessPoint Parameters parameters) {
            while (hasNext()) {
                if (Signal.ESCAPE_TRANSFORMER.tryUnescape(manager(), this).isPresent()) {
                    continue;
                }
                if (hasNextNewline()) {
                    break;
                }
                // Separators end only a key, so "a=b=c" reads as key "a" and value "b=c".
                if (isKey()) {
                    if (Signal.BOUNDARY_CHECKER.tryParse(this).isPresent()) {
                        break;
                    }
                }
                manager().append(next());
            }
            final String token = _HandlerString.strip(manager().toString());
            if (isKey()) {
                key = token;
                // At end of input no newline follows, so the entry is completed here.
                return hasNext() ? 0 : Signal.KEY_CREATED | Signal.VALUE_CREATED;
            }
            value = token;
            return hasNext() ? 0 : Signal.VALUE_CREATED;
        }

        /**
         * Any separator after the first one is read as value text, so "a==b" gives the value "=b".
         */
        protected int parseEqual(Properties generatedObject, Parameters parameters) {
            if (value != null) {
                return parseDefault(generatedObject, parameters);
            }
            // A line starting with a separator, such as "=x", maps the empty key to "x".
            key = key == null ? "" : key;
            value = "";
            // Consumes the separator itself.
            next();
            return Signal.KEY_CREATED;
        }

        protected boolean isKey() {
            return key == null;
        }

    }

    /**
     * A writer that writes each entry of properties as {@code key = value} on its own line.
     *
     * @see Properties
     * @see _IStringWriter
     * @see CommonStringWriter
     */
    public static
    class Writer extends CommonStringWriter<Properties, _IOutWriter, Writer.Parameters, Properties> {

        /**
         * see {@link Writer}.
         */
        public static
        class Parameters extends _IStringWriter.Parameters<Properties, Parameters> {

            /**
             * Constructs parameters holding the given options.
             */
            public Parameters(_IWriteOption...options) {
                super(0, null, _HandlerCollection.asOrderedSet(options), _HandlerMap.factory().newHashMap());
            }

        }

        public Writer(_IOutWriter writer) {
            super(writer);
        }

        @Override
        public _IFunction<Properties, Properties> keyMapper() {
            return FunctionBuilder.identity();
        }

        @Override
        public _IAction<Properties, _IOutWriter, Parameters> defaultWriteAction() {
            return this::writeDefault;
        }

        /**
         * Every source is written by writeDefault.
         */
        @Override
        public _IPredicate<Properties> isDefaultAction() {
            return PredicateBuilder.alwaysTrue();
        }

        @Override
        public _IMap<Properties, _IAction<Properties, _IOutWriter, Parameters>> writeTable() {
            return null;
        }

        /**
         * Keys and values are escaped so that ':', '=', tabs and line breaks read back unchanged.
         * With the default options, {a=1, b=2} is written as "a = 1" and "b = 2", each followed by
         * a newline. An empty map writes nothing.
         */
        protected void writeDefault(Properties source, _IOutWriter target, Parameters parameters) {
            int i = 0;
            for (Entry<String, String> entry : source.entrySet()) {
                final String key = Signal.ESCAPE_TRANSFORMER.escape(entry.key());
                final String value = Signal.ESCAPE_TRANSFORMER.escape(entry.getValue());
                target.write(key + " = " + value);
                ++i;
                // i reaches size() only on the last entry, and MALFORMED drops only that entry's
                // newline.
                if (i == source.size() && parameters.optionSet().contains(WriteOption.MALFORMED)) {
                    continue;
                }
                target.write(_HandlerString.newline());
            }
        }

    }

    /**
     * Signals and escape rules used in {@link Writer} and {@link Reader}.
     */
    public static
    class Signal extends _Object implements _IStringReader._ISignal {

        /**
         * These are distinct bits, so parseDefault can return both flags OR-ed together.
         */
        public static final int KEY_CREATED = 1 << 10;
        public static final int VALUE_CREATED = 1 << 20;

        /**
         * Marks where a key ends.
         */
        public static final StringBoundaryChecker BOUNDARY_CHECKER = StringBoundaryChecker.of(
                BoundaryInstructions.pattern(Pattern.compile("[:=]"))
        );

        public static final StringEscapeTransformer ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
                EscapeInstructions.string("\t", "\\t"),
                EscapeInstructions.string("\n", "\\n"),
                EscapeInstructions.string("\f", "\\f"),
                EscapeInstructions.string("\r", "\\r"),
                EscapeInstructions.string(":", "\\:"),
                EscapeInstructions.string("=", "\\="),
                EscapeInstructions.codePointPattern(0xFFFF, Pattern.compile("\\\\u([0-9a-fA-F]{4})"), "\\u%04X"),
                EscapeInstructions.illegalSymbolCodePointString("\\u"),
                EscapeInstructions.symbolPattern(Pattern.compile("\\\\(?:\r\n|\n|\r)\\s*(.{0})")),
                EscapeInstructions.string("\\", "\\\\"),
                EscapeInstructions.symbolPattern(Pattern.compile("\\\\(.{0})"))
        );

    }

    /**
     * Decides which value is kept when a key already exists; see resolveConflict.
     */
    public static
    class MergeStrategy extends _Enum {

        public static final MergeStrategy PREFER_OLD = new MergeStrategy();
        public static final MergeStrategy PREFER_NEW = new MergeStrategy();

        protected MergeStrategy() { }

    }

    /**
     * Reads properties from the given reader using {@link Reader}.<br>
     * <p>
     * Each line holds a key, optionally followed by {@code '='} or {@code ':'} and a value.
     * A key without a value is mapped to an empty string.
     * If a key occurs more than once, the last value is used.
     * {@code '\r'}, {@code '\n'} and {@code '\r\n'} all end a line.
     * </p>
     *
     * @param inReader contains an {@link Properties}.
     * @return the properties read.
     */
    public static
    Properties fromReader(_IInReader inReader, _IReadOption...options) {
        final Properties properties = new Properties();
        final Reader reader = new Reader(new InReaderStringIterator(inReader));
        final Reader.Parameters parameters = new Reader.Parameters(options);
        while (reader.hasNext()) {
            // A later put overwrites an earlier one, so the last value for a repeated key wins.
            int i = reader.parse(properties, parameters);
            if (reader.containsSignal(i, Signal.VALUE_CREATED)) {
                properties.put(reader.popKey(), reader.popValue());
            }
        }
        if (reader.key != null) {
            // a key followed by '=' ends the input without a newline
            properties.put(reader.popKey(), reader.popValue());
        }
        return properties;
    }

    public static
    Properties fromString(String string, _IReadOption...options) {
        // The StringInReader is closed once parsing ends.
        try (final StringInReader reader = new StringInReader(string)) {
            return Properties.fromReader(reader, options);
        }
    }

    /**
     * Writes all entries in this {@link Properties} to the given writer.<br>
     * The format of properties can be found {@link #fromReader(_IInReader, _IReadOption...)} here.
     *
     * @param writer for output.
     */
    public
    void writeTo(_IOutWriter writer, _IWriteOption... writeOptions) {
        new Writer(writer).write(this, new Writer.Parameters(writeOptions));
    }

    /**
     * When the key is already present, the stored value is chosen by resolveConflict.
     */
    public
    String merge(String key, String value, MergeStrategy mergeStrategy) {
        return super.merge(key, value, (oldV, newV) -> resolveConflict(oldV, newV, mergeStrategy));
    }

    public
    Properties mergeAll(Properties properties, MergeStrategy mergeStrategy) {
        for (Entry<String, String> entry : properties.entrySet()) {
            merge(entry.key(), entry.getValue(), mergeStrategy);
        }
        return this;
    }

    /**
     * @see #writeTo(_IOutWriter, _IWriteOption...)
     */
    public
    String toString(_IWriteOption...options) {
        // The writer is closed after its text has been taken.
        try (final _IOutWriter writer = new StringOutWriter()) {
            writeTo(writer, options);
            return writer.toString();
        }
    }

    /**
     * @return the string representation of all entries in this {@link Properties}.
     * @see #toString(_IWriteOption...)
     */
    @Override
    public
    String toString() {
        // No options are passed, so the last entry keeps its trailing newline.
        return toString(_IWriteOption.EMPTY);
    }

    /**
     * Only PREFER_OLD keeps the old value; PREFER_NEW or null takes the new one.
     */
    protected
    String resolveConflict(String oldValue, String newValue, MergeStrategy mergePriority) {
        if (mergePriority == MergeStrategy.PREFER_OLD) {
            return oldValue;
        }
        return newValue;
    }

}
