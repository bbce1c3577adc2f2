/*
 * Narrows _IMap so that entrySet returns an _IOrderedSet, and lEntrySet returns that same set.
 * Ordered maps therefore reuse every _IMap default over an ordered entry store.
 */
package nut.java.portable.lib.common.util.map.core;

import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.lite.util.map._L_IOrderedMap;
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.reflect.common.API;

//@formatter:off
@API
public interface _IOrderedMap<T, A> extends _IMap<T, A>, _L_IOrderedMap<T, A>{

	@Override
	public _IOrderedSet<Entry<T, A>> entrySet();

	@Override
	public default _IOrderedSet<? extends _L_IEntry<T, A>> lEntrySet(){
		return entrySet();
	}
}
