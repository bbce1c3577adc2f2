/*
 * Wraps one value of type T and bases string form, equality and hash on it. Two instances are
 * equal when the argument passes filterEqualsCast for this object's getClazz() and their values
 * compare equal through _HandlerObject.equals.
 */
package nut.java.portable.lib.common.domain.value;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.util.optional.Optional;

public class ValueObject<T> extends _Object implements _ISerializable {
    private final T value;

    public ValueObject(T value) {
        this.value = value;
    }

    public T value() {
        return this.value;
    }

    @Override
    public String toString() {
        // The value goes through ofNullable, mapToString and orElseNull, so a null value is never
        // dereferenced here.
        return Optional.ofNullable(this.value()).mapToString().orElseNull();
    }

    @Override
    public boolean equals(Object o) {
        // Reference identity short-circuits first, so the other object's class and value are
        // checked only for distinct objects.
        return this == o
                || Optional.ofNullable(o).filterEqualsCast(this.getClazz())
                .filter(other -> _HandlerObject.equals(this.value, ((ValueObject<?>) other).value))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped value, matching equals, which also looks only at the value.
        return _HandlerObject.hash(value);
    }
}
