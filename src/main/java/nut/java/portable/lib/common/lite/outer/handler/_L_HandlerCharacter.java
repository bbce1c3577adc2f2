/*
 * Static char helpers: charValue unboxes after _L_HandlerObject.requireNonNull. Every other
 * method, from whitespace tests and parsing to array reversal and surrogate handling, is a
 * one-line call on the _L_ICharacterService fetched from the shared instance factory.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_ICharacterService;
import nut.java.portable.reflect.common.API;

@API
public class _L_HandlerCharacter extends _L_Handler {
	
	/**
	 * The char range held as int values: chars are unsigned 16-bit, so the range is 0 to 2^16 - 1.
	 */
	public static final int MIN_VALUE = 0;
	public static final int MAX_VALUE = 65535;
	public static final int MIN_CODE_POINT = 0;
	/**
	 * 1114111 is 0x10FFFF, the highest code point Unicode defines; it exceeds MAX_VALUE and so
	 * needs two chars in UTF-16.
	 */
	public static final int MAX_CODE_POINT = 1114111;
	/**
	 * Two bytes, matching the 16-bit char.
	 */
	public static final int BYTES = 2;
	
	protected _L_HandlerCharacter() {
		super();
	}
	
	public static _L_ICharacterService lService() {
		return instanceFactory().sharedInstance(_L_ICharacterService.class);
	}
	
	public static char charValue(Character value) {
		return _L_HandlerObject.requireNonNull(value).charValue();
	}
	
	public static boolean isWhitespace(char actual) {
		return lService().isWhitespace(actual);
	}
	
	public static char valueOf(String s) {
		return lService().valueOf(s);
	}
	
	public static char valueOf(byte[] values) {
		return lService().valueOf(values);
	}
	
	public static char max(char a, char b) {
		return lService().max(a, b);
	}
	
	public static char min(char a, char b) {
		return lService().min(a, b);
	}
	
	public static int compare(char a, char b) {
		return lService().compare(a, b);
	}
	
	public static String toString(char c) {
		return lService().toString(c);
	}
	
	public static char[] reverse(char[] cs, int start, int end) {
		return lService().reverse(cs, start, end);
	}
	
	public static char[] reverse(char[] cs) {
		return lService().reverse(cs);
	}
	
	public static char[] toChars(int codePoint) {
		return lService().toChars(codePoint);
	}
	
	public static int charCount(int codePoint) {
		return lService().charCount(codePoint);
	}
	
	public static String toString(int codePoint) {
		return lService().toString(codePoint);
	}
	
	/**
	 * Per UTF-16, a high surrogate followed by a low one encodes a code point above MAX_VALUE, and
	 * toCodePoint rebuilds the code point from that pair.
	 */
	public static boolean isHighSurrogate(char c) {
		return lService().isHighSurrogate(c);
	}
	
	public static boolean isLowSurrogate(char c) {
		return lService().isLowSurrogate(c);
	}
	
	public static int toCodePoint(char high, char low) {
		return lService().toCodePoint(high, low);
	}
}
