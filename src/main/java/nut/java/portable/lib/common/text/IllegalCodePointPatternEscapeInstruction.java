/*
 * Rejects symbols while unescaping: when symbolPattern matches at the iterator, tryUnescape throws
 * NutIllegalCodePointException with the "position" option and the current line and column.
 * Otherwise it returns EMPTY, and tryEscape always does.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.util.regex.Pattern;

public class IllegalCodePointPatternEscapeInstruction extends _Object
	implements _IEscapeInstruction {
	private final Pattern symbolPattern;

	public IllegalCodePointPatternEscapeInstruction(Pattern symbolPattern) {
		this.symbolPattern = symbolPattern;
	}

	@Override
	public StringResult tryEscape(_IStringIterator iterator) {
		return StringResult.EMPTY;
	}

	@Override
	public StringResult tryUnescape(_IStringIterator iterator) {
		// Only the presence of a match matters here; the matched text is not inspected.
		if (iterator.look(this.symbolPattern).isFound()) {
			throw _HandlerException.newOptionInstance(NutIllegalCodePointException::new, "position", iterator.line(), iterator.column());
		}
		return StringResult.EMPTY;
	}
}
