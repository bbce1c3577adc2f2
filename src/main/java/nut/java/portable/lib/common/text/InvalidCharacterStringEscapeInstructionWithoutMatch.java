/*
 * Throws NutParseException from tryEscape when the input starts with the configured string,
 * passing only the option, line and column, without the offending text. tryUnescape always returns
 * EMPTY.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;

public class InvalidCharacterStringEscapeInstructionWithoutMatch extends _Object
	implements _IEscapeInstruction {
	private final String character;
	private final String option;

	public InvalidCharacterStringEscapeInstructionWithoutMatch(String character, String option) {
		this.character = character;
		// No default is applied, so a null option reaches the exception factory as null.
		this.option = option;
	}

	@Override
	public StringResult tryEscape(_IStringIterator iterator) {
		if (iterator.startsWith(this.character)) {
			throw _HandlerException.newOptionInstance(NutParseException::new, option, iterator.line(), iterator.column());
		}
		return StringResult.EMPTY;
	}

	@Override
	public StringResult tryUnescape(_IStringIterator iterator) {
		return StringResult.EMPTY;
	}
}
