/*
 * Declares a string service in which most operations take the target String as their first
 * argument instead of being called on it. It covers newline text, building strings from char and
 * byte arrays, slicing and joining, comparison, searching, prefix and suffix tests, regex
 * matching, replacement, and blank or empty checks.
 */
package nut.java.portable.lib.common.lite.core;

public interface _L_IStringService extends _L_IService {

    // -- Newline --

    String trailingNewline(char... data);

    String leadingNewline(char... data);

    String newline();

    int newlineLength();

    boolean isNewline(String data);

    // -- Instance Factory --

    String newInstance(char[] value);

    /**
     * offset and count pick a slice of value, unlike the whole-array overload above.
     */
    String newInstance(char[] value, int offset, int count);

    String newInstance(byte[] data);

    /**
     * The byte overloads take no charset, so the decoding is fixed by the implementation; toBytes
     * below likewise takes none.
     */
    String newInstance(byte[] data, int offset, int length);

    byte[] toBytes(String data);

    // -- Data --

    int length(String data, _L_ILengthOption op);

    String substring(String data, int from, int to);

    String substring(String data, int from);

    String concat(String data, String peer);

    // -- Compare --

    int compare(String data, String other);

    int compareIgnoreCase(String data, String other);

    // -- Character --

    char charAt(String data, int index);

    int codePointAt(String data, int index);

    // -- Transformation --

    boolean equalsIgnoringCase(String data, String other);

    String format(String format, Object... args);

    String trim(String data);

    String toUpperCase(String data);

    String toLowerCase(String data);

    String[] split(String data, String regex);

    String[] split(String data, String regex, int limit);

    String strip(String data);

    String stripLeading(String data);

    String stripTrailing(String data);

    String stripUnderscores(String data);

    // -- Find --

    int indexOf(String data, char item);

    int indexOf(String data, char item, int from);

    int indexOf(String data, String subData);

    int indexOf(String data, String subData, int from);

    int lastIndexOf(String data, char item);

    int lastIndexOf(String data, char item, int from);

    int lastIndexOf(String data, String subData);

    int lastIndexOf(String data, String subData, int from);

    boolean contains(String data, char item);

    boolean containsAny(String data, char[] item);

    boolean containsAll(String data, char[] item);

    boolean contains(String data, String subData);

    int frequency(String data, char item);

    // -- Assertion --

    boolean endsWith(String data, String suffix);

    boolean startsWith(String data, String prefix);

    boolean startsWith(String data, String prefix, int offset);

    boolean startsWithAny(String data, String[] prefix);

    boolean startsWithAny(String data, String[] prefix, int offset);

    boolean matches(String data, String regex);

    // -- Modify --

    String replace(String data, char oldItem, char newItem);

    String replaceAll(String data, String oldData, String newData);

    String replaceFirst (String data, String oldData, String newData);

    String repeat(String data, int count);

    /**
     * Blank and empty checks come in both positive and negated forms, so callers need no negation
     * in front.
     */
    boolean isBlank(String data);

    boolean nonBlank(String data);

    boolean nonEmpty(String data);

    boolean isEmpty(String data);

}
