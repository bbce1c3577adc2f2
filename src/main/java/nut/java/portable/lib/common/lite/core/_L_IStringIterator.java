/*
 * Declares a cursor over text that reads by char, code point, word, line or delimited string, and
 * reports its position through the line, column and offset methods it inherits. Most next and
 * hasNext methods have a prev counterpart. The reverse and forward switches come with matching
 * isReverse, isForward and throwIf methods.
 */
package nut.java.portable.lib.common.lite.core;

import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;

/**
 * The `_L_IStringIterator` interface provides methods to iterate over a string,
 * read and manipulate its characters, navigate through lines and columns,
 * and determine the current state of the iterator.
 **/
public interface _L_IStringIterator extends _L_IStringIndexAble {
    void mark();

    void resetToMark();

    _L_IColumnList columns();

    /**
     * The skip methods return an _L_IStringIterator, so a skip can be chained with further reads.
     */
    _L_IStringIterator skipNext(_IPredicate<String> ignore);

    _L_IStringIterator skipNext(char... ignore);

    _L_IStringIterator skipPrev(_IPredicate<String> ignore);

    _L_IStringIterator skipPrev(char... ignore);

    boolean isStartOfLine();

    boolean isEndOfLine();

    char current();

    char next();

    int nextCodePoint();

    String nextNewline();

    char prev();

    int prevCodePoint();

    String prevNewline();

    char peekNext();

    int peekNextCodePoint();

    int peekPrevCodePoint();

    char peekPrev();

    boolean seek(int offset);

    char peek(int offset);

    boolean hasNext();

    boolean has(int i);

    boolean hasNextWhitespace();

    boolean hasNextNewline();

    boolean hasPrev();

    boolean hasPrevWhitespace();

    boolean hasPrevNewline();

    boolean isReverse();

    boolean isForward();

    boolean startsWith(String find);

    boolean endsWith(String find);

    String nextWord();

    String prevWord();

    String nextString();

    String prevString();

    /**
     * Besides the no-argument form, nextString and prevString are overloaded by stop condition: a
     * String predicate, an int, a single char or a set of chars.
     */
    String nextString(_IPredicate<String> predicate);

    String prevString(_IPredicate<String> predicate);

    String peekString(int to);

    String nextString(int to);

    String prevString(int limit);

    String nextString(char to);

    String prevString(char end);

    String nextString(char... to);

    String prevString(char... end);

    String nextLine();

    String prevLine();

    void throwIfReverse();

    void throwIfForward();

    void reverse();

    void forward();

    void forEachRemainingNut(_IConsumer<Character> consumer);

    /**
     * Returned by columns(); its four methods add or remove a column or a line.
     */
    interface _L_IColumnList extends _L_I {
        void addColumn();

        void addLine();

        void removeColumn();

        void removeLine();
    }
}
