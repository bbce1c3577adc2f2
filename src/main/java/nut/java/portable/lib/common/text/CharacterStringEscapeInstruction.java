/*
 * Replaces a fixed source string with a fixed symbol when escaping: if the iterator starts with
 * the configured string, the result is the symbol together with the source length. Unescaping
 * always returns EMPTY.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;

public class CharacterStringEscapeInstruction extends _Object implements _IEscapeInstruction {
	private final String character;
	private final String symbol;

	public CharacterStringEscapeInstruction(String character, String symbol) {
		this.character = character;
		this.symbol = symbol;
	}

	@Override
	public StringResult tryEscape(_IStringIterator iterator) {
		// The length check stops an empty configured string from matching at every position. For
		// example, character "&" with symbol "&amp;" yields ("&amp;", 1).
		int length = _HandlerString.length(character);
		if (length > 0 && iterator.startsWith(this.character)) {
			return new StringResult(symbol, length);
		}
		return StringResult.EMPTY;
	}

	@Override
	public StringResult tryUnescape(_IStringIterator iterator) {
		return StringResult.EMPTY;
	}

}
