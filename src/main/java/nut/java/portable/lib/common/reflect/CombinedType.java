/*
 * Holds one reflective type in five nullable slots: class, parameterized type, type variable,
 * array type and wildcard. The slots are filled by trying each kind's factory on the input, and
 * the class derives type arguments, bounds, erased classes and substitutions from whichever slots
 * are set. Building from another CombinedType copies its slots instead of detecting them again.
 * toType checks the slots in a fixed order and picks the first one set, and most operations throw
 * when the slot they need is empty. combine substitutes arguments for type variables recursively
 * through arrays and parameterized types, rebuilding each level with clone.
 */
package nut.java.portable.lib.common.reflect;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Iterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class CombinedType extends _Object implements _IType {
    private final Clazz<?> clazz;
    private final ParameterizedType parameterizedType;
    private final TypeVariable typeVariable;
    private final ArrayType arrayType;
    private final WildcardType wildcardType;

    public CombinedType(_IType type) {
        CombinedType combinedType = Optional.of(type)
                .filterInstanceCast(Clazz.of(CombinedType.class)).orElseNull();
        // Each factory is tried on its own, so nothing here stops more than one slot from being
        // set; toType settles that by its fixed order.
        if (combinedType == null) {
            clazz = Clazz.ofType(type).orElseNull();
            parameterizedType = ParameterizedType.of(type).orElseNull();
            typeVariable = TypeVariable.of(type).orElseNull();
            arrayType = ArrayType.of(type).orElseNull();
            wildcardType = WildcardType.of(type).orElseNull();
        } else {
            clazz = combinedType.clazz;
            parameterizedType = combinedType.parameterizedType;
            typeVariable = combinedType.typeVariable;
            arrayType = combinedType.arrayType;
            wildcardType = combinedType.wildcardType;
        }
    }

    public boolean isClazz() {
        return clazz() != null;
    }

    public boolean isParameterizedType() {
        return parameterizedType() != null;
    }

    public boolean isTypeVariable() {
        return typeVariable() != null;
    }

    public boolean isArrayType() {
        return arrayType() != null;
    }

    public boolean isWildcardType() {
        return wildcardType() != null;
    }

    public Clazz<?> clazz() {
        return clazz;
    }

    public ParameterizedType parameterizedType() {
        return parameterizedType;
    }

    public TypeVariable typeVariable() {
        return typeVariable;
    }

    public ArrayType arrayType() {
        return arrayType;
    }

    public WildcardType wildcardType() {
        return wildcardType;
    }

    public Stream<CombinedType> typeArguments() {
        if (isParameterizedType()) {
            return parameterizedType().typeArguments().map(CombinedType::new);
        }
        // Only a parameterized type has arguments; a plain class also lands here and throws, even
        // one that declares no type parameters.
        throw _HandlerException.newOptionInstance(NutTypeVariableException::new, "none", toType());
    }

    public Stream<CombinedType> upperBounds() {
        if (isWildcardType()) {
            return wildcardType().upperBounds().map(CombinedType::new);
        }
        throw WildcardType.newClassCastException();
    }

    public Stream<CombinedType> lowerBounds() {
        if (isWildcardType()) {
            return wildcardType().lowerBounds().map(CombinedType::new);
        }
        throw WildcardType.newClassCastException();
    }

    public Stream<CombinedType> bounds() {
        if (isTypeVariable()) {
            return typeVariable().bounds().map(CombinedType::new);
        }
        throw _HandlerException.newOptionInstance(NutTypeVariableException::new, "none", toType());
    }

    public _IType toType() {
        if (isClazz()) {
            return clazz();
        }
        if (isParameterizedType()) {
            return parameterizedType();
        }
        if (isTypeVariable()) {
            return typeVariable();
        }
        if (isArrayType()) {
            return arrayType();
        }
        // The wildcard slot is the last choice and is returned even when it is null, so a type
        // with no slot set yields null.
        return wildcardType();
    }

    /**
     * Erases the type to a class. A parameterized type gives its raw type, and an array gives the
     * class of an erased component array found recursively, so List<String>[] yields List[]. Type
     * variables and wildcards throw.
     */
    public Clazz<?> toClazz() {
        if (!isTypeVariable() && !isWildcardType()) {
            if (isParameterizedType()) {
                return Clazz.ofType(parameterizedType().rawType()).orElseThrow(Clazz::newClassCastException);
            }
            if (isArrayType()) {
                // A zero-length array is created only to read its runtime class.
                return Clazz.of(Array.newInstance(componentType().toClazz().unbox(), 0).getClass());
            }
            return clazz();
        }
        throw Clazz.newClassCastException();
    }

    public <T> Clazz<T> toGenericClass() {
        return _HandlerObject.cast(toClazz());
    }

    /**
     * For a plain class that is not an array, the component is null, and null is returned instead
     * of an exception; only the remaining kinds throw.
     */
    public CombinedType componentType() {
        if (isArrayType()) {
            return new CombinedType(arrayType().componentType());
        }
        if (isClazz()) {
            return Optional.ofNullable(clazz().componentType()).map(CombinedType::new).orElseNull();
        }
        throw ArrayType.newClassCastException();
    }

    /**
     * Streams the type itself first when it is parameterized, then the parameterized hierarchy of
     * its erased class; filterNonNull drops the leading entry when actualParameterizedType stayed
     * null.
     */
    public Stream<CombinedType> combinedHierarchy() {
        ParameterizedType actualParameterizedType = null;
        if (!isTypeVariable() && !isWildcardType()) {
            if (isParameterizedType()) {
                actualParameterizedType = parameterizedType();
            }
            return Stream.<Stream<ParameterizedType>>of(
                    Stream.of(actualParameterizedType).filterNonNull(),
                    toClazz().parameterizedHierarchy()
            ).flatMap(FunctionBuilder.identity()).map(CombinedType::new);
        }
        throw Clazz.newClassCastException();
    }

    public void throwIfContainsTypeVariables() {
        if (containsTypeVariables()) {
            throw _HandlerException.newOptionInstance(NutTypeVariableException::new, "contains", toType());
        }
    }

    /**
     * Classes and wildcards count as free of type variables without their bounds being checked. A
     * parameterized type recurses into its arguments and an array into its component, so
     * Map<String, List<T>> returns true through the nested T.
     */
    public boolean containsTypeVariables() {
        if (isClazz() || isWildcardType()) {
            return false;
        }
        if (isTypeVariable()) {
            return true;
        }
        if (isParameterizedType()) {
            return parameterizedType().typeArguments().map(CombinedType::new).anyMatch(CombinedType::containsTypeVariables);
        }
        return new CombinedType(arrayType().componentType()).containsTypeVariables();
    }

    /**
     * Replaces each type variable found in typeVariables with the argument at the same index and
     * leaves unknown variables unchanged. With variables [K, V] and arguments [String, Integer],
     * Map<K, List<V>> becomes Map<String, List<Integer>>. Classes and wildcards come back
     * unchanged, so wildcard bounds are not substituted.
     */
    public CombinedType combine(_IList<CombinedType> typeArguments, _IList<TypeVariable> typeVariables) {
        // The two lists are matched by position, so a size mismatch is rejected before any
        // recursion.
        if (typeArguments.size() != typeVariables.size()) {
            throw _HandlerException.newOptionInstance(NutTypeVariableException::new, "unequal.size", typeArguments.size(), typeVariables.size());
        }
        if (isClazz() || isWildcardType()) {
            return this;
        }
        if (isTypeVariable()) {
            // The first indexOf only decides whether the variable is known; the second finds the
            // matching argument.
            return typeVariables.indexOf(typeVariable()) < 0 ? this : new CombinedType(typeArguments.find(typeVariables.indexOf(typeVariable())));
        }
        if (isArrayType()) {
            return new CombinedType(arrayType().clone(new CombinedType(arrayType().componentType()).combine(typeArguments, typeVariables)));
        }
        // The remaining case is a parameterized type: each argument is combined recursively and
        // the results are cloned into a new parameterized type.
        _IList<_IType> newTypeArguments = _HandlerCollection.factory().newArrayList();
        Iterator<CombinedType> iterator = typeArguments().iterator();
        while (iterator.hasNext()) {
            CombinedType typeArgument = iterator.next();
            newTypeArguments.add(typeArgument.combine(typeArguments, typeVariables));
        }
        return new CombinedType(parameterizedType().clone(newTypeArguments));
    }

    /**
     * Only a class or a parameterized type yields a value, which comes from its erased class; the
     * other kinds give null.
     */
    public Object defaultValue() {
        if (isTypeVariable() || isArrayType() || isWildcardType()) {
            return null;
        }
        return toClazz().defaultValue();
    }

    /**
     * For a type variable, returns the bound at index, or this when index is past the last bound;
     * other kinds return themselves. For T extends Number & Comparable, index 1 gives Comparable
     * and index 2 gives T.
     */
    public CombinedType combineBound(int index) {
        if (!isTypeVariable()) {
            return this;
        }
        return bounds().skip(index).findFirst().orElse(this);
    }

    /**
     * Reports the reflective type of whichever slot toType prefers.
     */
    @Override
    public Type unbox() {
        return toType().unbox();
    }

    @Override
    public boolean equals(Object o) {
        // All five slots must match, so two wrappers whose slots differ are unequal even if toType
        // picks the same type for both.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(clazz, ((CombinedType) other).clazz) &&
                        _HandlerObject.equals(parameterizedType, ((CombinedType) other).parameterizedType) &&
                        _HandlerObject.equals(typeVariable, ((CombinedType) other).typeVariable) &&
                        _HandlerObject.equals(arrayType, ((CombinedType) other).arrayType) &&
                        _HandlerObject.equals(wildcardType, ((CombinedType) other).wildcardType)).isPresent();
    }

    @Override
    public String toString() {
        return toType().toString();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(clazz, parameterizedType, typeVariable, arrayType, wildcardType);
    }

    /**
     * Thrown when a type-variable operation meets a type without the needed slot, when a type
     * still holds type variables, or when substitution lists differ in size.
     */
    public static class NutTypeVariableException extends NutIllegalStateException {
        public NutTypeVariableException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
