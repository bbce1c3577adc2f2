/*
 * Ordered set type that joins _ISet and _L_IOrderedSet and adds no methods.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.util.collection._L_IOrderedSet;

public interface _IOrderedSet<T> extends _ISet<T>, _L_IOrderedSet<T> { }
