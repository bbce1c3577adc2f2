/*
 * Defines the nginx-configuration form of the typed serialized object. Its reader contract adds
 * key operations and an exit-state check, and its writer parameters carry a directive name
 * alongside the usual settings; each with-method derives a copy that overrides one accessor.
 * Signal holds flag bits, the special characters, a token boundary checker and the escape
 * transformer. The static helpers decide whether a token may be written bare or must be quoted,
 * and build the text written before and after an element from the parent and element type values.
 */
package nut.java.portable.lib.common.serialize.nginx;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ITypedSObject;
import nut.java.portable.lib.common.text.BoundaryInstructions;
import nut.java.portable.lib.common.text.EscapeInstructions;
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

public interface _INGINXObject extends _ITypedSObject<_INGINXObject> {
    /**
     * Fallback directive name returned by toDirectiveName when an element has no name and its
     * parent is not an array.
     */
    String ROOT = "nginx";

    interface _IReader extends _ITypedSObject._IReader<_INGINXObject, _INGINXObject, _INGINXObject._IReader.Parameters> {
        class Parameters extends _ITypedSObject._IReader.Parameters<_INGINXObject, _INGINXObject, _INGINXObject._IReader.Parameters> {
            /**
             * Same shape as the JSON reader parameters: cache flag and default type value pass
             * through, the next base values are 0 and null, and the options become an ordered set.
             */
            public Parameters(boolean cache, int defaultTypeValue, _IReadOption... options) {
                super(cache, defaultTypeValue, 0, null, _HandlerCollection.asOrderedSet(options));
            }
        }

        String popKey();

        String popLastKey();

        @AccessPoint
        int addKey(String token);

        boolean hasExitState();
    }

    interface _IWriter extends _IStringWriter<_INGINXObject, _L_IOutWriter, _INGINXObject._IWriter.Parameters, Integer> {
        class Parameters extends _IStringWriter.Parameters<_INGINXObject, Parameters> {
            /**
             * Directive name for the element being written; null means unnamed, which
             * toDirectiveName resolves.
             */
            private final String name;

            public Parameters(String name, _IWriteOption... options) {
                // Base values start at 0 and null with an ordered option set and a fresh hash map;
                // the name is stored as given, null included.
                super(0, null, _HandlerCollection.asOrderedSet(options), _HandlerMap.factory().newHashMap());
                this.name = name;
            }

            public Parameters(Parameters parameters) {
                super(parameters);
                // Reads the name through name() rather than the field, so copying a withName
                // result keeps the overridden name instead of the older field value.
                this.name = parameters.name();
            }

            @Override
            public Parameters withParent(_INGINXObject parent) {
                // Returns a copy whose parent() answers the captured argument; this object is not
                // changed.
                return new Parameters(this) {
                    @Override
                    public _INGINXObject parent() {
                        return parent;
                    }
                };
            }

            @Override
            public Parameters withLevelDelta(int delta) {
                // Level becomes the inherited level plus delta, computed on each call; an
                // inherited 3 with delta 1 gives 4.
                return new Parameters(this) {
                    @Override
                    public int level() {
                        return super.level() + delta;
                    }
                };
            }

            /**
             * Returns the field, but copies made by withName override this accessor, so the name
             * must always be read through it.
             */
            public String name() {
                return name;
            }

            public Parameters withName(String name) {
                // The copy's field still holds the old name from the copy constructor; only the
                // overridden name() returns the new value, and that is what toDirectiveName and
                // later copies use.
                return new Parameters(this) {
                    @Override
                    public String name() {
                        return name;
                    }
                };
            }

            @Override
            public Parameters withRemovedOptions(_IWriteOption... options) {
                // The reduced option set is computed once here, eagerly, and the copy's
                // optionSet() returns that same set on every call.
                _IOrderedSet<_IWriteOption> optionSet = computeRemovedOptions(options);
                return new Parameters(this) {
                    @Override
                    public _IOrderedSet<_IWriteOption> optionSet() {
                        return optionSet;
                    }
                };
            }

            public String toDirectiveName() {
                // An unnamed element outside an array is written under ROOT, a named one keeps its
                // name, and an unnamed array element yields null. Example: a null name with a
                // non-array parent gives nginx, and the name server gives server.
                if (name() == null && !_ISObject.isArrayFrom(parent())) {
                    return ROOT;
                }
                return name();
            }
        }

        static String toToken(String s) {
            // Escapes only, without quotes; toNginxString adds them when quoting is needed.
            return Signal.ESCAPE_TRANSFORMER.escape(s);
        }
    }

    /**
     * Each flag constant is a single distinct bit, so flags can be ORed into one int; the two
     * array flags take the next two bits above OBJECT_CREATED.
     */
    class Signal extends _Object implements _IStringReader._ISignal {
        public static final int EXIT_OBJECT = 0x01;
        public static final int KEY_CREATED = 0x400;
        public static final int OBJECT_CREATED = 0x200000;
        public static final int ARRAY_CREATED = 0x400000;
        public static final int ARRAY_ELEMENT_CREATED = 0x800000;

        /**
         * A token containing #, ;, { or } cannot be written bare and is quoted by toNginxString.
         */
        public static final Pattern SPECIAL_CHARACTERS = Pattern.compile("[#;{}]");

        /**
         * An unquoted token ends at whitespace, a semicolon or a closing brace.
         */
        public static final StringBoundaryChecker BOUNDARY_CHECKER = StringBoundaryChecker.of(
                BoundaryInstructions.pattern(Pattern.compile("[\t\n\f\r ;}]"))
        );

