/*
 * Declares the full map factory contract on top of _L_IMapFactory. The inherited no-argument
 * creators are redeclared to return _IMap or _IOrderedMap, and overloads are added that take a
 * threshold, a threshold with a load factor, an entry array or a source map. Each hash-based
 * method has an ordered counterpart that returns _IOrderedMap, and the identity and class-based
 * variants follow the same pairing. The methods marked concrete only take an existing map and
 * return another.
 */
package nut.java.portable.lib.common.util.map.core;

import java.util.Map;

import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.lite.util.map._L_IMap;
import nut.java.portable.lib.common.lite.util.map._L_IMapFactory;
import nut.java.portable.reflect.common.API;

//@formatter:off
@API
public interface _IMapFactory extends _IFactory, _L_IMapFactory {

	@Override
	public <T, A> _IMap<T, A> newHashMap();

	public <T, A> _IMap<T, A> newHashMap(int threshold);

	public <T, A> _IMap<T, A> newHashMap(int threshold, float loadFactor);

	public <T, A> _IMap<T, A> hashMapOf(_L_IEntry<T, A>[] entries);

	public <T, A> _IMap<T, A> hashMapOf(_L_IMap<T, A> elements);


	@Override
	public <T, A> _IOrderedMap<T, A> newLinkedHashMap();

	public <T, A> _IOrderedMap<T, A> newLinkedHashMap(int threshold);

	public <T, A> _IOrderedMap<T, A> newLinkedHashMap(int threshold, float loadFactor);

	public <T, A> _IOrderedMap<T, A> linkedHashMapOf(_L_IEntry<T, A>[] entries);

	public <T, A> _IOrderedMap<T, A> linkedHashMapOf(_L_IMap<T, A> elements);


	/**
	 * Class-based maps have only no-argument forms, and _ConcreteMapFactory builds them with
	 * _L_HandlerObject's classEquals and classHashCode.
	 */
	@Override
	public <T, A> _IMap<T, A> newClassHashMap();

	@Override
	public <T, A> _IOrderedMap<T, A> newClassLinkedHashMap();


	@Override
	public <T, A> _IMap<T, A> hashMapOfIdentity();

	public <T, A> _IMap<T, A> hashMapOfIdentity(int threshold);

	public <T, A> _IMap<T, A> hashMapOfIdentity(int threshold, float loadFactor);
	
	public <T, A> _IMap<T, A> hashMapOfIdentity(_L_IEntry<T, A>[] entries);
	
	public <T, A> _IMap<T, A> hashMapOfIdentity(_L_IMap<T, A> elements);
	
	
	@Override
	public <T, A> _IOrderedMap<T, A> linkedHashMapOfIdentity();

	public <T, A> _IOrderedMap<T, A> linkedHashMapOfIdentity(int threshold);

	public <T, A> _IOrderedMap<T, A> linkedHashMapOfIdentity(int threshold, float loadFactor);
	
	public <T, A> _IOrderedMap<T, A> linkedHashMapOfIdentity(_L_IEntry<T, A>[] entries);
	
	public <T, A> _IOrderedMap<T, A> linkedHashMapOfIdentity(_L_IMap<T, A> elements);
	

	//concrete only
	public <T, A> _IMap<T, A> newUnmodifiableMap(_IMap<T, A> map);
	
	//concrete only
	public <T, A> _IOrderedMap<T, A> newUnmodifiableOrderedMap(_IOrderedMap<T, A> map);

	//concrete only
	public <T, A> _IMap<T, A> newSynchronizedMap(_IMap<T, A> map);
	
	//concrete only
	public <T, A> _IOrderedMap<T, A> newSynchronizedOrderedMap(_IOrderedMap<T, A> map);

	//concrete only
	public <T, A> _IMap<T, A> newJavaMap(Map<T, A> map);

	//concrete only
	public <T, A> Map<T, A> newApiMap(_IMap<T, A> map);

}
