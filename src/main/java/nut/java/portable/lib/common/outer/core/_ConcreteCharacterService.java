/*
 * Implements character helpers: whitespace testing through a shared regex, one-character string
 * parsing, comparison, in-place array reversal and code point conversions delegated to
 * java.lang.Character.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core._ICharacterService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerShort;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.regex.Pattern;

/**
 * 全局字符服务类
 * Global character service class
 */
public class _ConcreteCharacterService extends _Object implements _ICharacterService {

    @Override
    public boolean isWhitespace(char actual) {
        // Whitespace is decided by matching the single-character string against
        // Pattern.WHITESPACE, not by Character.isWhitespace.
        return Pattern.WHITESPACE.matcher(_HandlerString.valueOf(actual)).matches();
    }

    @Override
    public char valueOf(String s) {
        // Only a string of exactly one char is accepted; null, empty or longer input, including a
        // two-char surrogate pair, throws NutIllegalArgumentException.
        if (s != null && s.length() == 1) {
            return s.charAt(0);
        }
        throw _HandlerException.newOptionInstance(NutIllegalArgumentException::new,
                "single.character.string",
                new Object[]{s});
    }

    @Override
    public char valueOf(byte[] values) {
        // The short from _HandlerShort is reinterpreted as an unsigned 16-bit char, so a short of
        // -1 becomes U+FFFF.
        return (char) _HandlerShort.valueOf(values);
    }

    @Override
    public char max(char a, char b) {
        return a >= b ? a : b;
    }

    @Override
    public char min(char a, char b) {
        return a <= b ? a : b;
    }

    @Override
    public int compare(char a, char b) {
        return a - b;
    }

    @Override
    public String toString(char c) {
        return Character.toString(c);
    }

    @Override
    public char[] reverse(char[] cs, int start, int end) {
        char tmp;
        // Reverses cs in place over [start, end) by swapping mirrored pairs; middle is half the
        // range length, so for start=1, end=4 middle is 1 and only cs[1] and cs[3] swap, leaving
        // the center element where it is.
        int middle = (end - start) >> 1;
        for (int i = 0; i < middle; i++) {
            tmp = cs[start + i];
            cs[start + i] = cs[end - i - 1];
            cs[end - i - 1] = tmp;
        }
        return cs;
    }

    @Override
    public char[] reverse(char[] cs) {
        return reverse(cs, 0, _HandlerArray.length(cs));
    }

    @Override
    public char[] toChars(int codePoint) {
        return Character.toChars(codePoint);
    }

    @Override
    public int charCount(int codePoint) {
        return Character.charCount(codePoint);
    }

    @Override
    public String toString(int codePoint) {
        // A supplementary code point yields a two-char string holding its surrogate pair.
        return new String(toChars(codePoint));
    }

    @Override
    public boolean isHighSurrogate(char c) {
        return Character.isHighSurrogate(c);
    }

    @Override
    public boolean isLowSurrogate(char c) {
        return Character.isLowSurrogate(c);
    }

    @Override
    public int toCodePoint(char high, char low) {
        return Character.toCodePoint(high, low);
    }

}
