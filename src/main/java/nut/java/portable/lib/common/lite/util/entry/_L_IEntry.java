/*
 * Declares a key-value pair whose value can be replaced but whose key has only a getter.
 */
package nut.java.portable.lib.common.lite.util.entry;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IEntry<T, A> extends _L_I  {

    A getValue();

    void setValue(A value);

    T key();

    boolean isKeyOnly();

}
