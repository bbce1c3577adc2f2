/*
 * Creates string managers backed by a char sequence or a char array, with optional capacity, and
 * iterators over a String or a char array.
 */
package nut.java.portable.lib.common.lite.core;

public interface _L_IStringFactory extends _L_IFactory {
    _L_IStringManager newCharSequenceStringManager();

    _L_IStringManager newCharArrayStringManager();

    _L_IStringManager newCharArrayStringManager(int capacity);

    _L_IStringIterator newStringIterator(String value);

    _L_IStringIterator newCharArrayIterator(char[] chars);
}
