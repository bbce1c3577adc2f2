package nut.java.portable.lib.common.lite.util.optional;

import nut.java.portable.lib.common.lite.core._L_IFactory;

/**
 * Entry point for _L_IOptional instances. Per the docs below, of requires a non-null object, while
 * ofNullable turns null into an empty instance. Pick ofNullable whenever the argument may be null.
 */
public interface _L_IOptionalFactory extends _L_IFactory {

    /**
     * This will give you a empty typeable instance but with an empty state that will be definited being an an empty value
     *
     * @param <T> The Type of instance we want to have
     * @return An Empty Instance but a typeable
     */
    <T> _L_IOptional<T> empty();

    /**
     * Creates an instance holding the given object, which must not be null.
     *
     * @param obj The object to place inside our container
     * @param <T> The Type for the object
     * @return An instance of a {@link _L_IOptional} of type  {@link T}
     */
    <T> _L_IOptional<T> of(T obj);

    /**
     * Typical Optional.ofNullable style that will generate a filled instance or an empty one if its null.
     *
     * @param obj The object to place inside, if available
     * @param <T> The Type for the object
     * @return An instance of a {@link _L_IOptional} of type  {@link T}
     */
    <T> _L_IOptional<T> ofNullable(T obj);
}
