/*
 * Defines the JSON form of the typed serialized object: a reader contract that also pops keys, a
 * writer contract whose parameters are changed by copying, and a Signal holder of flag bits, token
 * boundary checkers and the escape transformer. Each with-method on the writer parameters returns
 * an anonymous subclass that overrides one accessor and inherits everything else through the copy
 * constructor. The writer's toToken and the static toJsonString both escape text through
 * Signal.ESCAPE_TRANSFORMER, and toJsonString also adds the surrounding double quotes.
 */
package nut.java.portable.lib.common.serialize.json;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.serialize.core._ITypedSObject;
import nut.java.portable.lib.common.text.BoundaryInstructions;
import nut.java.portable.lib.common.text.EscapeInstructions;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.regex.Pattern;

public interface _IJSONObject extends _ITypedSObject<_IJSONObject> {
    interface _IReader extends _ITypedSObject._IReader<_IJSONObject, _IJSONObject, _IJSONObject._IReader.Parameters> {
        class Parameters extends _ITypedSObject._IReader.Parameters<_IJSONObject, _IJSONObject, _IJSONObject._IReader.Parameters> {
            /**
             * Passes the cache flag and default type value through, fixes the next two base values
             * at 0 and null, and turns the option varargs into an ordered set.
             */
            public Parameters(boolean cache, int defaultTypeValue, _IReadOption... options) {
                super(cache, defaultTypeValue, 0, null, _HandlerCollection.asOrderedSet(options));
            }
        }

        String popKey();
    }

    interface _IWriter extends _IStringWriter<_IJSONObject, _L_IOutWriter, _IJSONObject._IWriter.Parameters, Integer> {
        class Parameters extends _IStringWriter.Parameters<_IJSONObject, Parameters> {
            public Parameters(_IWriteOption... options) {
                // Starts from fixed base values 0 and null, an ordered set built from the given
                // options, and a fresh hash map from the map factory.
                super(0, null, _HandlerCollection.asOrderedSet(options), _HandlerMap.factory().newHashMap());
            }

            /**
             * Copy constructor that every with-method below builds on, so each derived object
             * starts from this one's settings before overriding a single accessor.
             */
            public Parameters(Parameters parameters) {
                super(parameters);
            }

            @Override
            public Parameters withParent(_IJSONObject parent) {
                // Returns a new anonymous copy whose parent() answers the captured argument; this
                // object itself is not changed, so callers must use the returned value.
                return new Parameters(this) {
                    @Override
                    public _IJSONObject parent() {
                        return parent;
                    }
                };
            }

            @Override
            public Parameters withLevelDelta(int delta) {
                // The copy's level is the inherited level() plus delta, evaluated on every call;
                // for example an inherited level of 2 with delta -1 yields 1.
                return new Parameters(this) {
                    @Override
                    public int level() {
                        return super.level() + delta;
                    }
                };
            }
        }

        static String toToken(String s) {
            // Escapes only; the result carries no surrounding quotes, which toJsonString adds.
            return Signal.ESCAPE_TRANSFORMER.escape(s);
        }
    }

    /**
     * Each flag constant is a single distinct bit (1, 1024 and 2097152), so several can be
     * combined in one int and tested separately.
     */
    class Signal extends _Object implements _IStringReader._ISignal {
        public static final int EXIT_OBJECT = 0x01;
        public static final int KEY_CREATED = 0x400;
        public static final int OBJECT_CREATED = 0x200000;

        /**
         * Raw tab, newline, form feed and carriage return; the escape transformer builds its
         * invalid-symbol character class from exactly this text.
         */
        public static final String INVALID_STRING_CHARACTERS = "\t\n\f\r";

        /**
         * A quoted JSON string ends at the next double quote.
         */
        public static final StringBoundaryChecker STRING_BOUNDARY_CHECKER = StringBoundaryChecker.of(
                BoundaryInstructions.character('"')
        );

        /**
         * Inside an array, an unquoted value ends at whitespace, a comma or the closing bracket.
         */
        public static final StringBoundaryChecker ARRAY_BOUNDARY_CHECKER = StringBoundaryChecker.of(
                BoundaryInstructions.pattern(Pattern.compile("[\t\n\f\r ,\\]]"))
        );

        /**
         * Inside an object, an unquoted token ends at whitespace, a comma, a colon or the closing
         * brace.
         */
        public static final StringBoundaryChecker OBJECT_BOUNDARY_CHECKER = StringBoundaryChecker.of(
                BoundaryInstructions.pattern(Pattern.compile("[\t\n\f\r ,:}]"))
        );

        /**
         * At the root there are no boundary instructions at all.
         */
        public static final StringBoundaryChecker ROOT_BOUNDARY_CHECKER = StringBoundaryChecker.empty();

        public static final StringEscapeTransformer ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
                EscapeInstructions.string("\t", "\\t"),
                EscapeInstructions.string("\n", "\\n"),
                EscapeInstructions.string("\f", "\\f"),
                EscapeInstructions.string("\r", "\\r"),
                EscapeInstructions.string("\"", "\\\""),
                EscapeInstructions.codePointPattern('\uFFFF', Pattern.compile("\\\\u([0-9a-fA-F]{4})"), "\\u%04X"),
                EscapeInstructions.illegalSymbolCodePointPattern(Pattern.compile("\\\\[uU]")),
                EscapeInstructions.invalidSymbolPatternWithMatch(Pattern.compile(_HandlerString.format("[%s]", INVALID_STRING_CHARACTERS))),
                EscapeInstructions.string("\\", "\\\\"),
                EscapeInstructions.invalidSymbolPatternWithMatch(Pattern.ESCAPE_SEQUENCE)
        );
    }

    //////////////////////////////////////////////////////
    //////////////////// Reader //////////////////////////

    default _IJSONObject readFrom(_IReader reader, _IReader.Parameters parameters) {
        // The default consumes nothing from the reader and returns this object unchanged.
        return this;
    }

    //////////////////// Reader //////////////////////////
    //////////////////////////////////////////////////////

    //////////////////////////////////////////////////////
    //////////////////// Writer //////////////////////////

    default void writeTo(_IWriter writer, _IWriter.Parameters parameters) {
        // Writes itself with the parent cleared to null in a derived copy of the parameters,
        // whatever parent the caller's parameters named.
        writer.write(this, parameters.withParent(null));
    }

    //////////////////// Writer //////////////////////////
    //////////////////////////////////////////////////////

    public static String toJsonString(String token) {
        // Example: a"b becomes "a\"b", the inner quote escaped by the transformer and the outer
        // quotes added here.
        return "\"" + _IWriter.toToken(token) + "\"";
    }

    public static boolean isNullString(String s) {
        // True only for the exact unquoted word null as compared by _HandlerObject.equals; the
        // argument is not trimmed or lower-cased first.
        return _HandlerObject.equals("null", s);
    }
}
