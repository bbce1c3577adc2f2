package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.util.collection._L_ISet;

/**
 * A standard collection with the qualification that it cannot contain duplicate
 * elements, meaning that a set contains unique elements.
 *
 */
public interface _ISet<T> extends _ICollection<T>, _L_ISet<T> { }
