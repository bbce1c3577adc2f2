package nut.java.portable.lib.common.lite.util.map;

import nut.java.portable.lib.common.lite.core._L_IFactory;
import nut.java.portable.reflect.common.API;

/**
 * Represents a Map Factory
 */
@API
public interface _L_IMapFactory extends _L_IFactory {

    /**
     * This method will return a new HashMap instance
     *
     * @param <T> The Key Element Class-Type
     * @param <A> The Object Element Class-Type
     * @return A new HashMap Instance
     */
    <T, A> _L_IMap<T, A> newHashMap();

    /**
     * This method will return a new LinkedHashMap instance
     *
     * @param <T> The Key Element Class-Type
     * @param <A> The Object Element Class-Type
     * @return A new LinkedHashMap Instance
     */
    <T, A> _L_IOrderedMap<T, A> newLinkedHashMap();

    /**
     * This will return a new IdentityHashMap instance
     *
     * @param <T> The Key Element Class-Type
     * @param <A> The Object Element Class-Type
     * @return A new IdentityHashMap Instance
     */
    <T, A> _L_IMap<T, A> hashMapOfIdentity();

    /**
     * This will return a new IdentityHashMap instance laid out like a LinkedHashMap
     *
     * @param <T> The Key Element Class-Type
     * @param <A> The Object Element Class-Type
     * @return A new LinkedIdentityHashMap Instance
     */
    <T, A> _L_IOrderedMap<T, A> linkedHashMapOfIdentity();

    /**
     * This will return a new ClassHashMap instance
     *
     * @param <T> The Key Element Class-Type
     * @param <A> The Object Element Class-Type
     * @return A new ClassHashMap Instance
     */
    <T, A> _L_IMap<T, A> newClassHashMap();

    /**
     * This will return a new ClassHashMap instance laid out like a LinkedHashMap
     *
     * @param <T> The Key Element Class-Type
     * @param <A> The Object Element Class-Type
     * @return A new ClassLinkedHashMap Instance
     */
    <T, A> _L_IOrderedMap<T, A> newClassLinkedHashMap();
}
