/*
 * Provides cursor-style reading over text in two modes, forward and reverse, with peeking,
 * skipping, word/line/string extraction and newline-aware line and column tracking. Nearly all
 * reading goes through the implementer's has, peek, next, prev, offset and direction calls, and
 * the defaults here combine them. Mode-checked reads throw when called in the wrong direction,
 * while peekString, seek, isStartOfLine and isEndOfLine switch direction temporarily and then
 * restore it. Line and column positions come from the columns list, which nextNewline and
 * prevNewline update when they consume a line break.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IStringIterator;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerCharacter;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerException;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerInteger;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.lib.common.lite.outer.util.array._L_HandlerArray;
import nut.java.portable.lib.common.lite.util.collection._L_IList;
import nut.java.portable.reflect.common.IncompleteCoverage;

public interface _IStringIterator extends _I, _L_IStringIterator, _IStringIndexAble {
    /**
     * line() reads this list's size and column() reads its last entry, so it holds one entry per
     * line with the current column last; addLine starts a new entry at 1.
     */
    public interface _IColumnList extends _I, _L_IList<Integer>, _L_IStringIterator._L_IColumnList {
        @Override
        public default void addColumn() {
            replace(-1, last() + 1);
        }

        @Override
        public default void addLine() {
            add(1);
        }

        @Override
        public default void removeColumn() {
            replace(-1, last() - 1);
        }

        @Override
        public default void removeLine() {
            remove(-1);
        }
    }

    /**
     * Growable char array used to collect characters read by the iterator before turning them into
     * a String.
     */
    class CharBuffer extends _Object {
        /**
         * Starts at 64 chars and doubles when full: the 65th append copies into a 128-char array.
         */
        private char[] internalBuffer = new char[0x40];
        /**
         * Count of chars written so far and the index of the next free slot.
         */
        private int offset = 0;

        public char append(char c) {
            if (offset == _L_HandlerArray.length(internalBuffer)) {
                char[] newBuffer = new char[_L_HandlerArray.length(internalBuffer) << 1];
                _L_HandlerArray.lService().copy(internalBuffer, 0, newBuffer, 0, _L_HandlerArray.length(internalBuffer));
                internalBuffer = newBuffer;
            }
            internalBuffer[offset++] = c;
            return c;
        }

        public char[] append(char[] s) {
            for (char c : s) {
                append(c);
            }
            return s;
        }

        /**
         * Reverses only the written part [0, offset), so text collected while walking backwards
         * comes out in reading order.
         */
        public CharBuffer reverse() {
            _L_HandlerCharacter.reverse(internalBuffer, 0, offset);
            return this;
        }

        @Override
        public String toString() {
            return _L_HandlerString.newInstance(internalBuffer, 0, _L_HandlerInteger.max(offset, 0));
        }
    }

    /**
     * Pairs a matcher with whether its lookingAt call succeeded, so callers get both from look.
     */
    class MatcherBox extends _Object {
        private final CommonMatcher matcher;
        private final boolean found;

        public MatcherBox(CommonMatcher matcher,
                          boolean found) {
            this.matcher = matcher;
            this.found = found;
        }

        public CommonMatcher matcher() {
            return matcher;
        }

        public boolean isFound() {
            return found;
        }
    }

    public abstract CommonMatcher toMatcher(CommonPattern pattern);

    /**
     * Default reads nothing and returns -1, so look never asks for more input unless an
     * implementer overrides this.
     */
    public default int read(int i) {
        return -1;
    }

    /**
     * Builds a fresh matcher on each pass and anchors it just past the current offset. It retries
     * only while the matcher hit the end of the available text and read fetched more characters,
     * so a match cut off by missing input gets another try.
     */
    public default MatcherBox look(CommonPattern pattern) {
        CommonMatcher matcher;
        boolean found;

        while (((found = (matcher = toMatcher(pattern)).lookingAt(offset() + 1)) || (matcher.hitEnd())) &&
                matcher.hitEnd() &&
                (read(_L_HandlerIO.numberOfCharacters()) > 0)) {
            // keep reading input while the matcher runs into the end
        }
        return new MatcherBox(matcher, found);
    }

    @Override
    @IncompleteCoverage
    public default boolean isStartOfLine() {
        // Switches to reverse for the check, and the finally block switches back to forward even
        // if the check throws, so the caller's mode is kept.
        boolean isForward = isForward();
        try {
            if (isForward) reverse();
            return !hasPrev() || hasPrevNewline();
        } finally {
            if (isForward) forward();
        }
    }

    @Override
    @IncompleteCoverage
    public default boolean isEndOfLine() {
        boolean isReverse = isReverse();
        try {
            if (isReverse) forward();
            return !hasNext() || hasNextNewline();
        } finally {
            if (isReverse) reverse();
        }
    }

    @Override
    public default int nextCodePoint() {
        // A high surrogate followed by a low surrogate is consumed as one code point; otherwise
        // only the single char is consumed and returned.
        char high = next();
        if (_L_HandlerCharacter.isHighSurrogate(high) &&
                _L_HandlerCharacter.isLowSurrogate(peekNext())) {
            return _L_HandlerCharacter.toCodePoint(high, next());
        }
        return high;
    }

    @Override
    public default int prevCodePoint() {
        char low = prev();
        if (_L_HandlerCharacter.isLowSurrogate(low) &&
                _L_HandlerCharacter.isHighSurrogate(peekPrev())) {
            return _L_HandlerCharacter.toCodePoint(prev(), low);
        }
        return low;
    }

    @Override
    public default int peekNextCodePoint() {
        // Looks up to two chars ahead without moving, joining a surrogate pair into one code
        // point.
        char high = peekNext();
        if (_L_HandlerCharacter.isHighSurrogate(high)) {
            char low = peek(+2);
            if (_L_HandlerCharacter.isLowSurrogate(low)) {
                return _L_HandlerCharacter.toCodePoint(high, low);
            }
        }
        return high;
    }

    @Override
    public default int peekPrevCodePoint() {
        // Mirror of peekNextCodePoint: the low surrogate is one back and its high surrogate two
        // back.
        char low = peekPrev();
        if (_L_HandlerCharacter.isLowSurrogate(low)) {
            char high = peek(-2);
            if (_L_HandlerCharacter.isHighSurrogate(high)) {
                return _L_HandlerCharacter.toCodePoint(high, low);
            }
        }
        return low;
    }

    @Override
    public abstract _IStringIterator._IColumnList columns();

    @Override
    public default _IStringIterator skipNext(char... charSequence) {
        // Any listed char counts as a match, e.g. skipNext(' ', '\t') skips runs of spaces and
        // tabs.
        String s = _L_HandlerString.valueOf(charSequence);
        return skipNext(string -> _L_HandlerString.indexOf(s, string) >= 0);
    }

    @Override
    public default _IStringIterator skipPrev(char... s) {
        String s1 = _L_HandlerString.valueOf(s);
        return skipPrev(string -> _L_HandlerString.indexOf(s1, string) >= 0);
    }

    @Override
    public default _IStringIterator skipNext(_IPredicate<String> predicate) {
        // Forward mode only; stops before the first char the predicate rejects, leaving it unread.
        throwIfReverse();
        while (hasNext() && predicate.test(_L_HandlerString.valueOf(peekNext()))) {
            next();
        }
        return this;
    }

    @Override
    public default _IStringIterator skipPrev(_IPredicate<String> predicate) {
        throwIfForward();
        while (hasPrev() && predicate.test(_L_HandlerString.valueOf(peekPrev()))) {
            prev();
        }
        return this;
    }

    @Override
    public default String peekString(int index) {
        // The sign of index sets the walk direction: i steps by inc from 0 until it equals index.
        int inc = (index > 0) ? +1
                : (index < 0) ? -1
                : 0;
        boolean isReverse = isReverse();
        CharBuffer buffer = new CharBuffer();
        if (index > 0) {
            forward();
        } else if (index < 0) {
            reverse();
        }
        int i = 0;
        while (i != index) {
            i += inc;
            // Positions past the available text are skipped, so the result can be shorter than
            // |index|.
            if (has(i)) {
                buffer.append(peek(i));
            }
        }
        // Puts back the mode the iterator had on entry.
        if (isReverse) {
            reverse();
        } else {
            forward();
        }
        // Backward peeks collect nearest-first: with "abc" before the cursor, index -3 gathers
        // "cba", which is reversed to "abc".
        if (index < 0) {
            buffer.reverse();
        }
        return buffer.toString();
    }

    @Override
    public default boolean seek(int count) {
        boolean isReverse = isReverse();
        // count is a target offset; count2 is the remaining distance, whose sign picks the
        // direction.
        int count2 = count - offset();
        if (count2 > 0) {
            forward();
        } else if (count2 < 0) {
            reverse();
        }
        while (count2 != 0) {
            if (count2 > 0) {
                // Moving stops at a line break, so seek never crosses into another line.
                if (hasNextNewline()) {
                    break;
                }
                next();
                --count2;
            } else {
                if (hasPrevNewline()) {
                    break;
                }
                prev();
                ++count2;
            }
        }
        if (isReverse) {
            reverse();
        } else {
            forward();
        }
        // True only if the full distance was covered, e.g. from offset 2, seek(5) returns false
        // when a newline follows after one step.
        return count2 == 0;
    }

    @Override
    public default boolean hasNext() {
        return has(1);
    }

    @Override
    public default boolean hasPrev() {
        return has(-1);
    }

    @Override
    public default boolean hasNextWhitespace() {
        if (hasNext()) {
            return _L_HandlerCharacter.isWhitespace(peekNext());
        }
        return false;
    }

    @Override
    public default boolean hasPrevWhitespace() {
        if (hasPrev()) {
            return _L_HandlerCharacter.isWhitespace(peekPrev());
        }
        return false;
    }

    @Override
    public default boolean hasNextNewline() {
        if (hasNext()) {
            // The char after next is also passed so a two-char break can be recognized; a space
            // stands in when there is none.
            char optional = has(+2) ? peek(+2) : ' ';
            return _L_HandlerString.leadingNewline(peekNext(), optional) != null;
        }
        return false;
    }

    @Override
    public default boolean hasPrevNewline() {
        if (hasPrev()) {
            // Checks the offset directly for a second char behind; a space stands in at the start
            // of the text.
            char optional = (offset() - 2 >= 0) ? peek(-2) : ' ';
            return _L_HandlerString.trailingNewline(optional, peekPrev()) != null;
        }
        return false;
    }

    @Override
    public default String nextNewline() {
        char optional = has(+2) ? peek(+2) : ' ';
        // The first char is consumed even when it starts no line break; the method then returns
        // null and columns stay unchanged, so callers check hasNextNewline first.
        String newline = _L_HandlerString.leadingNewline(next(), optional);
        // For a two-char break, the current column is decremented before the second char is
        // consumed.
        if (_L_HandlerString.length(newline) == 2) {
            columns().removeColumn();
            next();
        }
        if (newline != null) {
            columns().addLine();
        }
        return newline;
    }

    @Override
    public default String prevNewline() {
        char optional = (offset() - 2 >= 0) ? peek(-2) : ' ';
        String newline = _L_HandlerString.trailingNewline(optional, prev());
        if (_L_HandlerString.length(newline) == 2) {
            prev();
        }
        // Any recognized break drops the last line entry; a two-char break also consumes its first
        // char.
        if (newline != null) {
            columns().removeLine();
        }
        return newline;
    }

    @Override
    public default boolean startsWith(String s) {
        throwIfReverse();
        // The has check guards the text length, so startsWith returns false when fewer chars
        // remain ahead than s holds.
        if (has(_L_HandlerString.length(s))) {
            for (int i = 0; i < _L_HandlerString.length(s); ++i) {
                if (peek(i + 1) != _L_HandlerString.charAt(s, i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public default boolean endsWith(String s) {
        throwIfForward();
        // Reverse mode only, and s is matched against the chars just behind the cursor: for "ab",
        // peek(-1) is compared with 'b' and peek(-2) with 'a'.
        if ((offset() - _L_HandlerString.length(s)) >= 0) {
            for (int i = _L_HandlerString.length(s) - 1; i >= 0; --i) {
                if (peek(i - _L_HandlerString.length(s)) != _L_HandlerString.charAt(s, i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public default String nextWord() {
        throwIfReverse();
        CharBuffer buffer = new CharBuffer();
        // Stops before whitespace or a line break without consuming it, so the result is empty
        // when one comes next.
        while (hasNext() && !hasNextNewline() && !hasNextWhitespace()) {
            buffer.append(next());
        }
        return buffer.toString();
    }

    @Override
    public default String prevWord() {
        throwIfForward();
        CharBuffer buffer = new CharBuffer();
        while (hasPrev() && !hasPrevNewline() && !hasPrevWhitespace()) {
            buffer.append(prev());
        }
        return buffer.reverse().toString();
    }

    @Override
    public default String nextString() {
        throwIfReverse();
        CharBuffer buffer = new CharBuffer();
        // Reads to the end of the text; line breaks go through nextNewline so line and column
        // tracking stays current and two-char breaks are copied whole.
        while (hasNext()) {
            if (hasNextNewline()) {
                buffer.append(_L_HandlerString.toCharArray(nextNewline()));
            } else {
                buffer.append(next());
            }
        }
        return buffer.toString();
    }

    @Override
    public default String prevString() {
        throwIfForward();
        CharBuffer buffer = new CharBuffer();
        while (hasPrev()) {
            if (hasPrevNewline()) {
                // The break's chars are reversed because the whole buffer is reversed at the end:
                // "\r\n" is appended as "\n\r" and comes out as "\r\n".
                buffer.append(_L_HandlerCharacter.reverse(_L_HandlerString.toCharArray(prevNewline())));
            } else {
                buffer.append(prev());
            }
        }
        return buffer.reverse().toString();
    }

    @Override
    public default String nextString(_IPredicate<String> predicate) {
        throwIfReverse();
        CharBuffer buffer = new CharBuffer();
        // Stops before the first char the predicate accepts or before a line break; the stopping
        // char stays unread.
        while (hasNext() &&
                !hasNextNewline() &&
                !predicate.test(_L_HandlerString.valueOf(peekNext()))) {
            buffer.append(next());
        }
        return buffer.toString();
    }

    @Override
    public default String prevString(_IPredicate<String> predicate) {
        throwIfForward();
        CharBuffer buffer = new CharBuffer();
        while (hasPrev() &&
                !hasPrevNewline() &&
                !predicate.test(_L_HandlerString.valueOf(peekPrev()))) {
            buffer.append(prev());
        }
        return buffer.reverse().toString();
    }

    @Override
    public default String nextString(int count) {
        throwIfReverse();
        CharBuffer buffer = new CharBuffer();
        // Takes up to count chars but stops early at the end of the text or at a line break.
        for (int i = 0; i < count; ++i) {
            if (!hasNext() || hasNextNewline()) {
                break;
            }
            buffer.append(next());
        }
        return buffer.toString();
    }

    @Override
    public default String prevString(int count) {
        throwIfForward();
        CharBuffer buffer = new CharBuffer();
        for (int i = 0; i < count; ++i) {
            if(!hasPrev() || hasPrevNewline()){
                break;
            }
            buffer.append(prev());
        }
        return buffer.reverse().toString();
    }

    @Override
    public default String nextString(char character) {
        // Reads up to, but not including, the first occurrence of character on the current line.
        return nextString(string -> (character == _L_HandlerCharacter.valueOf(string)));
    }

    @Override
    public default String prevString(char character) {
        return prevString(string -> (character == _L_HandlerCharacter.valueOf(string)));
    }

    @Override
    public default String nextString(char... array) {
        // Reads up to the first char that matches any element of array.
        String s = _L_HandlerString.newInstance(array);
        return nextString(string -> _L_HandlerString.indexOf(s, string) >= 0);
    }

    @Override
    public default String prevString(char... array) {
        String s = _L_HandlerString.newInstance(array);
        return prevString(string -> _L_HandlerString.indexOf(s, string) >= 0);
    }

    @Override
    public default String nextLine() {
        throwIfReverse();
        CharBuffer buffer = new CharBuffer();
        // Reads the rest of the current line and leaves the line break unread.
        while (hasNext() && !hasNextNewline()) {
            buffer.append(next());
        }
        return buffer.toString();
    }

    @Override
    public default String prevLine() {
        throwIfForward();
        CharBuffer buffer = new CharBuffer();
        while (hasPrev() && !hasPrevNewline()) {
            buffer.append(prev());
        }
        return buffer.reverse().toString();
    }

    @Override
    public default boolean isForward() {
        return !isReverse();
    }

    @Override
    public default void throwIfReverse() {
        if (isReverse()) {
            // Raised by forward-only operations while the iterator is in reverse mode.
            throw _L_HandlerException.newOptionInstance(NutIllegalStateException::new, "string.iterator.forward");
        }
    }

    @Override
    public default void throwIfForward() {
        if (isForward()) {
            throw _L_HandlerException.newOptionInstance(NutIllegalStateException::new, "string.iterator.reverse");
        }
    }

    @Override
    public default int line() {
        return columns().size();
    }

    @Override
    public default int column() {
        return columns().last();
    }

    @Override
    public default int lastLine() {
        int inc = (column() == 1) ? +1 : 0;
        if (isForward()) {
            inc = -inc;
        }
        return line() + inc;
    }

    @Override
    public default int lastColumn() {
        // In forward mode the last visited column is one to the left of the current column.
        int inc = (isForward()) ? -1 : 0;
        return columns().last() + inc;
    }

    @Override
    public default char peekNext() {
        return peek(+1);
    }

    @Override
    public default char peekPrev() {
        return peek(-1);
    }

    @Override
    public default void forEachRemainingNut(_IConsumer<Character> consumer) {
        // Drains in the current direction; in reverse, chars arrive nearest-first, so a break's
        // chars are reversed too and "\r\n" is delivered as '\n' then '\r'.
        if (isForward()) {
            while (hasNext()) {
                if (hasNextNewline()) {
                    for (char c : _L_HandlerString.toCharArray(nextNewline())) {
                        consumer.perform(c);
                    }
                } else {
                    consumer.perform(next());
                }
            }
        } else {
            while (hasPrev()) {
                if (hasPrevNewline()) {
                    for (char c : _L_HandlerCharacter.reverse(_L_HandlerString.toCharArray(prevNewline()))) {
                        consumer.perform(c);
                    }
                } else {
                    consumer.perform(prev());
                }
            }
        }
    }
}
