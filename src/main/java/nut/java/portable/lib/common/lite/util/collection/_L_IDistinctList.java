/*
 * Declares a type that is both a list and an ordered set.
 */
package nut.java.portable.lib.common.lite.util.collection;

public interface _L_IDistinctList<T> extends _L_IList<T>, _L_IOrderedSet<T> {
}
