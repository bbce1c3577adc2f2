/*
 * Holds one segment of a TOML key together with mutable parsing state: its nesting level, the type
 * value it names, whether that value uses inline syntax, and whether further segments were
 * appended after it. Coordinator lets a reader read the segment text and set type and inline flag
 * without touching level or state.
 */
package nut.java.portable.lib.common.serialize.toml;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.serialize.core._ISObject;

public class TOMLKey extends _Object {
	public static class State extends _Enum {
		public static final State INITIAL = new State();
		public static final State BARE = new State();
		public static final State SUBSEQUENT = new State();

		protected State() { }
	}
	public static class Coordinator extends _Object {
		private final TOMLKey key;

		public Coordinator(final TOMLKey key) {
			super();
			this.key = key;
		}

		public String keyString() {
			return this.key.value();
		}

		public void replace(final int typeValue, final boolean inlineSyntax) {
			this.key.typeValue = typeValue;
			this.key.inlineSyntax = inlineSyntax;
		}
	}
	public int level;
	public int typeValue;
	public boolean inlineSyntax;
	public State state;
	private final String value;

	public TOMLKey(final String value) {
		super();
		this.value = value;
		this.typeValue = 0;
		this.state = State.INITIAL;
	}

	/**
	 * Yields 0 for a key that is not SUBSEQUENT and is either inline or of simple type; otherwise
	 * 2 for an array type and 1 for anything else. For example, a SUBSEQUENT key of array type
	 * gives 2 even when inline.
	 */
	public int computeExitIndex() {
		return this.state != State.SUBSEQUENT && (this.inlineSyntax || _ISObject.isSimpleObjectType(this.typeValue)) ? 0 :
				_ISObject.isArrayType(this.typeValue) ? 2 : 1;
	}

	public String value() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.value();
	}
}
