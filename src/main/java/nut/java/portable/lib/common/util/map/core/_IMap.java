/*
 * Builds all map behaviour on three abstract members: entrySet() holds the pairs, and
 * getState()/setState() hold a State that controls whether the map may change. Lookups probe the
 * entry set with Entry.ofKey(key) and read the value of the entry found. keySet() and values()
 * wrap that same entry set in a new KeySet or ValueCollection on each call. Every mutating default
 * first calls getState().throwIfImmutable() and acts only when that state reports isMutable();
 * otherwise it changes nothing.
 */
package nut.java.portable.lib.common.util.map.core;

import java.util.Iterator;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.lite.util.map._L_IMap;
import nut.java.portable.lib.common.util.collection.core.KeySet;
import nut.java.portable.lib.common.util.collection.core.ValueCollection;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.reflect.common.API;

@API
public interface _IMap<T, A> extends _I, _L_IMap<T, A>, _ISerializable{
	public State getState();

	public void setState (State state);

	public _ISet<Entry<T, A>> entrySet();

	@Override
	public default void clear(){
		entrySet().clear();
	}

	@Override
	public default int size(){
		return entrySet().size();
	}

	@Override
	public default A remove(T key){
		A oldValue = null;
		if (getState().throwIfImmutable().isMutable()){
			// The entry is looked up only to capture its value, and the removal itself goes
			// through a new KeySet. A key stored with a null value returns null, the same as an
			// absent key.
			Entry<T, A> oldEntry = entrySet().find(Entry.ofKey(key));
			if (oldEntry != null) {
				oldValue = oldEntry.getValue();
				keySet().remove(key);
			}
		}
		return oldValue;
	}

	@Override
	public default A put (T key, A value){
		A oldValue = null;
		if (getState().throwIfImmutable().isMutable()){
			Entry<T, A> oldEntry = entrySet().find(Entry.ofKey(key));
			// A missing key adds a new Entry. An existing key has its entry updated in place with
			// setValue, so the set itself is not modified and the prior value is returned.
			if (oldEntry == null) {
				entrySet().add(Entry.of(key, value));
			} else {
				oldValue = oldEntry.getValue();
				oldEntry.setValue(value);
			}
		}
		return oldValue;
	}
	
	@Override
	public default void putAll (_L_IMap<T, A> map) {
		if (getState().throwIfImmutable().isMutable()) {
			for (_L_IEntry<T, A> entry : map.lEntrySet()) {
				put(entry.key(), entry.getValue());
			}
		}
	}
	
	@Override
	public default _IMap<T, A> mergeAll (_L_IMap<T, A> other,
		_IBinaryOperator<A> remappingFunction) {
		if (getState().throwIfImmutable().isMutable()) {
			for (_L_IEntry<T, A> entry : other.lEntrySet()) {
				merge(entry.key(), entry.getValue(), remappingFunction);
			}
		}
		return this;
	}
	
	@Override
	public default A putIfAbsent(T key, A value){
		A returnValue = null;
		if (getState().throwIfImmutable().isMutable()){
			// Wraps the value in a supplier, and the state is checked again inside the supplier
			// overload.
			returnValue = this.putIfAbsent(key, () -> value);
		}
		return returnValue;
	}
	
	@Override
	public default A putIfAbsent(T key, _ISupplier<A> valueSupplier){
		A returnValue = null;
		if (getState().throwIfImmutable().isMutable()){
			returnValue = this.find(key);
			// A key mapped to null counts as absent and is overwritten. The supplier runs only in
			// that case, and the result is still null after inserting.
			if (returnValue == null){
				this.put(key, valueSupplier.doProcess());
			}
		}
		return returnValue;
	}

	@Override
	public default A find(T key){
		Entry<T, A> entry = entrySet().find(Entry.ofKey(key));
		return entry == null ? null : entry.getValue();
	}
	
	@Override
	public default _ISet<? extends _L_IEntry<T, A>> lEntrySet(){
		return entrySet();
	}
	
	@Override
	public default A findOrDefault(T key, A defaultValue){
		return this.findOrDefault(key, () -> defaultValue);
	}
	
	@Override
	public default A findOrDefault(T key, _ISupplier<A> defaultValueSupplier){
		A value;
		// A stored null looks the same as an absent key, so the default is returned for it too.
		return (value = this.find(key)) == null ? defaultValueSupplier.doProcess() :
			value;
	}

	@Override
	public default boolean containsKey(T key){
		return keySet().contains(key);
	}

