/*
 * Declares a set contract whose api() narrows the return type to java.util.Set.
 */
package nut.java.portable.lib.common.lite.util.collection;

import java.util.Set;

import nut.java.portable.reflect.common.API;

@API
public interface _L_ISet<T> extends _L_ICollection<T> {

    @Override
    Set<T> api();

}
