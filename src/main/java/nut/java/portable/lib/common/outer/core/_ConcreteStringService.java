/*
 * Implements the string service, mostly as thin forwards to java.lang.String that first pass their
 * input through _HandlerObject.requireNonNull and then return what the String method returns. On
 * top of that it recognizes CR, LF and CRLF at either end of a char array. It builds strings from
 * chars or bytes, and encodes them, with a _L_ICharset unboxed for the String methods. It counts
 * lengths in chars or in bytes, and adds null-tolerant emptiness and blankness tests. Its only
 * state is the newline string given at construction, which is reported but not used by the newline
 * detection methods.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core.LengthOptions;
import nut.java.portable.lib.common.core._IStringService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.Charset;
import nut.java.portable.lib.common.lite.core._L_ILengthOption;
import nut.java.portable.lib.common.lite.io.core._L_ICharset;

/**
 * 全局字符串服务类
 * Global string service class
 */
public class _ConcreteStringService extends _Object implements _IStringService {

    /**
     * Separator reported by newline() and newlineLength(). The detection methods below test the
     * literal CR and LF characters instead, so a service built with "\n" still recognizes "\r\n".
     */
    private final String newline;

    /**
     * @param newline the line separator this service reports
     */
    public _ConcreteStringService(String newline) {
        this.newline = _HandlerObject.requireNonNull(newline);
    }

    // -- Newline --

    @Override
    public String trailingNewline(char... data) {
        int length = _HandlerObject.requireNonNull(data).length;
        // CRLF is tested before the single characters so that a trailing "\r\n" is reported as a
        // pair rather than as its last "\n". For example {'a','\r','\n'} gives "\r\n", while
        // {'a','\n','\r'} gives "\r", because LF followed by CR is not a pair.
        if (length >= 2 && data[length - 2] == '\r' && data[length - 1] == '\n') {
            return "\r\n";
        }
        if (length >= 1 && (data[length - 1] == '\n' || data[length - 1] == '\r')) {
            return String.valueOf(data[length - 1]);
        }
        // An empty array, or one ending in any other character, yields null rather than an empty
        // string.
        return null;
    }

    @Override
    public String leadingNewline(char... data) {
        int length = _HandlerObject.requireNonNull(data).length;
        // Mirror of trailingNewline at the start of the array: {'\r','\n','x'} gives "\r\n",
        // {'\n','\r'} gives "\n", and an empty array gives null.
        if (length >= 2 && data[0] == '\r' && data[1] == '\n') {
            return "\r\n";
        }
        if (length >= 1 && (data[0] == '\n' || data[0] == '\r')) {
            return String.valueOf(data[0]);
        }
        return null;
    }

    @Override
    public String newline() {
        return newline;
    }

    @Override
    public int newlineLength() {
        // Length in chars of the configured separator, for example 2 for "\r\n".
        return newline.length();
    }

    @Override
    public boolean isNewline(String data) {
        // Only the exact strings CR, LF and CRLF qualify. "\n\n" and null both give false, since
        // equals is called on the literals.
        return "\r\n".equals(data) || "\n".equals(data) || "\r".equals(data);
    }

    // -- Instance Factory --

    @Override
    public String newInstance(char[] value) {
        return new String(value);
    }

    @Override
    public String newInstance(char[] value, int offset, int count) {
        return new String(value, offset, count);
    }

    @Override
    public String newInstance(byte[] data) {
        // The byte overloads without a charset delegate with Charset.defaultCharset(), so their
        // result depends on that default; toBytes(String) does the same when encoding.
        return newInstance(data, Charset.defaultCharset());
    }

    @Override
    public String newInstance(byte[] data, int offset, int length) {
        return newInstance(data, offset, length, Charset.defaultCharset());
    }

    @Override
    public String newInstance(byte[] bytes, _L_ICharset charset) {
        return new String(bytes, charset.unbox());
    }

    @Override
    public String newInstance(byte[] bytes, int offset, int length, _L_ICharset charset) {
        return new String(bytes, offset, length, charset.unbox());
    }

    @Override
    public byte[] toBytes(String data) {
        return toBytes(data, Charset.defaultCharset());
    }

    @Override
    public byte[] toBytes(String s, _L_ICharset charset) {
        return _HandlerObject.requireNonNull(s).getBytes(charset.unbox());
    }

    // -- Data --

    @Override
    public int length(String data, _L_ILengthOption op) {
        // BYTES is matched by reference. With it the length is the byte count of the
        // default-charset encoding; with any other option, null included, it is the number of
        // UTF-16 chars, so a character outside the Basic Multilingual Plane counts as 2.
        return op == LengthOptions.BYTES ? toBytes(data).length : _HandlerObject.requireNonNull(data).length();
    }

