/*
 * Wraps any JDK Type as an _IType and passes equality, hash code and string form to the wrapped
 * Type, which must not be null; the parameterized-type, type-variable and wildcard wrappers use it
 * for their nested types.
 */
package nut.java.portable.lib.common.reflect;

import java.lang.reflect.Type;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class TypeContainer extends _Object implements _IType {

    private final Type internalType;

    /**
     * Protected, so it is reached from subclasses or from within this package, as the sibling
     * wrappers do with TypeContainer::new.
     */
    protected TypeContainer(final Type internalType) {
        super();
        this.internalType = _HandlerObject.requireNonNull(internalType);
    }

    @Override
    public Type unbox() {
        return internalType;
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter((other) -> _HandlerObject.equals(internalType, ((TypeContainer) other).internalType))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalType);
    }

    @Override
    public String toString() {
        return internalType.toString();
    }
}
