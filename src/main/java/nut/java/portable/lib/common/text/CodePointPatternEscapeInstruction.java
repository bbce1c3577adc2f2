/*
 * Converts between characters and numeric symbols. tryEscape reads the next code point. Above
 * maxCodePoint, it splits the code point into UTF-16 units and formats each with symbolFormat.
 * From 128 up to maxCodePoint, it formats the code point whole. ASCII yields EMPTY. tryUnescape
 * matches symbolPattern, parses the first non-empty of up to three groups as hex, decimal or
 * octal, and returns the decoded character. It throws NutIllegalCodePointException when there is
 * nothing to parse or the digits fail to parse.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core.CommonMatcher;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerCharacter;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutNumberFormatException;
import nut.java.portable.lib.common.util.regex.Pattern;

public class CodePointPatternEscapeInstruction extends _Object
	implements _IEscapeInstruction {
	private final int maxCodePoint;
	private final Pattern symbolPattern;
	private final String symbolFormat;

	public CodePointPatternEscapeInstruction(int maxCodePoint, Pattern symbolPattern, String symbolFormat) {
		this.maxCodePoint = maxCodePoint;
		this.symbolPattern = symbolPattern;
		this.symbolFormat = symbolFormat;
	}

	@Override
	public StringResult tryEscape(_IStringIterator iterator) {
		int codePoint = iterator.peekNextCodePoint();
		if (codePoint > this.maxCodePoint) {
			_IStringManager manager = _HandlerString.factory().newCharArrayStringManager();
			// Each UTF-16 unit is formatted on its own. With maxCodePoint 0xFFFF, code point
			// 0x1F600 becomes the units 0xD83D and 0xDE00, each passed as an int to symbolFormat,
			// and charCount reports 2 consumed chars.
			for (char c : _HandlerCharacter.toChars(codePoint)) {
				manager.append(_HandlerString.format(symbolFormat, (int) c));
			}
			return new StringResult(manager.toString(), _HandlerCharacter.charCount(codePoint));
		}
		// This is reached only when codePoint is at most maxCodePoint, and 127 is the last ASCII
		// value, so plain ASCII falls through to EMPTY.
		if (codePoint > 127) {
			// For example, 'é' (233) is formatted as the single int 233 and consumes 1 char.
			return new StringResult(_HandlerString.format(symbolFormat, codePoint), _HandlerCharacter.charCount(codePoint));
		}
		return StringResult.EMPTY;
	}

	@Override
	public StringResult tryUnescape(_IStringIterator iterator) {
		_IStringIterator.MatcherBox matchBox = iterator.look(symbolPattern);
		if (matchBox.isFound()) {
			try {
				CommonMatcher matcher = matchBox.matcher();
				int codePoint;
				// Group 1 holds hex, group 2 decimal and group 3 octal. The groupCount guards let
				// a pattern define fewer groups, and the first non-empty group wins: group 1 "41"
				// parses to 65 and yields "A".
				if (matcher.groupCount() > 0 && _HandlerString.nonEmpty(matcher.group(1))) {
					codePoint = _HandlerInteger.parseInteger(matcher.group(1), 16);
				} else if (matcher.groupCount() > 1 && _HandlerString.nonEmpty(matcher.group(2))) {
					codePoint = _HandlerInteger.parseInteger(matcher.group(2));
				} else if (matcher.groupCount() > 2 && _HandlerString.nonEmpty(matcher.group(3))) {
					codePoint = _HandlerInteger.parseInteger(matcher.group(3), 8);
				} else {
					// The pattern matched, but none of its groups carries digits, so the symbol is
					// reported as illegal at the current line and column.
					throw _HandlerException.newOptionInstance(NutIllegalCodePointException::new, "position", iterator.line(), iterator.column());
				}
				// The consumed length is that of the whole match, including any prefix or
				// delimiters around the digits.
				return new StringResult(_HandlerCharacter.toString(codePoint), _HandlerString.length(matcher.group()));
			} catch (NutNumberFormatException e) {
				throw _HandlerException.newOptionInstance(NutIllegalCodePointException::new, "position", iterator.line(), iterator.column());
			}
		}
		return StringResult.EMPTY;
	}
}
