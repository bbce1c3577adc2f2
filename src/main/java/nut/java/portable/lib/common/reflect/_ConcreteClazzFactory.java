/*
 * Implements the class factory by forwarding every call to the matching static method of Clazz and
 * holds no state of its own, so each result depends only on Clazz.
 */
package nut.java.portable.lib.common.reflect;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;

public class _ConcreteClazzFactory extends _Object implements _IClazzFactory {

    @Override
    public <T> T newInstance(final Class<T> clazz) {
        return Clazz.of(clazz).newInstance();
    }

    @Override
    public <T> T sharedInstance(final Class<T> clazz) {
        return Clazz.of(clazz).sharedInstance();
    }

    @Override
    public <T> T sharedInstance(final String key, final Class<T> clazz) {
        return Clazz.of(clazz).sharedInstance(key);
    }

    @Override
    public <T> _IIntFunction<T[]> newArrayIntFunction(final Class<?> clazz) {
        return Clazz.newArrayIntFunction(clazz);
    }

    /**
     * @see Clazz#newArrayIntFunction(Class)
     */
    @Override
    public <T> _IIntFunction<T[]> newArrayIntFunction(final T[] array) {
        return Clazz.newArrayIntFunction(array);
    }

    @Override
    public <T> Clazz<T> of(Class<T> clazz) {
        return Clazz.of(clazz);
    }

    @Override
    public <T> Clazz<T> of(T object) {
        // Looks up the Clazz from an instance through Clazz.from, unlike the Class overload, which
        // uses Clazz.of.
        return Clazz.from(object);
    }

    @Override
    public <T> Clazz<T> ofGeneric(final Class<?> clazz) {
        return Clazz.ofGeneric(clazz);
    }
}
