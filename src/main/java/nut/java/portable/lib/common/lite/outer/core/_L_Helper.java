/*
 * Base class whose five instance members, getLock, both lock overloads, init and equals, each
 * throw a NutUnsupportedOperationException built through the inherited exceptionFactory(). The
 * static handler classes that extend it therefore get no usable lock, initialisation or equality.
 */
package nut.java.portable.lib.common.lite.outer.core;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;

public class _L_Helper extends _Odd implements _L_I {
	
	@Override
	public NutLock getLock() {
		throw exceptionFactory().newInstance(NutUnsupportedOperationException::new);
	}
	
	protected _L_Helper() {
		super();
	}
	
	@Override
	public <T> T init() {
		throw exceptionFactory().newInstance(NutUnsupportedOperationException::new);
	}
	
	/**
	 * Any equals call on an instance throws instead of returning a result, including one made by a
	 * collection.
	 */
	@Override
	public boolean equals(Object o) {
		throw exceptionFactory().newInstance(NutUnsupportedOperationException::new);
	}
	
	@Override
	public NutLock lock() {
		throw exceptionFactory().newInstance(NutUnsupportedOperationException::new);
	}
	
	@Override
	public NutLock lock(NutLock._IInstruction... instructions) {
		throw exceptionFactory().newInstance(NutUnsupportedOperationException::new);
	}
}
