/*
 * Base class for string writers that only stores the target passed to its constructor and returns
 * it from target(). Everything else is left to subclasses.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._Object;

@SuppressWarnings("unchecked")
public abstract class CommonStringWriter<TTSource, TTarget, TParameters extends _IStringWriter.Parameters<TTSource, TParameters>, TKey> extends _Object
	implements _IStringWriter<TTSource, TTarget, TParameters, TKey> {
	private final TTarget target;

	public CommonStringWriter(TTarget target) {
		this.target = target;
	}

	@Override
	public TTarget target() {
		return this.target;
	}
}
