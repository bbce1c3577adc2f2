/*
 * Supplies entries through the factory interface by building key-and-value Entry instances whose
 * value takes part in equality.
 */
package nut.java.portable.lib.common.util.entry.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;

public class _ConcreteEntryFactory extends _Object implements _IEntryFactory {
  @Override
  public <T, A> _L_IEntry<T, A> of(T key, A value) {
    return Entry.of(key, value);
  }
}