    @Override
    public int length(String s, _L_ILengthOption lengthOption, _L_ICharset charset) {
        // Same choice with an explicit charset: "é" has length 1 in chars but 2 in bytes when the
        // charset is UTF-8.
        return lengthOption == LengthOptions.BYTES ? toBytes(s, charset).length : _HandlerObject.requireNonNull(s).length();
    }

    @Override
    public String substring(String data, int from, int to) {
        return _HandlerObject.requireNonNull(data).substring(from, to);
    }

    @Override
    public String substring(String data, int from) {
        return _HandlerObject.requireNonNull(data).substring(from);
    }

    @Override
    public String concat(String data, String peer) {
        return _HandlerObject.requireNonNull(data).concat(peer);
    }

    // -- Compare --

    @Override
    public int compare(String data, String other) {
        // Lexicographic order of UTF-16 units: compare("a", "b") is negative, compare("b", "a") is
        // positive, and equal strings give 0. A null other makes compareTo throw
        // NullPointerException.
        return _HandlerObject.requireNonNull(data).compareTo(other);
    }

    @Override
    public int compareIgnoreCase(String data, String other) {
        return _HandlerObject.requireNonNull(data).compareToIgnoreCase(other);
    }

    // -- Character --

    /**
     * @param index index of the character; a negative one counts from the end ({@code -1} is the last character)
     */
    @Override
    public char charAt(String data, int index) {
        // Java evaluates the argument, including requireNonNull(data), before it invokes charAt on
        // data. String.charAt throws StringIndexOutOfBoundsException for an index outside the
        // string.
        return data.charAt(_HandlerInteger.computeIndex(index, true, _HandlerObject.requireNonNull(data).length()));
    }

    @Override
    public int codePointAt(String data, int index) {
        // Unlike charAt, the index is passed as it is, so a negative index is not counted from the
        // end and fails in String.codePointAt.
        return _HandlerObject.requireNonNull(data).codePointAt(index);
    }

    // -- Transformation --

    @Override
    public boolean equalsIgnoringCase(String data, String other) {
        // Null-tolerant: two nulls are equal, and a null on only one side gives false, since
        // equalsIgnoreCase returns false for a null argument.
        return data == null ? other == null : data.equalsIgnoreCase(other);
    }

    @Override
    public String format(String format, Object... args) {
        // Locale-dependent conversions, such as the decimal separator, follow the default format
        // locale of the JVM.
        return String.format(format, args);
    }

    @Override
    public String trim(String data) {
        // trim removes leading and trailing chars up to U+0020, control chars included, whereas
        // strip below removes what Character.isWhitespace accepts, which also covers other Unicode
        // spaces.
        return _HandlerObject.requireNonNull(data).trim();
    }

    @Override
    public String toUpperCase(String data) {
        // toUpperCase and toLowerCase use the default locale, so results can differ between
        // locales, for example the dotless i under a Turkish locale.
        return _HandlerObject.requireNonNull(data).toUpperCase();
    }

    @Override
    public String toLowerCase(String data) {
        return _HandlerObject.requireNonNull(data).toLowerCase();
    }

    @Override
    public String[] split(String data, String regex) {
        // regex is a regular expression, and trailing empty strings are dropped: split("a,b,,",
        // ",") gives ["a", "b"].
        return _HandlerObject.requireNonNull(data).split(regex);
    }

    @Override
    public String[] split(String data, String regex, int limit) {
        // With a negative limit trailing empty strings are kept, so split("a,b,,", ",", -1) gives
        // four parts; a positive limit caps the number of parts.
        return _HandlerObject.requireNonNull(data).split(regex, limit);
    }

    @Override
    public String strip(String data) {
        return _HandlerObject.requireNonNull(data).strip();
    }

    @Override
    public String stripLeading(String data) {
        return _HandlerObject.requireNonNull(data).stripLeading();
    }

    @Override
    public String stripTrailing(String data) {
        return _HandlerObject.requireNonNull(data).stripTrailing();
    }

    /**
     * Removes the underscores, as written in number literals ({@code "1_000"}).
     */
    @Override
    public String stripUnderscores(String data) {
        // replace works on literal text, not on a regex, so every underscore goes: "1_000_000"
        // gives "1000000".
        return _HandlerObject.requireNonNull(data).replace("_", "");
    }

    // -- Find --

    @Override
    public int indexOf(String data, char item) {
        return _HandlerObject.requireNonNull(data).indexOf(item);
    }

