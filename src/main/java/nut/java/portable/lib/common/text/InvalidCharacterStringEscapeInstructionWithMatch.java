/*
 * While escaping, throws NutParseException when the input starts with the configured string,
 * passing the option, that string as the offending text, and the line and column. tryUnescape
 * always returns EMPTY.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.util.optional.Optional;

public class InvalidCharacterStringEscapeInstructionWithMatch extends _Object
	implements _IEscapeInstruction {
	private final String character;
	private final String option;

	public InvalidCharacterStringEscapeInstructionWithMatch(String character, String option) {
		this.character = character;
		// A null option becomes "unexpected.token", so the thrown exception always names one.
		this.option = Optional.ofNullable(option).orElse("unexpected.token");
	}

	@Override
	public StringResult tryEscape(_IStringIterator iterator) {
		if (iterator.startsWith(this.character)) {
			// Because the match is literal, the reported text is the configured string itself and
			// is not read back from the input.
			throw _HandlerException.newOptionInstance(NutParseException::new, option, character, iterator.line(), iterator.column());
		}
		return StringResult.EMPTY;
	}

	@Override
	public StringResult tryUnescape(_IStringIterator iterator) {
		return StringResult.EMPTY;
	}
}
