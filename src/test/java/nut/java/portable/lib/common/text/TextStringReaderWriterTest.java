/*
 * Exercises the text reading and writing framework through two small test-only subclasses: a word
 * reader that splits input on separators and undoes backslash escapes, and a word writer that
 * joins words and escapes them again. The read helper calls parse until the input runs out,
 * counting each call that signals a word, and then calls finish. The write helper feeds a list to
 * the writer over a string-backed output writer. The round-trip test joins the two, and the other
 * tests probe writer table selection, token ordering, parse errors, escape transformers, reverse
 * string iteration and a string manager's immutable state.
 */
package nut.java.portable.lib.common.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.TreeMap;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.io.core.StringOutWriter;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.regex.Pattern;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TextStringReaderWriterTest {

    /**
     * Registers the test library once before any test in this class runs; stop undoes it after the
     * last test.
     */
    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    /**
     * Signal returned by word and looked for by read through containsSignal; separator returns 0,
     * so separators are never counted as words.
     */
    static final int WORD = 1;

    /**
     * Builds a fresh transformer on each call, and both reader and writer use it, so the comma and
     * backslash rules match on both sides, which the round-trip test relies on. Example: the input
     * text two\,2 unescapes to two,2 and escapes back to two\,2.
     */
    static StringEscapeTransformer escapes() {
        return StringEscapeTransformer.of(EscapeInstructions.string(",", "\\,"), EscapeInstructions.string("\\", "\\\\"));
    }

    /** Reads "a, b\,c ; d" as words separated by ',' or ';', blanks ignored, '\' escapes. */
    static class WordReader extends CommonStringReader<_IList<String>, WordReader.Parameters> {
        static class Parameters extends _IStringReader.Parameters<_IList<String>, Parameters> {
            Parameters() {
                super(0, null, _HandlerCollection.asOrderedSet(new _IReadOption[0]));
            }
        }

        /**
         * Maps token instructions to actions, ordered by the instructions' compareTo; the
         * token-order test shows the string "ab" sorting after the character 'a'. The constructor
         * fills it and tokenTable returns this same map.
         */
        private final TreeMap<_ITokenInstruction, _IAction<_IList<String>, Parameters>> table = new TreeMap<>();
        /**
         * Boundaries that end a word: a comma, the two-character ";;" or a run of one or more
         * spaces; word stops reading as soon as tryParse finds one.
         */
        private final StringBoundaryChecker boundaries = StringBoundaryChecker.of(
                BoundaryInstructions.character(','), BoundaryInstructions.string(";;"), BoundaryInstructions.pattern(Pattern.compile(" +")));

        WordReader(String s) {
            super(_HandlerString.factory().newStringIterator(s));
            table.put(TokenInstructions.ofCharacter(','), this::separator);
            table.put(TokenInstructions.ofString(";;"), this::separator);
            // The '!' token fails the parse at once; the test expects the message to name the
            // token with its line and column.
            table.put(TokenInstructions.ofString("!"), (t, p) -> {
                throw newException(newExceptionParameters());
            });
        }

        /**
         * Consumes the separator that matched: one character when the next one is ',', otherwise
         * two for ";;". Returning 0 raises no WORD signal, so read does not count it.
         */
        int separator(_IList<String> target, Parameters parameters) {
            nextString(peekNext() == ',' ? 1 : 2);
            return 0;
        }

        /**
         * Default action when no token matches: collects characters in the shared manager until a
         * boundary or the end of input. Each step first tries an escape, so an escaped comma is
         * kept as a plain comma instead of ending the word. Then it tries a boundary, and
         * otherwise copies one raw character. Example: two\,2 followed by a space yields "two,2".
         * The manager's text is added as the word and WORD is returned.
         */
        int word(_IList<String> target, Parameters parameters) {
            while (hasNext()) {
                // When an escape is recognised here, the loop moves on without copying a raw
                // character.
                if (escapes().tryUnescape(manager(), this).isPresent()) {
                    continue;
                }
                if (boundaries.tryParse(this).isPresent()) {
                    break;
                }
                manager().append(next());
            }
            target.add(manager().toString());
            return WORD;
        }

        /**
         * Input that matches no entry in the token table is handed to word.
         */
        @Override
        public _IAction<_IList<String>, Parameters> defaultAction() {
            return this::word;
        }

        @Override
        public TreeMap<_ITokenInstruction, _IAction<_IList<String>, Parameters>> tokenTable() {
            return table;
        }

        /**
         * Blanks are skipped between tokens, which is why the leading blank and the blanks after
         * separators in the test input do not produce empty words.
         */
        @Override
        public String ignoredTokens() {
            return " ";
        }
    }

    /**
     * Counts the parse calls whose returned signals include WORD and checks the count against the
     * list size, so each word action must add exactly one entry. finish then gives the final
     * result.
     */
    static _IList<String> read(String s) {
        final _IList<String> words = _HandlerCollection.factory().newArrayList();
        final WordReader reader = new WordReader(s);
        final WordReader.Parameters parameters = new WordReader.Parameters();
        int count = 0;
        while (reader.hasNext()) {
            if (reader.containsSignal(reader.parse(words, parameters), WORD)) {
                count++;
            }
        }
        assertEquals(words.size(), count);
        return reader.finish(words, parameters);
    }

    /** Writes a list of words joined by ", ", escaping each word. */
    static class WordWriter extends CommonStringWriter<_IList<String>, _IOutWriter, WordWriter.Parameters, Integer> {
        /**
         * Passes the chosen write options through; the tests show PRETTY making currentPrefix
         * yield a newline and a two-space indent, and no options yielding an empty prefix.
         */
        static class Parameters extends _IStringWriter.Parameters<_IList<String>, Parameters> {
            Parameters(_IWriteOption... options) {
                super(1, null, _HandlerCollection.asOrderedSet(options), _HandlerMap.factory().newHashMap());
            }
        }

        WordWriter(_IOutWriter target) {
            super(target);
        }

        /**
         * Returns a predicate that rejects every list. The tests still show the table entry being
         * used for an empty list and the default action being used for lists of other sizes.
         */
        @Override
        public _IPredicate<_IList<String>> isDefaultAction() {
            return PredicateBuilder.alwaysFalse();
        }

        @Override
        public _IFunction<_IList<String>, Integer> keyMapper() {
            return _IList::size;
        }

        @Override
        public _IAction<_IList<String>, _IOutWriter, Parameters> defaultWriteAction() {
            // Writes each word escaped, with a comma before every word except the first and the
            // current prefix before each word. Example: with PRETTY, [a, b] becomes "" + "\n  " +
            // "a" then "," + "\n  " + "b", giving "\n  a,\n  b".
            return (source, target, parameters) -> {
                for (int i = 0; i < source.size(); i++) {
                    target.write((i == 0 ? "" : ",") + parameters.currentPrefix(false) + escapes().escape(source.find(i)));
                }
            };
        }

        @Override
        public _IMap<Integer, _IAction<_IList<String>, _IOutWriter, Parameters>> writeTable() {
            // Builds a new map on every call, holding a single entry under key 0.
            final _IMap<Integer, _IAction<_IList<String>, _IOutWriter, Parameters>> table = _HandlerMap.factory().newHashMap();
            table.put(0, (source, target, parameters) -> target.write("<none>"));
            return table;
        }
    }

    static String write(_IList<String> words, _IWriteOption... options) {
        // The text is read before try-with-resources closes the writer.
        try (StringOutWriter writer = new StringOutWriter()) {
            new WordWriter(writer).write(words, new WordWriter.Parameters(options));
            return writer.toString();
        }
    }

    @Test
    void readsAndWritesEscapedWords() {
        // The input mixes a leading blank, a comma followed by a blank, an escaped comma, a ";;"
        // separator, a double space and an escaped backslash. The expected list shows each of
        // these decoded, and writing and then reading again gives back the same list.
        final _IList<String> words = read(" one, two\\,2 ;;three  four\\\\");
        assertEquals(_HandlerCollection.asList("one", "two,2", "three", "four\\"), words);
        assertEquals("one,two\\,2,three,four\\\\", write(words));
        assertEquals(words, read(write(words)));
    }

    @Test
    void writerPicksTableActionAndPrettyPrefix() {
        assertEquals("<none>", write(_HandlerCollection.factory().newArrayList()));
        assertEquals("\n  a,\n  b", write(_HandlerCollection.asList("a", "b"), StandardWriteOption.PRETTY));
    }

    @Test
    void tokenOrderAndParseErrors() {
        // A longer string token sorts after a one-character token with the same first character,
        // and ofString returns the same instance for equal text.
        assertTrue(TokenInstructions.ofString("ab").compareTo(TokenInstructions.ofCharacter('a')) > 0);
        assertTrue(TokenInstructions.ofString("ab") == TokenInstructions.ofString("ab"));
        // '!' throws at its position, unknown rest after finish throws too
        final NutParseException e = assertThrows(NutParseException.class, () -> read("a, b !"));
        // Column 6 is where '!' sits in "a, b !", counting from 1.
        assertEquals("Unexpected token '!' at line 1, column 6", e.getMessage());
    }

    @Test
    void escapesAndBoundaries() {
        final StringEscapeTransformer transformer = StringEscapeTransformer.of(
                EscapeInstructions.string("\n", "\\n"),
                EscapeInstructions.codePointPattern(0xFFFF, Pattern.compile("\\\\u([0-9a-fA-F]{4})"), "\\u%04X"),
                EscapeInstructions.illegalSymbolCodePointString("\\u"),
                EscapeInstructions.symbolString("", "\\x"),
                EscapeInstructions.characterString("\t", "\\t"));
        // The non-ASCII characters in this input come out in the upper-case %04X form, one escape
        // per UTF-16 unit, so the surrogate pair takes two escapes.
        assertEquals("a\\nb\\u00E9\\u00E8\\uD83D\\uDE00\\tc", transformer.escape("a\nb\u00e9\u00e8\uD83D\uDE00\tc"));
        // Unescaping accepts lower-case hex digits, rebuilds the surrogate pair from its two
        // escapes and drops the \x prefix, so "\xd" becomes "d". The test expects the backslash-t
        // sequence to be left as written.
        assertEquals("a\nb\u00e9\uD83D\uDE00\\tcd", transformer.unescape("a\\nb\\u00e9\\uD83D\\uDE00\\tc\\xd"));
        assertEquals("x", StringEscapeTransformer.empty().escape("x"));
        final NutIllegalCodePointException e = assertThrows(NutIllegalCodePointException.class, () -> transformer.unescape("ok\\u12"));
        assertTrue(e.getMessage().contains("3"), e.getMessage());
        // An invalidCharacterStringWithMatch instruction makes escape fail when the input contains
        // the given string.
        assertThrows(NutParseException.class, () -> StringEscapeTransformer.of(EscapeInstructions.invalidCharacterStringWithMatch("<")).escape("a<"));
    }

    @Test
    void reverseIteratorEndsWithTheWholeInput() {
        final _IStringIterator iterator = _HandlerString.factory().newStringIterator("nut");
        while (iterator.hasNext()) {
            iterator.next();
        }
        iterator.reverse();
        // After all three characters have been consumed and the iterator is reversed, endsWith is
        // expected to match the whole input.
        assertTrue(iterator.endsWith("nut"));
    }

    @Test
    void charSequenceManagerAppendsAtItsEndAndKeepsItsState() {
        final _IStringManager manager = _HandlerString.factory().newCharSequenceStringManager();
        // The calls chain because each one returns the manager. The inserts at indexes 2 and 3
        // land at the current end, and delete(0, 0) removes nothing.
        manager.append("ab".toCharArray(), 0, 2).add(2, 'c').add(3, "de".toCharArray(), 0, 2).delete(0, 0);
        assertEquals("abcde", manager.toString());
        // Once the manager is IMMUTABLE, reverse throws and the content stays unchanged.
        manager.setState(State.IMMUTABLE);
        assertThrows(NutUnsupportedOperationException.class, manager::reverse);
        assertEquals("abcde", manager.toString());
    }
}
