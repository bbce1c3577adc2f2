/*
 * Token instruction for one fixed character: matches compares it with the iterator's next
 * character, and stringValue returns its cached string form.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;

public class CharacterTokenInstruction extends _Object implements _ITokenInstruction {
	/**
	 * The boxed Character is compared through _HandlerObject.equals against the autoboxed next
	 * char, not with ==.
	 */
	private final Character character;
	private final String characterString;

	public CharacterTokenInstruction(Character character) {
		this.character = character;
		this.characterString = _HandlerString.valueOf(this.character);
	}

	@Override
	public boolean matches(_IStringIterator iterator) {
		return _HandlerObject.equals(this.character, iterator.peekNext());
	}

	@Override
	public String stringValue() {
		return this.characterString;
	}
}
