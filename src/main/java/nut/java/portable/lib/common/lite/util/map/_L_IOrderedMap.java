package nut.java.portable.lib.common.lite.util.map;

/**
 * This interface is meant to represent an ordered implementation of {@link _L_IMap _IMap} this means that it will have the same characteristics as the normal variant of this
 * interface, except for it will be design to have ordered iteration.
 */
public interface _L_IOrderedMap<T,A> extends _L_IMap<T,A> {
}