        public static final StringEscapeTransformer ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
                EscapeInstructions.string("\t", "\\t"),
                EscapeInstructions.string("\n", "\\n"),
                EscapeInstructions.string("\f", "\\f"),
                EscapeInstructions.string("\r", "\\r"),
                EscapeInstructions.string("\"", "\\\""),
                EscapeInstructions.string("\\", "\\\\"),
                EscapeInstructions.invalidSymbolPatternWithoutMatch(Pattern.NEWLINE, "unexpected.newline"),
                EscapeInstructions.invalidSymbolPatternWithMatch(Pattern.ESCAPE_SEQUENCE)
        );
    }

    String getIdentifier();

    _INGINXObject setIdentifier(String id);

    ///////////////////////////////////////////////////////////////////////////
    //////////////////// Parent Methods ///////////////////////////////////////

    //////////////////////////////////////////////////////
    //////////////////// Reader //////////////////////////

    default _INGINXObject readFrom(_INGINXObject._IReader reader, _INGINXObject._IReader.Parameters parameters) {
        // The default reads nothing from the reader and returns this object unchanged.
        return this;
    }

    //////////////////// Reader //////////////////////////
    //////////////////////////////////////////////////////

    //////////////////////////////////////////////////////
    //////////////////// Writer //////////////////////////

    default void writeTo(_IWriter writer, _IWriter.Parameters parameters) {
        // Writes itself with the parent cleared to null in a derived copy of the parameters.
        writer.write(this, parameters.withParent(null));
    }

    //////////////////// Writer //////////////////////////
    //////////////////////////////////////////////////////

    /////////////////// Parent Methods ////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public static boolean isNullString(String s) {
        // Both null and ~ count as null markers, which is why toNginxString quotes these two words
        // when they appear as real strings.
        return _HandlerObject.equals("null", s) || _HandlerObject.equals("~", s);
    }

    public static String toNginxString(String token, boolean checkNumeric) {
        // A token is written bare only if it is non-empty, contains none of the special,
        // whitespace or quote characters checked here, is not null, ~, false or true, and, when
        // checkNumeric is set, fails the numeric check; anything else is escaped and wrapped in
        // double quotes. Examples: listen stays listen, a b becomes "a b", and true becomes
        // "true".
        if (_HandlerString.length(token) != 0 &&
                !Signal.SPECIAL_CHARACTERS.matcher(token).find() &&
                !_HandlerString.contains(token, '\n') &&
                !_HandlerString.contains(token, '\r') &&
                !_HandlerString.contains(token, '\t') &&
                !_HandlerString.contains(token, '\f') &&
                !_HandlerString.contains(token, ' ') &&
                !_HandlerString.contains(token, '\"') &&
                !_HandlerString.contains(token, '\'') &&
                !_HandlerObject.equals(token, "null") && !_HandlerObject.equals(token, "~") &&
                !_HandlerObject.equals(token, "false") && !_HandlerObject.equals(token, "true") &&
                (!checkNumeric || !_HandlerStringFull.isNumeric(token))) {
            return token;
        }
        return "\"" + _IWriter.toToken(token) + "\"";
    }

    public static String toOpeningNginxDirective(String name, int parentTypeValue, int elementTypeValue, _IWriter.Parameters parameters) {
        // Indentation is added only when pretty printing is on, the parent type is not null and a
        // name is given, so root-level and unnamed directives get no prefix.
        String prefix = "";
        if (parameters.containsPrettyOption() && !_ISObject.isNullType(parentTypeValue) && name != null) {
            prefix = parameters.currentPrefix(true);
        }
        String result = "";
        // Names are quoted like tokens but without the numeric check, so a name such as 80 can
        // stay bare.
        if (name != null) {
            name = toNginxString(name, false);
        } else {
            // An unnamed element under a null-type parent produces no opening text at all; under
            // any other parent it continues with an empty name.
            name = "";
            if (_ISObject.isNullType(parentTypeValue)) {
                return result;
            }
        }
        // Array elements get only the prefix and name, simple values get a trailing space before
        // the value, and any other type opens a block: with no prefix, the name http gives http {.
        if (_ISObject.isArrayType(elementTypeValue)) {
            result = prefix + name;
        } else if (_ISObject.isSimpleObjectType(elementTypeValue)) {
            result = prefix + name + " ";
        } else {
            result = prefix + name + " {";
        }
        return result;
    }

    public static String toClosingNginxDirective(boolean isLeaf, int elementTypeValue, _IWriter.Parameters parameters) {
        // The prefix is computed on every call but is only used before the closing brace of a
        // block.
        String prefix = parameters.currentPrefix(false);
        String result = "";
        if (_ISObject.isSimpleObjectType(elementTypeValue)) {
            // A simple value ends with a semicolon unless it is a leaf, which gets no closing
            // text.
            result = isLeaf ? "" : ";";
        } else {
            result = prefix + "}";
        }
        return result;
    }

    public static String toClosingNginxDirective(int elementTypeValue, _IWriter.Parameters parameters) {
        // Always passes isLeaf as false, so simple values closed through this overload always end
        // with a semicolon.
        return toClosingNginxDirective(false, elementTypeValue, parameters);
    }

    String singleIdentifier();

    _INGINXObject singleChild();

    _INGINXObject toArray();

    String toString(String identifier, _IWriteOption... options);

    String toPrettyString(String identifier, _IWriteOption... options);

    @AccessPoint
    void writeTo(_L_IOutWriter writer, String identifier, _IWriteOption... options);
}