    @Override
    public int indexOf(String data, char item, int from) {
        return _HandlerObject.requireNonNull(data).indexOf(item, from);
    }

    @Override
    public int indexOf(String data, String subData) {
        return _HandlerObject.requireNonNull(data).indexOf(subData);
    }

    @Override
    public int indexOf(String data, String subData, int from) {
        return _HandlerObject.requireNonNull(data).indexOf(subData, from);
    }

    @Override
    public int lastIndexOf(String data, char item) {
        return _HandlerObject.requireNonNull(data).lastIndexOf(item);
    }

    @Override
    public int lastIndexOf(String data, char item, int from) {
        return _HandlerObject.requireNonNull(data).lastIndexOf(item, from);
    }

    @Override
    public int lastIndexOf(String data, String subData) {
        return _HandlerObject.requireNonNull(data).lastIndexOf(subData);
    }

    @Override
    public int lastIndexOf(String data, String subData, int from) {
        return _HandlerObject.requireNonNull(data).lastIndexOf(subData, from);
    }

    @Override
    public boolean contains(String data, char item) {
        // contains, containsAny and containsAll all go through indexOf, which is one scan of data
        // for each char.
        return indexOf(data, item) >= 0;
    }

    @Override
    public boolean containsAny(String data, char[] item) {
        // An empty item array gives false without looking at data.
        for (char c : _HandlerObject.requireNonNull(item)) {
            if (contains(data, c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsAll(String data, char[] item) {
        // An empty item array gives true without looking at data, and a char repeated in item is
        // simply tested again.
        for (char c : _HandlerObject.requireNonNull(item)) {
            if (!contains(data, c)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean contains(String data, String subData) {
        return _HandlerObject.requireNonNull(data).contains(subData);
    }

    @Override
    public int frequency(String data, char item) {
        int count = 0;
        // Counts UTF-16 units, not code points, and requireNonNull(data) is evaluated again at
        // every loop test. frequency("banana", 'a') is 3.
        for (int i = 0; i < _HandlerObject.requireNonNull(data).length(); i++) {
            if (data.charAt(i) == item) {
                count++;
            }
        }
        return count;
    }

    // -- Assertion --

    @Override
    public boolean endsWith(String data, String suffix) {
        return _HandlerObject.requireNonNull(data).endsWith(suffix);
    }

    @Override
    public boolean startsWith(String data, String prefix) {
        return _HandlerObject.requireNonNull(data).startsWith(prefix);
    }

    @Override
    public boolean startsWith(String data, String prefix, int offset) {
        return _HandlerObject.requireNonNull(data).startsWith(prefix, offset);
    }

    @Override
    public boolean startsWithAny(String data, String[] prefix) {
        return startsWithAny(data, prefix, 0);
    }

    @Override
    public boolean startsWithAny(String data, String[] prefix, int offset) {
        // The same offset is applied to every prefix, and the first match wins. An empty prefix
        // matches whenever the offset lies between 0 and the length, and a negative offset never
        // matches.
        for (String p : _HandlerObject.requireNonNull(prefix)) {
            if (startsWith(data, p, offset)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matches(String data, String regex) {
        // The whole string must match the regex, not just a part of it: matches("abc", "b") is
        // false.
        return _HandlerObject.requireNonNull(data).matches(regex);
    }

    // -- Modify --

    @Override
    public String replace(String data, char oldItem, char newItem) {
        return _HandlerObject.requireNonNull(data).replace(oldItem, newItem);
    }

    @Override
    public String replaceAll(String data, String oldData, String newData) {
        // oldData is a regular expression and newData a replacement in which $ and backslash are
        // special, unlike replace(char, char), which is literal.
        return _HandlerObject.requireNonNull(data).replaceAll(oldData, newData);
    }

    @Override
    public String replaceFirst(String data, String oldData, String newData) {
        return _HandlerObject.requireNonNull(data).replaceFirst(oldData, newData);
    }

    @Override
    public String repeat(String data, int count) {
        // A negative count throws IllegalArgumentException, and 0 gives the empty string.
        return _HandlerObject.requireNonNull(data).repeat(count);
    }

    @Override
    public boolean isBlank(String data) {
        // null counts as blank and as empty. isBlank is also true for whitespace-only text, so
        // nonBlank("  ") is false while nonEmpty("  ") is true.
        return data == null || data.isBlank();
    }

    @Override
    public boolean nonBlank(String data) {
        return !isBlank(data);
    }

    @Override
    public boolean nonEmpty(String data) {
        return !isEmpty(data);
    }

    @Override
    public boolean isEmpty(String data) {
        return data == null || data.isEmpty();
    }

}
