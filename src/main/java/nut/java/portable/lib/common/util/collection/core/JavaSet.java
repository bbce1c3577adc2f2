package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.reflect.common.API;

/**
 * Java {@link Set} replacement class. Also it is API.
 * 
 * @param <T> element type
 */
@API
public class JavaSet<T, A extends Set<T>> extends JavaCollection<T, A> implements _ISet<T> {

	/**
	 * Instantiates a new java set.
	 * 
	 * @param internalCollection set to be wrapped
	 */
	public JavaSet(A internalCollection) {
		super(internalCollection);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Set<T> api() {
		// The return type is narrowed to Set. The wrapped set itself is returned.
		return internalCollection;
	}

}
