/*
 * Declares a mutable character buffer that can be compared with other managers. Every append, add,
 * replace, clear, reverse and delete method returns an _L_IStringManager, so edits can be chained.
 * Reads return a char, int, boolean or String, or an _L_IStringIterator from iterator().
 */
package nut.java.portable.lib.common.lite.core;

import nut.java.portable.lib.common.lite.lite.function.core._IComparable;

/**
 * The `_L_IStringManager` interface provides methods to manage and manipulate strings.
 * It is similar to a StringBuilder but allows for additional features beyond appending strings.
 **/
public interface _L_IStringManager extends _L_IManager, _IComparable<_L_IStringManager> {
    char charAt(int index);

    boolean isEmpty();

    boolean nonEmpty();

    int length();

    /**
     * iterator() links the buffer to the _L_IStringIterator contract for cursor-style reading.
     */
    _L_IStringIterator iterator();

    _L_IStringManager append(boolean b);

    _L_IStringManager append(byte b);

    _L_IStringManager append(char b);

    _L_IStringManager append(char[] b);

    _L_IStringManager append(char[] b, int offset, int len);

    _L_IStringManager append(short b);

    _L_IStringManager append(int b);

    _L_IStringManager append(long b);

    _L_IStringManager append(float b);

    _L_IStringManager append(double b);

    _L_IStringManager append(String b);

    _L_IStringManager append(Object b);

    _L_IStringManager appendNewline();

    /**
     * The add overloads match the append overloads one for one, each taking an insertion index
     * before the value; addNewline(int) pairs with appendNewline in the same way.
     */
    _L_IStringManager add(int index, boolean b);

    _L_IStringManager add(int index, byte b);

    _L_IStringManager add(int index, char b);

    _L_IStringManager add(int index, char[] b);

    _L_IStringManager add(int index, char[] b, int offset, int len);

    _L_IStringManager add(int index, short b);

    _L_IStringManager add(int index, int b);

    _L_IStringManager add(int index, long b);

    _L_IStringManager add(int index, float b);

    _L_IStringManager add(int index, double b);

    _L_IStringManager add(int index, String b);

    _L_IStringManager add(int index, Object b);

    _L_IStringManager addNewline(int index);

    _L_IStringManager replace(int index, char b);

    _L_IStringManager clear();

    _L_IStringManager reverse();

    _L_IStringManager delete(int start, int end);

    _L_IStringManager deleteCharAt(int index);

    String substring(int start);

    String substring(int start, int end);

    int indexOf(String b);

    int indexOf(String b, int fromIndex);

    int lastIndexOf(String b);

    int lastIndexOf(String b, int fromIndex);

    /**
     * computeIndex is the only query here that takes a boolean direction flag alongside an index.
     */
    int computeIndex(int index, boolean reverse);
}
