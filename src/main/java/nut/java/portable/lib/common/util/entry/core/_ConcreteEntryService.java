/*
 * Hashes arrays of string-keyed entries by summing a mix of each entry's key and value hashes;
 * hash starts the sum at 0 and hashResult continues from a given seed.
 */
package nut.java.portable.lib.common.util.entry.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;

public class _ConcreteEntryService extends _Object implements _IEntryService {
  @Override
  public int hash(_L_IEntry<String, Object>[] entries) {
    return hashResult(0, entries);
  }

  @Override
  public int hashResult(int result, _L_IEntry<String, Object>[] entries) {
    // A null array yields 0 even when a nonzero seed was passed.
    if (entries == null) {
      return 0;
    }
    for (_L_IEntry<String, Object> entry : entries) {
      // Adds (127 * keyHash) ^ valueHash, since * binds before ^; a key hashing to 1 with a null
      // value adds 127. Each entry and its key must be non-null, entry order does not change the
      // sum, and overflow wraps.
      result += 127 * entry.key().hashCode() ^ (entry.getValue() == null ? 0 : entry.getValue().hashCode());
    }
    return result;
  }
}
