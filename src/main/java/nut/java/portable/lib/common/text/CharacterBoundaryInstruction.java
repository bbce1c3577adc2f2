/*
 * Recognises a boundary made of one fixed character: tryParse compares the iterator's next
 * character with it and returns the cached one-character string with a length of 1, or
 * StringResult.EMPTY when they differ.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;

public class CharacterBoundaryInstruction extends _Object implements _IBoundaryInstruction {
	private final char character;
	private final String characterString;

	public CharacterBoundaryInstruction(char character) {
		this.character = character;
		// The string form is built once here, so each successful tryParse reuses it instead of
		// converting the char on every call.
		this.characterString = _HandlerString.valueOf(this.character);

	}

	@Override
	public StringResult tryParse(_IStringIterator iterator) {
		if (iterator.peekNext() == character) {
			return new StringResult(characterString, 1);
		}
		return StringResult.EMPTY;
	}
}
