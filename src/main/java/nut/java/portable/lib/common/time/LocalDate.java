/*
 * Immutable wrapper that carries a java.time.LocalDate through the library's _Object and
 * _ISerializable types. unbox() exposes the wrapped date, and the text, equality and hash all come
 * from it.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class LocalDate extends _Object implements _ISerializable, _IBoxed<java.time.LocalDate> {
    private final java.time.LocalDate internalLocalDate;

    public LocalDate(java.time.LocalDate internalLocalDate) {
        this.internalLocalDate = _HandlerObject.requireNonNull(internalLocalDate);
    }

    @Override
    public java.time.LocalDate unbox() {
        return internalLocalDate;
    }

    @Override
    public String toString() {
        return internalLocalDate.toString();
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once. Otherwise o goes on only if filterEqualsCast
        // accepts it against getClazz(); the cast in the next filter relies on that check. The
        // wrapped dates are then compared.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalLocalDate, ((LocalDate) other).internalLocalDate))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalLocalDate);
    }
}
