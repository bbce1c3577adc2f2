/*
 * Wraps a JDK type variable as an _IType and exposes its name and its bounds as TypeContainer
 * wrappers. of() turns any _IType into this wrapper when it already is one or when its unboxed JDK
 * type is a type variable, and yields an empty Optional otherwise. Equality and hashing delegate
 * to the wrapped JDK type variable.
 */
package nut.java.portable.lib.common.reflect;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutClassCastException;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class TypeVariable extends _Object implements _IType {

    private final java.lang.reflect.TypeVariable<?> internalType;

    public TypeVariable(final java.lang.reflect.TypeVariable<?> internalType) {
        super();
        this.internalType = _HandlerObject.requireNonNull(internalType);
    }

    public static Optional<TypeVariable> of(final _IType type) {
        final Optional<TypeVariable> newType = Optional.of(type).filterInstanceCast(_L_HandlerClazz.of(TypeVariable.class));
        if (newType.isPresent()) return newType;
        return Optional.of(type).map(_IType::unbox)
                .filterInstanceCast(_L_HandlerClazz.of(java.lang.reflect.TypeVariable.class)).map(TypeVariable::new);
    }

    public static NutClassCastException newClassCastException() {
        // Only builds the exception for callers to throw, passing the "simple" option and this
        // class's canonical name.
        return _HandlerException.newOptionInstance(NutClassCastException::new, "simple", _L_HandlerClazz.of(TypeVariable.class).canonicalName());
    }

    public Stream<_IType> bounds() {
        // Bounds keep their declared order; a variable with no declared bound has Object as its
        // single bound.
        return Stream.of(internalType.getBounds()).map(TypeContainer::new);
    }

    /**
     * Returns the name of this type variable, as it occurs in the source code.
     */
    public String name() {
        return internalType.getName();
    }

    @Override
    public boolean equals(final Object o) {
        // Two wrappers are equal when the filterEqualsCast check against this object's Clazz
        // passes and the wrapped JDK variables are equal.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter((other) -> _HandlerObject.equals(internalType, ((TypeVariable) other).internalType))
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

    @Override
    public java.lang.reflect.TypeVariable<?> unbox() {
        return internalType;
    }
}
