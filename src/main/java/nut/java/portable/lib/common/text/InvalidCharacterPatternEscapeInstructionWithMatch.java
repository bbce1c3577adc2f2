/*
 * Rejects input while escaping: if characterPattern matches at the iterator, tryEscape throws
 * NutParseException carrying the option, the matched text, and the line and column. Otherwise it
 * returns EMPTY, and tryUnescape always does.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.regex.Pattern;

public class InvalidCharacterPatternEscapeInstructionWithMatch extends _Object
	implements _IEscapeInstruction {
	private final Pattern characterPattern;
	private final String option;

	public InvalidCharacterPatternEscapeInstructionWithMatch(Pattern characterPattern, String option) {
		this.characterPattern = characterPattern;
		// A null option falls back to "unexpected.token", so the exception always carries an
		// option name.
		this.option = Optional.ofNullable(option).orElse("unexpected.token");
	}

	@Override
	public StringResult tryEscape(_IStringIterator iterator) {
		_IStringIterator.MatcherBox matcherBox = iterator.look(this.characterPattern);
		if (matcherBox.isFound()) {
			// The text taken from group() is what the pattern actually matched, so the error
			// reports the offending input rather than the pattern.
			throw _HandlerException.newOptionInstance(NutParseException::new, option, matcherBox.matcher().group(), iterator.line(), iterator.column());
		}
		return StringResult.EMPTY;
	}

	@Override
	public StringResult tryUnescape(_IStringIterator iterator) {
		return StringResult.EMPTY;
	}
}
