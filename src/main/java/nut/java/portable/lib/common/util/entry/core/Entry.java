package nut.java.portable.lib.common.util.entry.core;

import java.util.AbstractMap;
import java.util.Map;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.reflect.common.API;

/**
 * Core implementation of _L_IEntry with a key of type {@code T} and a value of type {@code A}. The value takes part in
 * equality checking unless one of the entries is key only (see isKeyOnly()).
 *
 * @param <T> key's type
 * @param <A> value's type
 */
@API
public abstract class Entry<T, A> extends _Object implements _L_IEntry<T, A>, _ISerializable {
  /**
   * Only the key is final, and hashCode depends on the key alone, so changing the value does not
   * move the entry within a hashed collection.
   */
  private final T key;
  private A value;

  @Override
  public A getValue() {
    return value;
  }

  @Override
  public void setValue(A value) {
    this.value = value;
  }

  /**
   * Constructs empty entry
   */
  public Entry() {
    // Key and value both start as null. Whether the value takes part in equals is left to the
    // subclass through isKeyOnly.
    this(null, null);
  }

  /**
   * Creates key and value core entry
   *
   * @param key   key of entry
   * @param value value of entry
   */
  public Entry(T key, A value) {
    this.key = key;
    this.value = value;
  }

  /**
   * Constructs instance of entry
   *
   * @param key   key of entry
   * @param value value of entry
   * @param <T>   key's type
   * @param <A>   value's type
   * @return new entry
   */
  public static <T, A> Entry<T, A> of(T key, A value) {
    // Fixes isKeyOnly to false, so the value takes part in equals.
    return new Entry<T, A>(key, value) {

      @Override
      public boolean isKeyOnly() {
        return false;
      }
    };
  }

  /**
   * Constructs instance of key only entry
   *
   * @param key   key of entry
   * @param <T>   key's type
   * @param <A>   value's type
   * @return new key only entry
   */
  public static <T, A> Entry<T, A> ofKey(T key) {
    // The value starts as null and is ignored by equals even if setValue later assigns one,
    // because isKeyOnly stays true.
    return new Entry<T, A>(key, null) {

      @Override
      public boolean isKeyOnly() {
        return true;
      }
    };
  }

  /**
   * Copies the key and value out of the map entry. setValue here also writes through to the map
   * entry, but changes made directly on the map entry are not seen by this one.
   */
  public static <T, A> Entry<T, A> ofApi(Map.Entry<T, A> entry) {
    return new Entry<T, A>(entry.getKey(), entry.getValue()) {
      @Override
      public void setValue(A value) {
        super.setValue(value);
        entry.setValue(value);
      }

      @Override
      public boolean isKeyOnly() {
        return false;
      }
    };
  }

  /**
   * Same write-through as ofApi, but key only, so equality compares keys alone.
   */
  public static <T, A> Entry<T, A> ofApiKey(Map.Entry<T, A> entry) {
    return new Entry<T, A>(entry.getKey(), entry.getValue()) {
      @Override
      public void setValue(A value) {
        super.setValue(value);
        entry.setValue(value);
      }


      @Override
      public boolean isKeyOnly() {
        return true;
      }
    };
  }

  /**
   * Constructs an instance of {@link _IBiPredicate} which based on target predicate
   *
   * @param keyPredicate key predicate
   * @param valuePredicate value predicate
   * @param <T> entry's key type
   * @param <A> entry's value type
   * @return instance of {@code _IBiPredicate<Entry<T, A>, Entry<T, A>>}
   */
  public static <T, A> _IBiPredicate<Entry<T, A>, Entry<T, A>>
      asEntryBiPredicate(_IBiPredicate<T, T> keyPredicate, _IBiPredicate<A, A> valuePredicate) {
    return (thisEntry, thatEntry) -> {
      // The same reference, including both null, is equal before either predicate runs.
      if (thisEntry == thatEntry) {
        return true;
      }
      if (thisEntry == null || thatEntry == null) {
        return false;
      }
      // Values are compared only when both sides are full entries. If either side is key only,
      // equal keys are enough, so of("a", 1) equals ofKey("a").
      return keyPredicate.test(thisEntry.key(), thatEntry.key()) && (
          thisEntry.isKeyOnly() || thatEntry.isKeyOnly() || valuePredicate.test(thisEntry.getValue(),
              thatEntry.getValue()));
    };
  }

  /**
   * Constructs an instance of {@link _IToIntFunction} which based on target function
   *
   * @param function original function
   * @param <T> entry's key type
   * @param <A> entry's value type
   * @return instance of {@code _IToIntFunction< Entry<T, A> >}
   */
  public static <T, A> _IToIntFunction<Entry<T, A>> asEntryToIntFunction(_IToIntFunction<T> function) {
    // Hashes the key only, so entries that are equal under the key-only rule also hash alike.
    return entry -> {
      return function.exec(entry.key());
    };
  }

  public Map.Entry<T, A> api() {
    // Returns a new snapshot on each call. setValue on the snapshot also updates this entry, but
    // later changes to this entry do not reach the snapshot.
    return new AbstractMap.SimpleEntry<>(key(), getValue()) {
      @Override
      public A setValue(A value) {
        Entry.this.setValue(value);
        return super.setValue(value);
      }
    };
  }

  @Override
  public T key() {
    return key;
  }

  @Override
  public boolean equals(Object obj) {
    // An argument that is not an Entry becomes null, and since this is never null the result is
    // false.
    return Entry.<T, A>asEntryBiPredicate(_L_HandlerObject::equals, _L_HandlerObject::equals)
        .test(this, obj instanceof Entry ? _HandlerObject.cast(obj) : null);
  }

  @Override
  public int hashCode() {
    return Entry.<T, A>asEntryToIntFunction(_L_HandlerObject::hashCode).exec(this);
  }


  @Override
  public String toString() {
    return _HandlerObject.toPrettyString(key()) + " -> " + _HandlerObject.toPrettyString(getValue());
  }
}
