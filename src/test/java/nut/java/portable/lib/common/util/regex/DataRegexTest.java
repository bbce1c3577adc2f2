/*
 * Checks the library's Pattern and Matcher against JDK regex behaviour: named and numbered groups,
 * stepping find, match results, replacement, quoting, ready-made patterns, and above all split,
 * compared with String.split across limits, empty pieces and zero-width or anchored delimiters.
 * Some split cases run under a five-second preemptive timeout, so a split that fails to move past
 * an empty or anchored match fails the test instead of hanging it.
 */
package nut.java.portable.lib.common.util.regex;

import static org.junit.jupiter.api.Assertions.*;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.outer.regex.PatternPredicateBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataRegexTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void matchesFindsAndReplaces() {
        // Group 1 is named key and group 2 is unnamed digits; groupCount counts both, giving 2.
        Matcher m = Pattern.compile("(?<key>\\w+)=(\\d+)").matcher("a=1, bb=22");
        assertTrue(m.find());
        assertEquals("a", m.group("key"));
        assertEquals(2, m.groupCount());
        // Each find resumes after the previous match, so the second call finds "bb=22" and a third
        // finds nothing.
        assertTrue(m.find());
        assertEquals("22", m.group(2));
        assertFalse(m.find());
        // results streams every match in order, giving "1" and "22".
        assertEquals("[1, 22]", Pattern.compile("\\d+").matcher("x1y22").results().map(r -> r.group(0))
                .collect(Collectors.toList()).toString());
        // The replacer receives each match result, so every run of digits is wrapped in angle
        // brackets.
        assertEquals("x<1>y<22>", Pattern.compile("\\d+").matcher("x1y22").replaceAll(r -> "<" + r.group(0) + ">"));
        // Backslashes are doubled first, then dollar signs escaped; in the other order the
        // backslash added before "$" would be doubled too.
        assertEquals("a\\\\b\\$", Matcher.quoteDollars(Matcher.quoteBacklashes("a\\b$")));
        // INTEGER accepts a sign and underscore digit grouping as a full match, but not a decimal
        // point.
        assertTrue(Pattern.INTEGER.asMatchPredicate().test("-1_000"));
        assertFalse(Pattern.INTEGER.asMatchPredicate().test("1.5"));
        // asFindPredicate looks for the pattern anywhere, and with CASE_INSENSITIVE "B" is found
        // in "abc".
        assertTrue(Pattern.compile("B", Pattern.CASE_INSENSITIVE).asFindPredicate().test("abc"));
    }

    @Test
    void splitsLikeTheJdk() {
        // The inputs cover an empty middle piece, trailing empties, a leading empty piece and no
        // delimiter; limits -1, 0 and 2 cover keep-all, drop-trailing-empties and at-most-two
        // pieces.
        String[] inputs = {"a;b;;c", "a;b;;", ";a", "abc", ";;"};
        for (String input : inputs) {
            for (int limit : new int[]{-1, 0, 2}) {
                String expected = java.util.Arrays.toString(input.split(";", limit));
                // The message names the failing input and limit.
                assertEquals(expected, Pattern.SEMICOLON.splitAsStream(input, limit).collect(Collectors.toList()).toString(),
                        input + " / " + limit);
            }
        }
        // Without a limit the trailing empty piece is kept, as with limit -1, unlike String.split
        // with one argument.
        assertEquals("[a, b, ]", Pattern.SEMICOLON.splitAsStream("a;b;").collect(Collectors.toList()).toString());
        // NEWLINE treats "\r\n" as one line break, not two.
        assertEquals("[1, 2]", Pattern.NEWLINE.splitAsList("1\r\n2").toString());
    }

    @Test
    void splitAsStreamEndsLikeSplit() {
        // With limit -1 the empty piece after the final delimiter is kept.
        assertEquals("[red, green, ]", Pattern.compile(",\\s*").splitAsStream("red, green, ", -1).collect(Collectors.toList()).toString());
        assertEquals("[one, two, ]", Pattern.compile("\\s+").splitAsStream("one two  ", -1).collect(Collectors.toList()).toString());
        // Splitting an empty input yields one element, the empty string, as String.split does.
        assertEquals(1, Pattern.compile(";").splitAsStream("", 0).collect(Collectors.toList()).size());
        assertEquals(1, Pattern.compile("a*").splitAsStream("").collect(Collectors.toList()).size());
        // NEWLINE treats "\n", "\r\n" and "\r" alike, so both inputs give the same three lines.
        assertEquals(Pattern.NEWLINE.splitAsStream("l1\nl2\nl3\n").collect(Collectors.toList()),
                Pattern.NEWLINE.splitAsStream("l1\r\nl2\rl3\r").collect(Collectors.toList()));
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> {
            for (int limit : new int[]{-1, 0}) {
                // ^ anchors to the input start, so only the first "#" splits: an empty leading
                // piece, then "a#b".
                assertEquals("[, a#b]", Pattern.compile("^#").splitAsStream("#a#b", limit).collect(Collectors.toList()).toString());
            }
            assertEquals("[, a#b]", Pattern.compile("^#").splitAsStream("#a#b").collect(Collectors.toList()).toString());
        });
    }

    @Test
    void splitAsStreamWithLimitZeroFollowsZeroWidthAndAnchoredMatches() {
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> {
            // The lookahead matches with zero width before each capital, splitting without
            // consuming the letter.
            assertEquals("[hello, World, Foo]", Pattern.compile("(?=[A-Z])").splitAsStream("helloWorldFoo", 0).collect(Collectors.toList()).toString());
            // \b matches at every word boundary, so the space becomes its own piece; a zero-width
            // match at the very start adds no leading empty piece, and limit 0 drops the trailing
            // one.
            assertEquals("[ab,  , cd]", Pattern.compile("\\b").splitAsStream("ab cd", 0).collect(Collectors.toList()).toString());
            // Only the "#" at position 0 is a delimiter; the second stays in "#a".
            assertEquals("[, #a]", Pattern.compile("^#").splitAsStream("##a", 0).collect(Collectors.toList()).toString());
        });
    }

    @Test
    void predicateBuilders() {
        // matches needs the whole input to match, so "abcd" fails on the next line.
        assertTrue(PatternPredicateBuilder.matches("abc").test(Pattern.compile("a.c")));
        assertFalse(PatternPredicateBuilder.matches("abcd").test(Pattern.compile("a.c")));
        assertTrue(PatternPredicateBuilder.find("xxabcx").test(Pattern.compile("a.c")));
        // lookingAt must match from the start of the input; the two-argument form starts at index
        // 1, so "abc" after "x" matches.
        assertTrue(PatternPredicateBuilder.lookingAt("abcx").test(Pattern.compile("a.c")));
        assertFalse(PatternPredicateBuilder.lookingAt("xabc").test(Pattern.compile("a.c")));
        assertTrue(PatternPredicateBuilder.lookingAt("xabc", 1).test(Pattern.compile("a.c")));
    }
}
