/*
 * Base class for string readers that keeps their shared state: the iterator given at construction,
 * a char-array string manager created for each reader, and a mutable phase that starts at READY.
 * The class only stores and exposes these three, and subclasses build on them.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;

@SuppressWarnings("unchecked")
public abstract class CommonStringReader<TTarget, TPParameters extends _IStringReader.Parameters<TTarget, TPParameters>> extends _Object
	implements _IStringReader<TTarget, TPParameters> {
	/**
	 * The phase is not final. It changes only through setPhase, so any progress tracking depends
	 * on whoever drives the reader calling it.
	 */
	private _IStringReader.Phase phase = _IStringReader.Phase.READY;
	private final _IStringIterator iterator;
	private final _IStringManager manager;

	@Override
	public _IStringReader.Phase getPhase() {
		return this.phase;
	}

	@Override
	public void setPhase(_IStringReader.Phase phase) {
		this.phase = phase;
	}

	public CommonStringReader(_IStringIterator iterator) {
		this.iterator = iterator;
		// Each reader creates its own manager, so no two instances share a buffer.
		this.manager = _HandlerString.factory().newCharArrayStringManager();
	}

	@Override
	public _IStringIterator iterator() {
		return this.iterator;
	}

	@Override
	public _IStringManager manager() {
		return this.manager;
	}
}
