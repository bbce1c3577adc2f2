/*
 * Models a generic array type such as T[] or List<String>[] as an _IType, pairing the reflective
 * GenericArrayType with a component type that can be replaced. The of factory accepts an existing
 * ArrayType as is or wraps a raw GenericArrayType. clone swaps the component but keeps the
 * reflective type, which is why equals and hashCode look only at the reflective type.
 */
package nut.java.portable.lib.common.reflect;

import java.lang.reflect.GenericArrayType;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutClassCastException;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class ArrayType extends _Object implements _IType {
    private final GenericArrayType internalType;
    private final _IType componentType;

    public ArrayType(GenericArrayType internalType) {
        // Arguments are evaluated left to right, so the null check runs before
        // getGenericComponentType is called on the same reference.
        this(_HandlerObject.requireNonNull(internalType), new TypeContainer(internalType.getGenericComponentType()));
    }

    public ArrayType(GenericArrayType internalType, _IType componentType) {
        this.internalType = _HandlerObject.requireNonNull(internalType);
        this.componentType = componentType;
    }

    /**
     * Tries the argument itself as an ArrayType first, then its unboxed reflective type as a
     * GenericArrayType, which is then wrapped; if neither cast applies, the result is empty.
     */
    public static Optional<ArrayType> of(_IType type) {
        Optional<ArrayType> newType = Optional.of(type)
                .filterInstanceCast(_L_HandlerClazz.of(ArrayType.class));
        if (newType.isPresent()) {
            return newType;
        }
        return Optional.of(type).map(_IType::unbox).filterInstanceCast(_L_HandlerClazz.of(GenericArrayType.class))
                .map(ArrayType::new);
    }

    public static NutClassCastException newClassCastException() {
        return _HandlerException.newOptionInstance(NutClassCastException::new, "simple",
                _L_HandlerClazz.of(ArrayType.class).canonicalName());
    }

    public _IType componentType() {
        return componentType;
    }

    /**
     * The result equals this one even when the new component differs, because equality ignores
     * componentType.
     */
    public ArrayType clone(_IType componentType) {
        return new ArrayType(internalType, componentType);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalType, ((ArrayType) other).internalType)).isPresent();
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
    public GenericArrayType unbox() {
        return internalType;
    }
}
