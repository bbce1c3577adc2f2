/*
 * Defines the CSV member of the typed serialized-object family, with reader and writer parameter
 * types and a Signal class holding bit flags and quoting rules. The static helpers read the
 * delimiter and the column range from the first CSVLineOption in an option set that sets each
 * value. The delimiter defaults to a comma. When writing, toCsvString quotes a value that contains
 * a newline, carriage return, quote or the delimiter, and doubles each inner quote. When reading,
 * a quoted field is unescaped up to its closing quote.
 */
package nut.java.portable.lib.common.serialize.csv;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.core._ITypedSObject;
import nut.java.portable.lib.common.text.EscapeInstructions;
import nut.java.portable.lib.common.text.NutParseException;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text.StringResult;
import nut.java.portable.lib.common.text.TokenInstructions;
import nut.java.portable.lib.common.text._IEscapeInstruction;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.text._ITokenInstruction;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.regex.Pattern;

public interface _ICSVObject extends _ITypedSObject<_ICSVObject> {

    interface _IReader extends _ITypedSObject._IReader<_ICSVObject, _ICSVObject, _IReader.Parameters> {

        class Parameters extends _ITypedSObject._IReader.Parameters<_ICSVObject, _ICSVObject, Parameters> {

            public Parameters(boolean aCache, int aDefaultTypeValue, _IReadOption... aOptions) {
                // Reader parameters always start at level zero with no parent, and the option set
                // is built from the given options.
                super(aCache, aDefaultTypeValue, 0, null, _HandlerCollection.asOrderedSet(aOptions));
            }

        }

        boolean isPossiblyMalformed();

        String popKey();

        default NutParseException.Parameters newInconsistentColumnsExceptionParameters(int aTargetHeaderColumnSize, int aErrorIndex) {
            // The message arguments, in order, are the expected header column count, the failing
            // index, and the line and column taken from the reader's position when this is called.
            return new NutParseException.Parameters("csv.inconsistent.columns") {

                @Override
                public Object[] toArguments() {
                    return _HandlerArray.as(new Integer[]{aTargetHeaderColumnSize, aErrorIndex, getLine(), getColumn()});
                }

            }.setLine(line()).setColumn(column());
        }

    }

    /**
     * The writer's result type is Integer.
     */
    interface _IWriter extends _IStringWriter<_ICSVObject, _L_IOutWriter, _IWriter.Parameters, Integer> {

        class Parameters extends _IStringWriter.Parameters<_ICSVObject, Parameters> {

            public Parameters(Parameters aVariables) {
                // Each with method below wraps a copy made by this constructor in an anonymous
                // subclass that overrides a single accessor, so the original Parameters stay
                // unchanged.
                super(aVariables);
            }

            public Parameters(_IWriteOption... aOptions) {
                // Writer parameters start at level zero with no parent and an empty hash map.
                super(0, null, _HandlerCollection.asOrderedSet(aOptions), _HandlerMap.factory().newHashMap());
            }

            @Override
            public Parameters withLevelDelta(int aLevelDelta) {
                return new Parameters(this) {
                    @Override
                    public int level() {
                        // The delta is added on each call to level(). For example, with a base
                        // level of 2 and a delta of 1, level() returns 3.
                        return super.level() + aLevelDelta;
                    }
                };
            }

            @Override
            public Parameters withParent(_ICSVObject aParent) {
                return new Parameters(this) {
                    @Override
                    public _ICSVObject parent() {
                        return aParent;
                    }
                };
            }

            @Override
            public Parameters withAddedOptions(_IWriteOption... aOptions) {
                // The new option set is computed once, here, and not each time optionSet() is
                // called.
                final _IOrderedSet<_IWriteOption> oOptionSet = computeAddedOptions(aOptions);

                return new Parameters(this) {
                    @Override
                    public _IOrderedSet<_IWriteOption> optionSet() {
                        return oOptionSet;
                    }
                };
            }

            @Override
            public Parameters withRemovedOptions(_IWriteOption... aOptions) {
                final _IOrderedSet<_IWriteOption> oOptionSet = computeRemovedOptions(aOptions);

                return new Parameters(this) {
                    @Override
                    public _IOrderedSet<_IWriteOption> optionSet() {
                        return oOptionSet;
                    }
                };
            }

        }

    }

    class Signal extends _Object implements _IStringReader._ISignal {

        /**
         * Each flag uses its own bit, so flags can be combined with OR and tested with AND. These
         * values are 1, 1024, 2097152 and 4194304.
         */
        public static final int EXIT_OBJECT = (1 << 0);

        public static final int KEY_CREATED = (1 << 10);
        public static final int OBJECT_CREATED = (1 << 21);
        public static final int ARRAY_CREATED = (1 << 22);

