/*
 * Builds and fills _L_IMap instances. Both fill methods copy pairs into an existing map with put
 * and return that same map. The of and ofThreshold methods first obtain a new map, from a supplier
 * or from a function given a computed threshold, and then pass it to fill.
 */
package nut.java.portable.lib.common.util.map.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.lite.util.map._L_IMap;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public class _ConcreteMapService extends _Object implements _IMapService{
	@Override
	public <T, A, B extends _L_IMap<T, A>> B fill(B m, _L_IEntry<T, A>[] entries){
		_HandlerObject.requireNonNull(m);
		for(_L_IEntry<T, A> entry : _HandlerObject.requireNonNull(entries)){
			m.put(entry.key(), entry.getValue());
		}
		return m;
	}

	@Override
	public <T, A, B extends _L_IMap<T, A>> B fill(B m1, _L_IMap<T, A> m2){
		// m2 is null-checked first and m1 when the method reference is formed, so both are checked
		// before any copying.
		_HandlerObject.requireNonNull(m2).forEachNut(_HandlerObject.requireNonNull(m1)::put);
		return m1;
	}
	
	@Override
	public <T, A, B extends _L_IMap<T, A>> B of(_ISupplier<B> supplier, _L_IEntry<T, A>[] entries){
		return fill(_HandlerObject.requireNonNull(supplier).doProcess(), entries);
	}
	
	@Override
	public <T, A, B extends _L_IMap<T, A>> B ofThreshold(_IFunction<Integer, B> function,
		_L_IEntry<T, A>[] entries){
		// The entry count is turned into a threshold, and that threshold is given to function,
		// which creates the map.
		return fill(_HandlerObject.requireNonNull(function).exec(_HandlerCollection.
			computeThreshold(_HandlerArray.length(entries))), entries);
	}

	@Override
	public <T, A, B extends _L_IMap<T, A>> B of(_ISupplier<B> supplier, _L_IMap<T, A> elements){
		return fill(_HandlerObject.requireNonNull(supplier).doProcess(), elements);
	}
	
	@Override
	public <T, A, B extends _L_IMap<T, A>> B ofThreshold(_IFunction<Integer, B> function,
		_L_IMap<T, A> elements){
		// elements is checked here because size() is read before fill sees it.
		return fill(_HandlerObject.requireNonNull(function).exec(_HandlerCollection.
			computeThreshold(_HandlerObject.requireNonNull(elements).size())), elements);
	}
	
}
