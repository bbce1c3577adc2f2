/*
 * Implements _IMapFactory with no state of its own. Each method makes one call to a constructor or
 * static factory of HashMap, LinkedHashMap or a wrapper class: UnmodifiableMap,
 * UnmodifiableOrderedMap, SynchronizedMap, SynchronizedOrderedMap, JavaMap or APIMap. Plain and
 * ordered variants come in pairs, with HashMap giving _IMap and LinkedHashMap giving _IOrderedMap.
 * Thresholds, load factors, entry arrays and source maps are forwarded unchanged, so validation
 * and null handling are left to those classes.
 */
package nut.java.portable.lib.common.util.map.core;

import java.util.Map;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.lite.util.map._L_IMap;
import nut.java.portable.reflect.common.API;

@API
public class _ConcreteMapFactory extends _Object implements _IMapFactory{
	@Override
	public <T,A> _IMap<T, A> newUnmodifiableMap(_IMap<T, A> map){
		// The caller's map goes straight to the wrapper constructor, and the wrapper class decides
		// how it relates to that map.
		return new UnmodifiableMap<>(map);
	}
	
	@Override
	public <T,A> _IOrderedMap<T, A> newUnmodifiableOrderedMap(_IOrderedMap<T, A> map){
		return new UnmodifiableOrderedMap<>(map);
	}

	@Override
	public <T,A> _IMap<T, A> newSynchronizedMap(_IMap<T, A> map){
		return new SynchronizedMap<>(map);
	}
	
	@Override
	public <T,A> _IOrderedMap<T, A> newSynchronizedOrderedMap(_IOrderedMap<T, A> map){
		return new SynchronizedOrderedMap<>(map);
	}

	@Override
	public <T,A> _IMap<T, A> newJavaMap(Map<T, A> map){
		// Goes from a java.util.Map to this library's _IMap, the reverse of newApiMap below.
		return new JavaMap<>(map);
	}

	@Override
	public <T,A> Map<T, A> newApiMap(_IMap<T, A> map){
		return new APIMap<>(map);
	}
	
	@Override
	public <T, A> _IMap<T, A> newHashMap(){
		return new HashMap<>();
	}
	
	@Override
	public <T, A> _IMap<T, A> hashMapOfIdentity(){
		// Identity variants call the static ofIdentity factories instead of a constructor, and
		// their key handling is defined by HashMap and LinkedHashMap.
		return HashMap.ofIdentity();
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> newLinkedHashMap(){
		return new LinkedHashMap<>();
	}
	
	@Override
	public <T, A> _IMap<T, A> newClassHashMap(){
		// The same classEquals reference fills the first two constructor arguments and
		// classHashCode fills the third. How each argument is used is up to HashMap.
		return new HashMap<>(_L_HandlerObject::classEquals,
			_L_HandlerObject::classEquals,
			_L_HandlerObject::classHashCode);
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> newClassLinkedHashMap(){
		// Takes the same three functions as newClassHashMap, but builds the ordered LinkedHashMap.
		return new LinkedHashMap<>(_L_HandlerObject::classEquals,
			_L_HandlerObject::classEquals,
			_L_HandlerObject::classHashCode);
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> linkedHashMapOfIdentity(){
		return LinkedHashMap.ofIdentity();
	}
	
	@Override
	public <T, A> _IMap<T, A> newHashMap(int threshold){
		// The threshold is not range-checked here, so HashMap alone decides what a zero or
		// negative value does.
		return new HashMap<>(threshold);
	}
	
	@Override
	public <T, A> _IMap<T, A> newHashMap(int threshold, float loadFactor){
		return new HashMap<>(threshold, loadFactor);
	}
	
	@Override
	public <T, A> _IMap<T, A> hashMapOf(_L_IEntry<T, A>[] entries){
		// No null check happens here, so a null array reaches HashMap.of as is.
		return HashMap.of(entries);
	}
	
	@Override
	public <T, A> _IMap<T, A> hashMapOf(_L_IMap<T, A> elements){
		return HashMap.of(elements);
	}
	
	@Override
	public <T, A> _IMap<T, A> hashMapOfIdentity(int threshold){
		return HashMap.ofIdentity(threshold);
	}
	
	@Override
	public <T, A> _IMap<T, A> hashMapOfIdentity(int threshold, float loadFactor){
		return HashMap.ofIdentity(threshold, loadFactor);
	}
	
	@Override
	public <T, A> _IMap<T, A> hashMapOfIdentity(_L_IEntry<T, A>[] entries){
		return HashMap.ofIdentity(entries);
	}
	
	@Override
	public <T, A> _IMap<T, A> hashMapOfIdentity(_L_IMap<T, A> elements){
		return HashMap.ofIdentity(elements);
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> newLinkedHashMap(int threshold){
		return new LinkedHashMap<>(threshold);
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> newLinkedHashMap(int threshold, float loadFactor){
		return new LinkedHashMap<>(threshold, loadFactor);
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> linkedHashMapOf(_L_IEntry<T, A>[] entries){
		return LinkedHashMap.of(entries);
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> linkedHashMapOf(_L_IMap<T, A> elements){
		return LinkedHashMap.of(elements);
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> linkedHashMapOfIdentity(int threshold){
		return LinkedHashMap.ofIdentity(threshold);
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> linkedHashMapOfIdentity(int threshold, float loadFactor){
		return LinkedHashMap.ofIdentity(threshold, loadFactor);
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> linkedHashMapOfIdentity(_L_IEntry<T, A>[] entries){
		return LinkedHashMap.ofIdentity(entries);
	}
	
	@Override
	public <T, A> _IOrderedMap<T, A> linkedHashMapOfIdentity(_L_IMap<T, A> elements){
		return LinkedHashMap.ofIdentity(elements);
	}
}