        /**
         * Together with the delimiter, these characters decide whether a written value must be
         * quoted.
         */
        public static final Pattern SPECIAL_CHARACTERS = Pattern.compile("[\n\r\"]");
        public static final _ITokenInstruction NEWLINE_TOKEN = TokenInstructions.ofCharacter('\n');
        /**
         * Escaping doubles every quote. The second instruction only unescapes, by reading a whole
         * quoted field.
         */
        public static final StringEscapeTransformer ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
                EscapeInstructions.string("\"", "\"\""),
                new _IEscapeInstruction() {
                    @Override
                    public StringResult tryEscape(_IStringIterator aIterator) {
                        return StringResult.EMPTY;
                    }

                    @Override
                    public StringResult tryUnescape(_IStringIterator aIterator) {
                        // The instruction applies only when the next character is a quote;
                        // otherwise it returns EMPTY and leaves the input to other handling.
                        if (aIterator.peekNext() == '"') {
                            final _IStringManager oResult = _HandlerString.factory().newCharArrayStringManager();

                            // Consumes the opening quote so that it does not end the field at
                            // once.
                            aIterator.next();

                            while (aIterator.hasNext()) {
                                // Inside quotes, a newline is kept as part of the value and does
                                // not end the row.
                                if (aIterator.hasNextNewline()) {
                                    oResult.append(aIterator.nextNewline());
                                } else if (_HandlerObject.equals(aIterator.peekString(2), "\"\"")) {
                                    aIterator.next();
                                    oResult.append(aIterator.next());
                                } else if (aIterator.peekNext() == '"') {
                                    aIterator.next();
                                    return new StringResult(oResult.toString(), 0);
                                } else {
                                    oResult.append(aIterator.next());
                                }
                            }

                            // If the input runs out before a closing quote, an unexpected.end
                            // parse error is raised at the iterator's line and column.
                            throw (NutParseException) _HandlerException.newOptionInstance(NutParseException::new,
                                    "unexpected.end",
                                    aIterator.line(),
                                    aIterator.column());
                        }

                        return StringResult.EMPTY;
                    }

                });

    }

    static String computeDelimiter(_IWriter.Parameters aParameters) {
        // The first CSVLineOption with a non-null delimiter decides the result. For example,
        // [ofStartColumn(1), ofDelimiter(";")] gives ";", and with no delimiter set the result is
        // ",".
        return aParameters.optionSet().stream().filterInstanceCast(Clazz.of(CSVLineOption.class)).map(CSVLineOption::delimiter).filterNonNull().findFirst().orElse(",");
    }

    static String computeDelimiter(_ICSVObject._IReader.Parameters aParameters) {
        return aParameters.optionSet().stream().filterInstanceCast(Clazz.of(CSVLineOption.class)).map(CSVLineOption::delimiter).filterNonNull().findFirst().orElse(",");
    }

    static Optional<Integer> computeStartColumn(_IWriter.Parameters aParameters) {
        // The Optional is empty when no line option sets a start column.
        return aParameters.optionSet().stream().filterInstanceCast(Clazz.of(CSVLineOption.class)).map(CSVLineOption::start).filterNonNull().findFirst();
    }

    static Optional<Integer> computeStartColumn(_ICSVObject._IReader.Parameters aParameters) {
        return aParameters.optionSet().stream().filterInstanceCast(Clazz.of(CSVLineOption.class)).map(CSVLineOption::start).filterNonNull().findFirst();
    }

    static Optional<Integer> computeEndColumn(_IWriter.Parameters aParameters) {
        return aParameters.optionSet().stream().filterInstanceCast(Clazz.of(CSVLineOption.class)).map(CSVLineOption::end).filterNonNull().findFirst();
    }

    static Optional<Integer> computeEndColumn(_ICSVObject._IReader.Parameters aParameters) {
        return aParameters.optionSet().stream().filterInstanceCast(Clazz.of(CSVLineOption.class)).map(CSVLineOption::end).filterNonNull().findFirst();
    }

    static boolean isEscapingRequired(String aValue, String aDelimiter) {
        // A value is quoted when it contains a newline, carriage return or quote, or contains the
        // active delimiter anywhere.
        return Signal.SPECIAL_CHARACTERS.matcher(aValue).find() || _HandlerString.contains(aValue, aDelimiter);
    }

    static String toCsvString(String aString, _IWriter.Parameters aParameters) {
        if (isEscapingRequired(aString, computeDelimiter(aParameters))) {
            // For example, with a comma delimiter the value a,"b becomes "a,""b".
            return "\"" + Signal.ESCAPE_TRANSFORMER.escape(aString) + "\"";
        }

        return aString;
    }

    _ICSVObject singleChild();

    _ICSVObject toArray();

    default _ICSVObject readFrom(_IReader aReader, _IReader.Parameters aParameters) {
        // The default returns this unchanged and reads nothing.
        return this;
    }

    default void writeTo(_IWriter aWriter, _IWriter.Parameters aParameters) {
        // The write starts with the parent cleared, so this object is written as the top of its
        // own output.
        aWriter.write(this, aParameters.withParent(null));
    }

}
