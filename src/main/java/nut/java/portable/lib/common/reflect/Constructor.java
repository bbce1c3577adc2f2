/*
 * Wraps a reflective constructor together with a list of Parameter wrappers, which is built from
 * getParameters when none is given, and exposes it through the _IExecutable contract. newInstance
 * calls the constructor and rethrows the three checked reflection exceptions as the library's own
 * types. Equality and hashing use only the reflective constructor, so the stored parameter list
 * never affects them. The nested ConstructorStream keeps its type across chained stream steps by
 * rewrapping in newBoxed.
 */
package nut.java.portable.lib.common.reflect;

import java.lang.reflect.InvocationTargetException;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalAccessException;
import nut.java.portable.lib.common.lite.lite.exception.NutInstantiationException;
import nut.java.portable.lib.common.lite.lite.exception.NutInvocationTargetException;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class Constructor<T> extends _Object implements _IExecutable<java.lang.reflect.Constructor<?>, Constructor<?>> {
    private final java.lang.reflect.Constructor<T> internalConstructor;
    private final _IList<Parameter> parameters;

    public Constructor(java.lang.reflect.Constructor<T> internalConstructor) {
        // The parameters are wrapped once here and stored, and parameters() hands that stored list
        // to computeParameters on every call instead of reading reflection again.
        this(internalConstructor, Stream.of(internalConstructor.getParameters()).map(Parameter::new).collect(Collectors.toList()));
    }

    public Constructor(java.lang.reflect.Constructor<T> internalConstructor, _IList<Parameter> parameters) {
        this.internalConstructor = _HandlerObject.requireNonNull(internalConstructor);
        this.parameters = parameters;
    }

    /**
     * Arguments must match the parameter types in count and kind, and an IllegalArgumentException
     * from reflection passes through uncaught. An exception thrown by the constructor body arrives
     * as InvocationTargetException and is rethrown as NutInvocationTargetException built from it.
     */
    public T newInstance(Object... args) {
        try {
            return internalConstructor.newInstance(args);
        } catch (InstantiationException e) {
            throw _HandlerException.newInstance(NutInstantiationException::new, e);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        } catch (InvocationTargetException e) {
            throw _HandlerException.newInstance(NutInvocationTargetException::new, e);
        }
    }

    @Override
    public java.lang.reflect.Constructor<T> unbox() {
        return internalConstructor;
    }

    @Override
    public String canonicalName() {
        // Appends .<init>, the JVM's internal method name for constructors, to the canonical name
        // of the class returned by fromDeclaringClass.
        return Clazz.fromDeclaringClass(this).canonicalName() + ".<init>";
    }

    /**
     * This wrapper is already the boxed form, so it returns itself.
     */
    @Override
    public Constructor<T> box() {
        return this;
    }

    @Override
    public Parameter.ParameterStream parameters() {
        return computeParameters(parameters);
    }

    @Override
    public String toString() {
        return internalConstructor.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalConstructor, ((Constructor<?>) other).internalConstructor)).isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalConstructor);
    }

    public static class ConstructorStream extends ExecutableStream<java.lang.reflect.Constructor<?>, Constructor<?>, ConstructorStream> {
        public ConstructorStream(Stream<Constructor<?>> internalStream) {
            super(internalStream);
        }

        @Override
        protected ConstructorStream newBoxed(Stream<Constructor<?>> internalStream) {
            return new ConstructorStream(internalStream);
        }
    }

    public static class NutConstructorException extends NutException {
        public NutConstructorException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
