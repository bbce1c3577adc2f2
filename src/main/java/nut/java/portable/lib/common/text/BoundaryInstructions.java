/*
 * Static factory for boundary instructions: each method wraps a single character, a literal string
 * or a compiled pattern in its concrete class and returns it as _IBoundaryInstruction.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._Helper;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.reflect.common.AccessPoint;

public class BoundaryInstructions extends _Helper {
	/**
	 * The constructor is protected, so callers reach this helper only through its static methods.
	 */
	@AccessPoint
	protected BoundaryInstructions() {
	}

	public static _IBoundaryInstruction character(char character) {
		return new CharacterBoundaryInstruction(character);
	}

	public static _IBoundaryInstruction string(String string) {
		return new StringBoundaryInstruction(string);
	}

	public static _IBoundaryInstruction pattern(Pattern pattern) {
		return new PatternBoundaryInstruction(pattern);
	}
}
