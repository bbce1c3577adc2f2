/*
 * Wraps a java.util.regex.Pattern and adds shared precompiled patterns and splitting helpers.
 * Instances come only from compile or fromMatcher, since the constructor is protected. The array
 * and list split methods use limit -1 by default, so trailing empty strings are kept.
 * splitAsStream instead builds a lazy stream by feeding a MatcherIterator over a new matcher to a
 * ThresholdSpliterator. Every matcher-based method creates a new matcher, so calls never share
 * match state.
 */
package nut.java.portable.lib.common.util.regex;

import nut.java.portable.lib.common.core.CommonPattern;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.spliterator.ThresholdSpliterator;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class Pattern extends CommonPattern implements _IBoxed<java.util.regex.Pattern> {

    /**
     * These flag values are the same as those of java.util.regex.Pattern, so they can be passed
     * unchanged to compile(regex, flags) and combined with "|".
     */
    public static final int CANON_EQ = 128;
    public static final int CASE_INSENSITIVE = 2;
    public static final int COMMENTS = 4;
    public static final int DOTALL = 32;
    public static final int LITERAL = 16;
    public static final int MULTILINE = 8;
    public static final int UNICODE_CASE = 64;
    public static final int UNICODE_CHARACTER_CLASS = 256;
    public static final int UNIX_LINES = 1;

    /**
     * A backslash followed by any single character except a line terminator, because DOTALL is not
     * set.
     */
    public static final Pattern ESCAPE_SEQUENCE = Pattern.compile("\\\\.");
    public static final Pattern WHITESPACE = Pattern.compile("\\s");
    public static final Pattern SEMICOLON = Pattern.compile(";");
    public static final Pattern COLON = Pattern.compile(":");
    public static final Pattern DOT = Pattern.compile("\\.");
    /**
     * Needs a leading digit, then allows underscores. For example, "-1_000.25" is fully matched,
     * while ".5" is not.
     */
    public static final Pattern DECIMAL = Pattern.compile("-?\\d[_\\d]*(\\.[_\\d]+)?");
    public static final Pattern INTEGER = Pattern.compile("-?\\d[_\\d]*");
    public static final Pattern PATH_SEPARATOR = Pattern.compile("[\\\\/]");
    public static final Pattern LINUX_PATH_SEPARATOR = Pattern.compile("/");
    public static final Pattern WINDOWS_PATH_SEPARATOR = Pattern.compile("\\\\");
    public static final Pattern NEWLINE = Pattern.compile(_HandlerString.NEWLINE_REGEX);

    private final java.util.regex.Pattern internalPattern;

    protected Pattern(java.util.regex.Pattern pattern) {
        this.internalPattern = pattern;
        _HandlerObject.requireNonNull(this.internalPattern);
    }

    /**
     * Builds a new wrapper around the matcher's pattern. It is not the Pattern instance that
     * created the matcher.
     */
    public static Pattern fromMatcher(Matcher matcher) {
        return new Pattern(matcher.unbox().pattern());
    }

    public static Pattern compile(String regex) {
        return new Pattern(java.util.regex.Pattern.compile(regex));
    }

    public static Pattern compile(String regex, int flags) {
        return new Pattern(java.util.regex.Pattern.compile(regex, flags));
    }

    public static boolean matches(String regex, String input) {
        return java.util.regex.Pattern.matches(regex, input);
    }

    public Stream<String> splitAsStream(String input) {
        // With -1, the MatcherIterator keeps returning pieces, including trailing empty ones,
        // until the input is used up.
        return this.splitAsStream(input, -1);
    }

    public Stream<String> splitAsStream(String input, int limit) {
        // Each call builds its own matcher, so several streams over the same pattern do not affect
        // each other.
        return Stream.ofSpliterator(
                new ThresholdSpliterator<>(
                        new MatcherIterator(
                                input, this.matcher(input), limit)));
    }

    public _IList<String> splitAsList(String input) {
        // Uses limit -1, unlike Java's one-argument split, so trailing empty strings are kept in
        // the list.
        return _HandlerCollection.asList(this.split(input, -1));
    }

    public _IList<String> splitAsList(String input, int limit) {
        return _HandlerCollection.asList(this.split(input, limit));
    }

    @Override
    public java.util.regex.Pattern unbox() {
        return this.internalPattern;
    }

    @Override
    public _IPredicate<String> asMatchPredicate() {
        // Each test builds a new matcher, so the predicate keeps no match state between inputs.
        return t -> this.matcher(t).matches();
    }

    @Override
    public _IPredicate<String> asFindPredicate() {
        return t -> this.matcher(t).find();
    }

    @Override
    public String[] split(String input) {
        // Passes -1 on purpose. For example, "a,b,," split on "," gives [a, b, "", ""], whereas
        // Java's split(input) would drop the two trailing empty strings.
        return this.internalPattern.split(input, -1);
    }

    @Override
    public String[] split(String input, int limit) {
        return this.internalPattern.split(input, limit);
    }

    @Override
    public Matcher matcher(String input) {
        return new Matcher(this.internalPattern.matcher(input));
    }

    @Override
    public String toString() {
        return this.internalPattern.toString();
    }
}
