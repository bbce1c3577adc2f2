/*
 * Declares hashing over arrays of String-keyed entries, with a second form that also takes an int
 * hash.
 */
package nut.java.portable.lib.common.lite.util.entry;

import nut.java.portable.lib.common.lite.core._L_IService;

public interface _L_IEntryService extends _L_IService {

    int hash(_L_IEntry<String, Object>[] transformers);

    int hashResult(int hash, _L_IEntry<String, Object>[] transformers);

}
