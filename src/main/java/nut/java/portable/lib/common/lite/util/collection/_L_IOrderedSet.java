/*
 * Declares a set subtype with no members of its own, which _L_IDistinctList combines with the list
 * contract.
 */
package nut.java.portable.lib.common.lite.util.collection;

public interface _L_IOrderedSet<T> extends _L_ISet<T> {

}
