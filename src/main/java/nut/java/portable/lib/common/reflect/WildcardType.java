/*
 * Wraps a JDK wildcard type as an _IType and exposes its upper and lower bounds as streams of
 * TypeContainer. of() returns the argument when it already is this wrapper, wraps its unboxed JDK
 * type if that is a wildcard, and gives an empty Optional otherwise. Equality, hashing and
 * toString delegate to the wrapped JDK wildcard.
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
public class WildcardType extends _Object implements _IType {

    private final java.lang.reflect.WildcardType internalType;

    public WildcardType(final java.lang.reflect.WildcardType internalType) {
        super();
        this.internalType = internalType;
    }

    public static Optional<WildcardType> of(final _IType type) {
        final Optional<WildcardType> newType = Optional.of(type).filterInstanceCast(_L_HandlerClazz.of(WildcardType.class));
        if (newType.isPresent()) return newType;
        return Optional.of(type).map(_IType::unbox).filterInstanceCast(_L_HandlerClazz.of(java.lang.reflect.WildcardType.class)).map(WildcardType::new);
    }

    public static NutClassCastException newClassCastException() {
        return _HandlerException.newOptionInstance(NutClassCastException::new, "simple", _L_HandlerClazz.of(WildcardType.class).canonicalName());
    }

    /**
     * Returns a stream of the upper bounds of this wildcard type.
     */
    public Stream<_IType> upperBounds() {
        // For an unbounded ? or for ? super X the single upper bound is Object.
        return Stream.of(internalType.getUpperBounds()).map(TypeContainer::new);
    }

    /**
     * Returns a stream of the lower bounds of this wildcard type.
     */
    public Stream<_IType> lowerBounds() {
        // Empty unless the wildcard is ? super X, in which case the stream holds X.
        return Stream.of(internalType.getLowerBounds()).map(TypeContainer::new);
    }

    @Override
    public boolean equals(final Object o) {
        // Identity short-circuits; other objects must pass filterEqualsCast against this Clazz and
        // wrap an equal JDK wildcard.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter((other) -> _HandlerObject.equals(internalType, ((WildcardType) other).internalType))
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
    public java.lang.reflect.WildcardType unbox() {
        return internalType;
    }
}
