/*
 * Wraps a JDK parameterized type as an _IType, and keeps its type arguments as a separate list of
 * _IType so they can be replaced while the raw and owner type stay the same. Instances come from
 * the constructors, from of(), which reuses an existing wrapper or wraps a matching JDK type, or
 * from ofClass(), which builds a JDK view from a Clazz and argument wrappers. Equality and hashing
 * combine raw type, owner type and the argument list, while toString and unbox go straight to the
 * wrapped JDK object.
 */
package nut.java.portable.lib.common.reflect;

import java.lang.reflect.Type;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutClassCastException;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.IncompleteCoverage;

@API
public class ParameterizedType extends _Object implements _IType {

    private final java.lang.reflect.ParameterizedType internalType;
    /**
     * Compared and hashed in place of internalType's own arguments, so after clone it may differ
     * from what toString and unbox show.
     */
    private final _IList<_IType> typeArguments;

    public ParameterizedType(final java.lang.reflect.ParameterizedType internalType) {
        // Each actual argument is wrapped as a plain TypeContainer, in declaration order, not as a
        // nested ParameterizedType or other specialised wrapper.
        this(internalType, Stream.of(internalType.getActualTypeArguments()).<_IType>map(TypeContainer::new).collect(Collectors.toList()));
    }

    @SuppressWarnings("unchecked")
    public ParameterizedType(final java.lang.reflect.ParameterizedType internalType, final _IList<_IType> typeArguments) {
        super();
        this.internalType = _HandlerObject.requireNonNull(internalType);
        this.typeArguments = typeArguments;
    }

    public static Optional<ParameterizedType> of(final _IType type) {
        // An argument that already is this wrapper is returned as it is; otherwise its unboxed JDK
        // type is wrapped if it is a parameterized type, and any other type gives an empty
        // Optional.
        final Optional<ParameterizedType> newType = Optional.of(type).filterInstanceCast(_L_HandlerClazz.of(ParameterizedType.class));
        if (newType.isPresent()) return newType;
        return Optional.of(type).map(_IType::unbox).filterInstanceCast(_L_HandlerClazz.of(java.lang.reflect.ParameterizedType.class)).map(ParameterizedType::new);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> ParameterizedType ofClass(final Clazz<T> clazz, final _IType... typeArguments) {
        final java.lang.reflect.Type rawType = clazz.unbox();
        // getDeclaringClass returns null for a top-level class, so ownerType() then returns null.
        final java.lang.reflect.Type ownerType = clazz.unbox().getDeclaringClass();
        final java.lang.reflect.Type[] internalTypeArguments = Stream.of(typeArguments).map(_IType::unbox).toArray(java.lang.reflect.Type[]::new);
        // The anonymous view returns the same captured array from every getActualTypeArguments
        // call.
        return new ParameterizedType(new java.lang.reflect.ParameterizedType() {
            @Override
            public java.lang.reflect.Type[] getActualTypeArguments() {
                return internalTypeArguments;
            }

            @Override
            public java.lang.reflect.Type getRawType() {
                return rawType;
            }

            @Override
            public java.lang.reflect.Type getOwnerType() {
                return ownerType;
            }
        });
    }

    public static NutClassCastException newClassCastException() {
        return _HandlerException.newOptionInstance(NutClassCastException::new, "simple", _L_HandlerClazz.of(ParameterizedType.class).canonicalName());
    }

    /**
     * Keeps internalType, so the raw and owner type stay the same and only the argument list
     * changes.
     */
    public ParameterizedType clone(final _IList<_IType> typeArguments) {
        return new ParameterizedType(internalType, typeArguments);
    }

    public Stream<_IType> typeArguments() {
        return typeArguments.stream();
    }

    public _IType ownerType() {
        // A null owner gives null rather than an empty wrapper; rawType() does the same.
        return Optional.ofNullable(internalType.getOwnerType()).map(TypeContainer::new).orElseNull();
    }

    public _IType rawType() {
        return Optional.ofNullable(internalType.getRawType()).map(TypeContainer::new).orElseNull();
    }

    @IncompleteCoverage
    public boolean equals(final ParameterizedType other) {
        return _HandlerObject.equals(rawType(), other.rawType()) && _HandlerObject.equals(ownerType(), other.ownerType())
                && _HandlerObject.equals(typeArguments, other.typeArguments);
    }

    @Override
    public boolean equals(final Object o) {
        // Identity short-circuits; otherwise o is narrowed with filterEqualsCast against this
        // object's Clazz before the typed overload compares its parts.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz()).filter(other -> equals((ParameterizedType) other)).isPresent();
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares: with hashes 1, 2 and 3 for raw, owner
        // and arguments the result is 31 * (31 * 1 + 2) + 3 = 1026.
        return 31 * (31 * _HandlerObject.hash(rawType()) + _HandlerObject.hash(ownerType())) + _HandlerObject.hash(typeArguments);
    }

    @Override
    public String toString() {
        return internalType.toString();
    }

    @Override
    public java.lang.reflect.ParameterizedType unbox() {
        return internalType;
    }
}