	@Override
	public default boolean containsValue(A value) {
		return values().contains(value);
	}
	
	@Override
	public default A compute(T key,
		_IBiFunction<T, A, A> remapper) {
		A newValue;
		if (getState().throwIfImmutable().isMutable()){
			A oldValue = find(key);
			newValue = _HandlerObject.requireNonNull(remapper).exec(key, oldValue);
			if (newValue == null){
				// containsKey catches a key present with a null value. Example: if the key is
				// stored as 7 and the remapper returns null, the key is removed and null is
				// returned.
				if (oldValue != null || containsKey(key)) {
					remove(key);
				}
				newValue = null;
			}else{
				put(key, newValue);
			}
		}else{
			newValue = null;
		}
		return newValue;
	}

	@Override
	public default A computeIfAbsent(T key,
		_IFunction<T, A> mapper) {
		A value = null, newValue;
		// Because of the short-circuit, find runs only on a mutable map. If mapper returns null,
		// the map is left unchanged and null is returned.
		if (getState().throwIfImmutable().isMutable() && (value = find(key)) == null){
			if ((newValue = _HandlerObject.requireNonNull(mapper).exec(key)) != null){
				put(key, newValue);
				value = newValue;
			}
		}
		return value;
	}

	@Override
	public default A computeIfPresent(T key,
		_IBiFunction<T, A, A> remapper) {
		A oldValue, newValue;
		// Only keys with a non-null value are remapped, and a null result removes the key.
		if (getState().throwIfImmutable().isMutable() && (oldValue = find(key)) != null){
			newValue = _HandlerObject.requireNonNull(remapper).exec(key, oldValue);
			if (newValue != null){
				put(key, newValue);
			}else{
				remove(key);
			}
		}else{
			newValue = null;
		}
		return newValue;
	}

	@Override
	public default A merge(T key, A value,
		_IBinaryOperator<A> remappingFunction) {
		if (getState().throwIfImmutable().isMutable()){
			_HandlerObject.requireNonNull(remappingFunction);
			// value must be non-null even when no remapping happens. Example: with 2 stored, value
			// 3 and a summing function, 5 is stored and returned; with nothing stored, 3 is stored
			// directly.
			_HandlerObject.requireNonNull(value);
			A oldValue = find(key);
			A newValue = (oldValue == null) ? value :
				remappingFunction.exec(oldValue, value);
			if (newValue == null) {
				remove(key);
			} else {
				put(key, newValue);
			}
			return newValue;
		}else{
			return null;
		}
	}
	
	@Override
	public default A replace(T key, A value) {
		A curValue;
		if (getState().throwIfImmutable().isMutable()){
			// containsKey lets a key mapped to null still be replaced. The previous value is
			// returned, or null if the key is absent.
			if (((curValue = find(key)) != null) || containsKey(key)) {
				put(key, value);
			}
		}else{
			curValue = null;
		}
		return curValue;
	}
	
	@Override
	public default boolean replace(T key, A oldValue, A newValue){
		if (getState().throwIfImmutable().isMutable()){
			A curValue = find(key);
			// Values are compared with _HandlerObject.equals. When both values are null, the
			// containsKey check stops an absent key from matching.
			if (_HandlerObject.equals(curValue, oldValue) &&
				(curValue != null || containsKey(key))) {
				put(key, newValue);
				return true;
			}
			return false;
		}else{
			return false;
		}
	}
	
	@Override
	public default void forEachNut(_IBiConsumer<T, A> action){
		_HandlerObject.requireNonNull(action);
		for (Entry<T, A> entry : entrySet()){
			action.perform(entry.key(), entry.getValue());
		}
	}
	
	@Override
	public default void forEachIndexNut(_IIndexBiConsumer<T, A> action){
		_HandlerObject.requireNonNull(action);
		// Starting at -1 and pre-incrementing gives indices 0, 1, 2, and so on, in iteration
		// order.
		int i = -1;
		for (Entry<T, A> entry : entrySet()){
			action.perform(++i, entry.key(), entry.getValue());
		}
	}

	@Override
	public default _ISet<T> keySet(){
		return new KeySet<>(entrySet());
	}

	@Override
	public default _ICollection<A> values(){
		return new ValueCollection<>(entrySet());
	}

	@Override
	public default boolean isEmpty(){
		return size() == 0;
	}

	@Override
	public default boolean nonEmpty(){
		return size() > 0;
	}
}
