/*
 * String helpers built on streams and patterns. Every join variant wraps its arguments in a list
 * and delegates to join(list, delimiter), which drops null elements, converts the rest to strings
 * and joins them with the delimiter. The remaining methods test or split a string through Pattern
 * or its character and code point values.
 */
package nut.java.portable.lib.common.util.outer.string;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.outer.stream.IntStream;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerStringFull extends _HandlerString {

    @AccessPoint
    protected _HandlerStringFull() {
    }

    public static <T> String join(_IList<T> list, String delimiter) {
        // Nulls are filtered before conversion, so joinComma("a", null, 1) yields "a,1", not a
        // text for the null.
        return Stream.fromStreamable(list).filterNonNull().mapToString().collect(Collectors.joining(delimiter));
    }

    @SafeVarargs
    public static <T> String join(T... ts) {
        // An empty delimiter concatenates the elements with nothing between them.
        return join(_HandlerCollection.asList(ts), "");
    }

    @SafeVarargs
    public static <T> String joinSpace(T... ts) {
        return join(_HandlerCollection.asList(ts), " ");
    }

    @SafeVarargs
    public static <T> String joinPipe(T... ts) {
        return join(_HandlerCollection.asList(ts), "|");
    }

    @SafeVarargs
    public static <T> String joinDash(T... ts) {
        return join(_HandlerCollection.asList(ts), "-");
    }

    @SafeVarargs
    public static <T> String joinComma(T... ts) {
        return join(_HandlerCollection.asList(ts), ",");
    }

    @SafeVarargs
    public static <T> String joinCommaSpace(T... ts) {
        return join(_HandlerCollection.asList(ts), ", ");
    }

    @SafeVarargs
    public static <T> String joinDot(T... ts) {
        return join(_HandlerCollection.asList(ts), ".");
    }

    @SafeVarargs
    public static <T> String joinSlash(T... ts) {
        return join(_HandlerCollection.asList(ts), "/");
    }

    @SafeVarargs
    public static <T> String joinNewline(T... ts) {
        // The separator comes from newline() in the parent _HandlerString.
        return join(_HandlerCollection.asList(ts), newline());
    }

    public static Stream<String> lines(String str) {
        return Pattern.NEWLINE.splitAsStream(str);
    }

    public static IntStream chars(String str) {
        // A null string is treated as empty, giving an empty stream instead of failing; codePoints
        // does the same.
        return Stream.<Integer>fromApi(Optional.ofNullable(str).orElse("").chars().boxed())
                .box(IntStream::new);
    }

    public static IntStream codePoints(String str) {
        return Stream.<Integer>fromApi(Optional.ofNullable(str).orElse("").codePoints().boxed())
                .box(IntStream::new);
    }

    public static boolean containsNonAscii(String str) {
        // Null is rejected through requireNonNull, an empty string has no maximum and so gives 0
        // and false, and "héllo" gives true because é is code point 233.
        return _HandlerObject.requireNonNull(str).codePoints().max().orElse(0) > 127;
    }

    public static boolean isDecimal(String str) {
        return Pattern.DECIMAL.matcher(str).matches();
    }

    public static boolean isInteger(String str) {
        return Pattern.INTEGER.matcher(str).matches();
    }

    public static boolean isNumeric(String str) {
        // True when either pattern matches.
        return isDecimal(str) || isInteger(str);
    }

    public static boolean isBoolean(String str) {
        // Only the exact lowercase words match, so "True" and null both give false.
        return "false".equals(str) || "true".equals(str);
    }
}
