/*
 * Declares a factory that builds an entry from a key and a value.
 */
package nut.java.portable.lib.common.lite.util.entry;

import nut.java.portable.lib.common.lite.core._L_IFactory;

public interface _L_IEntryFactory extends _L_IFactory {

    <T, A> _L_IEntry<T, A> of(T t, A a);

}
