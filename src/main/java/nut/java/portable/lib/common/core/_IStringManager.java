/*
 * Defines a mutable text buffer in which every typed add and append overload converts its value to
 * text and routes it into the implementer's abstract add(offset, char) or add(offset, char array
 * range) calls. Append is simply add at length(). Searching, substring and comparison read the
 * whole text through toString() or length() and use the string handler, so implementers only need
 * the core edit, length and toString operations.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IStringManager;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerInteger;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.lite.outer.util.array._L_HandlerArray;

public interface _IStringManager extends _IManager, _L_IStringManager {
    public abstract State getState();

    public abstract void setState(State state);

    @Override
    public abstract _IStringManager add(int off, char c);

    @Override
    public abstract _IStringManager add(int off, char[] c, int offc, int lenc);

    @Override
    public abstract _IStringManager replace(int off, char c);

    @Override
    public abstract _IStringManager clear();

    @Override
    public abstract _IStringManager delete(int start, int end);

    @Override
    public abstract _IStringManager deleteCharAt(int index);

    @Override
    public abstract _IStringIterator iterator();

    @Override
    public default _IStringManager append(char c) {
        // Inserting at length() places c after the last char.
        return add(length(), c);
    }

    @Override
    public default _IStringManager append(char[] c, int offc, int lenc) {
        return add(length(), c, offc, lenc);
    }

    @Override
    public default int indexOf(String s) {
        // Each search turns the whole buffer into a String through toString() before searching.
        return _L_HandlerString.indexOf(toString(), s);
    }

    @Override
    public default int indexOf(String s,
                               int offset) {
        return _L_HandlerString.indexOf(toString(), s, offset);
    }

    @Override
    public default int lastIndexOf(String s) {
        return _L_HandlerString.lastIndexOf(toString(), s);
    }

    @Override
    public default int lastIndexOf(String s,
                                   int offset) {
        return _L_HandlerString.lastIndexOf(toString(), s, offset);
    }

    @Override
    public default boolean isEmpty() {
        return length() == 0;
    }

    @Override
    public default boolean nonEmpty() {
        return length() > 0;
    }

    @Override
    public default _IStringManager append(char[] array) {
        // Appends the whole array by passing its full range to the ranged append.
        return append(array, 0, _L_HandlerArray.length(array));
    }

    @Override
    public default _IStringManager append(String s) {
        // The text goes through toNonNullCharArray, so null input takes the same path as any other
        // string.
        return append(_L_HandlerString.toNonNullCharArray(s));
    }

    @Override
    public default _IStringManager append(boolean b) {
        // The numeric and boolean overloads append the value's string form as produced by
        // _L_HandlerString.valueOf.
        return append(_L_HandlerString.valueOf(b));
    }

    @Override
    public default _IStringManager append(byte b) {
        return append(_L_HandlerString.valueOf(b));
    }

    @Override
    public default _IStringManager append(short s) {
        return append(_L_HandlerString.valueOf(s));
    }

    @Override
    public default _IStringManager append(int i) {
        return append(_L_HandlerString.valueOf(i));
    }

    @Override
    public default _IStringManager append(long l) {
        return append(_L_HandlerString.valueOf(l));
    }

    @Override
    public default _IStringManager append(float f) {
        return append(_L_HandlerString.valueOf(f));
    }

    @Override
    public default _IStringManager append(double d) {
        return append(_L_HandlerString.valueOf(d));
    }

    @Override
    public default _IStringManager add(int off,
                                       char[] array) {
        // Inserts the whole array at off through the ranged add.
        return add(off, array, 0, _L_HandlerArray.length(array));
    }

    @Override
    public default _IStringManager add(int off,
                                       String s) {
        return add(off, _L_HandlerString.toNonNullCharArray(s));
    }

    @Override
    public default _IStringManager add(int off,
                                       short s) {
        return add(off, _L_HandlerString.valueOf(s));
    }

    @Override
    public default _IStringManager add(int off,
                                       int i) {
        return add(off, _L_HandlerString.valueOf(i));
    }

    @Override
    public default _IStringManager add(int off,
                                       long l) {
        return add(off, _L_HandlerString.valueOf(l));
    }

    @Override
    public default _IStringManager add(int off,
                                       float f) {
        return add(off, _L_HandlerString.valueOf(f));
    }

    @Override
    public default _IStringManager add(int off,
                                       double d) {
        return add(off, _L_HandlerString.valueOf(d));
    }

    @Override
    public default _IStringManager addNewline(int off) {
        // Inserts the newline text supplied by _L_HandlerString at off.
        return add(off, _L_HandlerString.newline());
    }

    @Override
    public default _IStringManager add(int off,
                                       Object s) {
        // A null object is passed on as a null String, which add(int, String) converts with
        // toNonNullCharArray.
        return add(off, (s == null) ? null : s.toString());
    }

    @Override
    public default _IStringManager append(Object s) {
        return append((s == null) ? null : s.toString());
    }

    @Override
    public default _IStringManager appendNewline() {
        return append(_L_HandlerString.newline());
    }

    @Override
    public default _IStringManager add(int off, boolean b) {
        return add(off, _L_HandlerString.valueOf(b));
    }

    @Override
    public default _IStringManager add(int off, byte b) {
        return add(off, _L_HandlerString.valueOf(b));
    }

    @Override
    public default String substring(int start) {
        // Runs to the current length, so the result is the rest of the text from start.
        return substring(start, length());
    }

    @Override
    public default int computeIndex(int index, boolean sizeExclusive) {
        // Resolves the index against the current length(); sizeExclusive is passed through to the
        // handler unchanged.
        return _L_HandlerInteger.computeIndex(index, sizeExclusive, length());
    }

    @Override
    public default int compareTo(_L_IStringManager o) {
        // Orders managers by their full text as returned by toString().
        return _L_HandlerString.compare(toString(), o.toString());
    }
}
