/*
 * Static factory covering the escape instructions of this package, with each method constructing
 * one concrete _IEscapeInstruction. The families are: substitutions by literal string or by
 * pattern, code point conversion through codePointPattern, and instructions that only ever throw.
 * The throwing ones are the invalid character or symbol checks, with or without the matched text
 * in the exception, and the illegal code point checks. The one-argument overloads pass a null
 * option. For each class shown, the WithMatch variants turn null into "unexpected.token", and the
 * WithoutMatch variants keep it as null.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._Helper;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.reflect.common.AccessPoint;

public class EscapeInstructions extends _Helper {
	@AccessPoint
	protected EscapeInstructions() {
	}

	public static _IEscapeInstruction string(String character, String symbol) {
		return new StringEscapeInstruction(character, symbol);
	}

	public static _IEscapeInstruction symbolString(String character, String symbol) {
		return new SymbolStringEscapeInstruction(character, symbol);
	}

	/**
	 * Substitutes only while escaping; its tryUnescape always returns EMPTY.
	 */
	public static _IEscapeInstruction characterString(String character, String symbol) {
		return new CharacterStringEscapeInstruction(character, symbol);
	}

	public static _IEscapeInstruction invalidCharacterStringWithoutMatch(String character) {
		// The null option is stored unchanged and later handed to the NutParseException factory as
		// is.
		return invalidCharacterStringWithoutMatch(character, null);
	}

	public static _IEscapeInstruction invalidCharacterStringWithoutMatch(String character, String option) {
		return new InvalidCharacterStringEscapeInstructionWithoutMatch(character, option);
	}

	public static _IEscapeInstruction invalidCharacterStringWithMatch(String character) {
		// The null passed here is replaced by "unexpected.token" in the constructor.
		return invalidCharacterStringWithMatch(character, null);
	}

	public static _IEscapeInstruction invalidCharacterStringWithMatch(String character, String option) {
		return new InvalidCharacterStringEscapeInstructionWithMatch(character, option);
	}

	public static _IEscapeInstruction invalidSymbolStringWithoutMatch(String symbol) {
		return invalidSymbolStringWithoutMatch(symbol, null);
	}

	public static _IEscapeInstruction invalidSymbolStringWithoutMatch(String symbol, String option) {
		return new InvalidSymbolStringEscapeInstructionWithoutMatch(symbol, option);
	}

	public static _IEscapeInstruction invalidSymbolStringWithMatch(String symbol) {
		return invalidSymbolStringWithMatch(symbol, null);
	}

	public static _IEscapeInstruction invalidSymbolStringWithMatch(String symbol, String option) {
		return new InvalidSymbolStringEscapeInstructionWithMatch(symbol, option);
	}

	/**
	 * The pattern's first capturing group becomes the output text, and the full match sets the
	 * consumed length.
	 */
	public static _IEscapeInstruction characterPattern(Pattern characterPattern) {
		return new CharacterPatternEscapeInstruction(characterPattern);
	}

	public static _IEscapeInstruction symbolPattern(Pattern symbolPattern) {
		return new SymbolPatternEscapeInstruction(symbolPattern);
	}

	public static _IEscapeInstruction invalidCharacterPatternWithoutMatch(Pattern characterPattern) {
		return invalidCharacterPatternWithoutMatch(characterPattern, null);
	}

	public static _IEscapeInstruction invalidCharacterPatternWithoutMatch(Pattern characterPattern, String option) {
		return new InvalidCharacterPatternEscapeInstructionWithoutMatch(characterPattern, option);
	}

	public static _IEscapeInstruction invalidCharacterPatternWithMatch(Pattern characterPattern) {
		return invalidCharacterPatternWithMatch(characterPattern, null);
	}

	public static _IEscapeInstruction invalidCharacterPatternWithMatch(Pattern characterPattern, String option) {
		return new InvalidCharacterPatternEscapeInstructionWithMatch(characterPattern, option);
	}

	/**
	 * The symbol-pattern variants throw from tryUnescape, whereas the character-pattern variants
	 * throw from tryEscape.
	 */
	public static _IEscapeInstruction invalidSymbolPatternWithoutMatch(Pattern symbolPattern) {
		return invalidSymbolPatternWithoutMatch(symbolPattern, null);
	}

	public static _IEscapeInstruction invalidSymbolPatternWithoutMatch(Pattern symbolPattern, String option) {
		return new InvalidSymbolPatternEscapeInstructionWithoutMatch(symbolPattern, option);
	}

	public static _IEscapeInstruction invalidSymbolPatternWithMatch(Pattern symbolPattern) {
		return invalidSymbolPatternWithMatch(symbolPattern, null);
	}

	public static _IEscapeInstruction invalidSymbolPatternWithMatch(Pattern symbolPattern, String option) {
		return new InvalidSymbolPatternEscapeInstructionWithMatch(symbolPattern, option);
	}

	/**
	 * maxCodePoint is the threshold above which code points are escaped unit by unit as UTF-16
	 * surrogates instead of as one value.
	 */
	public static _IEscapeInstruction codePointPattern(int maxCodePoint, Pattern symbolPattern, String symbolFormat) {
		return new CodePointPatternEscapeInstruction(maxCodePoint, symbolPattern, symbolFormat);
	}

	/**
	 * This variant raises NutIllegalCodePointException with line and column only, with no option
	 * name.
	 */
	public static _IEscapeInstruction illegalSymbolCodePointString(String symbolString) {
		return new IllegalCodePointStringEscapeInstruction(symbolString);
	}

	/**
	 * This variant adds the "position" option to the exception it raises.
	 */
	public static _IEscapeInstruction illegalSymbolCodePointPattern(Pattern symbolPattern) {
		return new IllegalCodePointPatternEscapeInstruction(symbolPattern);
	}
}
