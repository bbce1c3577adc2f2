/*
 * Throws NutIllegalCodePointException from tryUnescape when the input starts with symbolString,
 * reporting only line and column without the "position" option that the pattern variant passes.
 * tryEscape always returns EMPTY.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;

public class IllegalCodePointStringEscapeInstruction extends _Object implements _IEscapeInstruction {
	private final String symbolString;

	public IllegalCodePointStringEscapeInstruction(String symbolString) {
		this.symbolString = symbolString;
	}

	@Override
	public StringResult tryEscape(_IStringIterator iterator) {
		return StringResult.EMPTY;
	}

	@Override
	public StringResult tryUnescape(_IStringIterator iterator) {
		// This is a literal prefix test, so input beginning with symbolString fails whatever
		// follows it.
		if (iterator.startsWith(this.symbolString)) {
			throw _HandlerException.newInstance(NutIllegalCodePointException::new, iterator.line(), iterator.column());
		}
		return StringResult.EMPTY;
	}
}
