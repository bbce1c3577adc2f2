package nut.java.portable.lib.common.lite.util.type;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.reflect.common.API;

/**
 * Checks objects against a type and converts them to it.
 *
 * @param <T> the target type
 */
@API
public interface _L_ITypeConverter<T> extends _L_I {
    /**
     * @param o the object to check
     * @return true if the object is an instance of the type or of one of its subtypes
     * @see Class#isInstance(Object)
     */
    boolean isInstance(Object o);

    /**
     * @param o the object to check
     * @return true if the class of the object is exactly the type
     */
    boolean isEquals(Object o);

    /**
     * @param o the object to convert
     * @return the object as the type
     * @see Class#cast(Object)
     */
    T cast(Object o);
}
