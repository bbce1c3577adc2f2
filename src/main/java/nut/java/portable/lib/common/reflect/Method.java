package nut.java.portable.lib.common.reflect;

import java.lang.reflect.InvocationTargetException;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalAccessException;
import nut.java.portable.lib.common.lite.lite.exception.NutInvocationTargetException;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

/**
 * {@link Method} is a Nut {@link Method}.
 */
@API
public class Method extends _Object implements _IExecutable<java.lang.reflect.Method, Method> {

    /**
     * <p>Name of the synthetic coverage method, which is left out of {@link MethodStream}.</p>
     */
    public static final String COVERAGE = "$jacocoInit";

    /**
     * <p>Stream of {@link Method} entries, without the coverage method.</p>
     */
    public static class MethodStream extends _IExecutable.ExecutableStream<java.lang.reflect.Method, Method, MethodStream> {

        /**
         * <p>Constructor for {@link MethodStream}.</p>
         *
         * @param stream <p>{@link Stream} of {@link Method} to be contains by current {@link MethodStream}</p>
         */
        public MethodStream(Stream<Method> stream) {
            // As in FieldStream, filtering in the constructor also applies to every stream built
            // through newBoxed, so the coverage method never reappears.
            super(stream.filter(PredicateBuilder.not(_IExecutable::name, PredicateBuilder.equalTo(COVERAGE))));
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected MethodStream newBoxed(Stream<Method> internalStream) {
            return new MethodStream(internalStream);
        }

    }

    /**
     * {@link java.lang.reflect.Method} internal entry.
     */
    private final java.lang.reflect.Method internalMethod;

    /**
     * {@link CombinedType} entry of return type of current {@link Method}.
     */
    private final CombinedType combinedReturnType;

    /**
     * {@link _IList} of {@link Parameter} of current {@link Method}.
     */
    private final _IList<Parameter> parameters;

    /**
     * <p>Constructor for {@link Method}.</p>
     *
     * @param internalMethod <p>{@link java.lang.reflect.Method} internal entry of current {@link Method}.</p>
     */
    public Method(java.lang.reflect.Method internalMethod) {
        // Parameters are built with Parameter(java.lang.reflect.Parameter), so they carry no
        // declaring executable and take their names from reflection.
        this(internalMethod,
                new CombinedType(new TypeContainer(internalMethod.getGenericReturnType())),
                Stream.of(internalMethod.getParameters())
                        .map(Parameter::new)
                        .collect(Collectors.toList()));
    }

    /**
     * <p>Constructor for {@link Method}.</p>
     *
     * @param internalMethod     <p>{@link java.lang.reflect.Method} internal entry of current {@link Method}.</p>
     * @param combinedReturnType <p>{@link CombinedType} of internal entry.</p>
     * @param parameters         <p>{@link _IList} of {@link Parameter} of current {@link Method}.</p>
     */
    public Method(java.lang.reflect.Method internalMethod,
            CombinedType combinedReturnType,
            _IList<Parameter> parameters) {
        // Only internalMethod is checked for null; the return type and parameter list are stored
        // as given.
        this.internalMethod = _HandlerObject.requireNonNull(internalMethod);
        this.combinedReturnType = combinedReturnType;
        this.parameters = parameters;
    }

    /**
     * <p>Getter for the field {@code defaultValue}.</p>
     *
     * @return <p>default value of {@link Method}.</p>
     */
    public Object defaultValue() {
        // Non-null only for an annotation member that declares a default; every other method gives
        // null.
        return internalMethod.getDefaultValue();
    }

    /**
     * <p>Getter for the field {@code defaultValue}.</p>
     *
     * @param clazz <p>returning type of default value.</p>
     *
     * @return <p>default value of {@link Method}.</p>
     */
    public <T> T defaultValue(Clazz<T> clazz) {
        // The clazz null check runs before the default value is read.
        return _HandlerObject.requireNonNull(clazz).cast(defaultValue());
    }

    /**
     * <p>Getter for the field {@code combinedReturnType}.</p>
     *
     * @return <p>{@link CombinedType} of {@link Object} returning by current {@link Method}.</p>
     */
    public CombinedType combinedReturnType() {
        return combinedReturnType;
    }

    /**
     * <p>Run method {@code invoke} of internalMethod field of current {@link Method}.</p>
     *
     * @param obj    <p>origin entry of {@link Method} to invoke.</p>
     * @param params <p>all of arguments to be transferred to this method.</p>
     *
     * @return <p>method invocation result.</p>
     */
    public Object invoke(Object obj, Object... params) {
        try {
            // For a static method obj is ignored. Exceptions thrown by the invoked method arrive
            // as InvocationTargetException and are rethrown as NutInvocationTargetException; a
            // wrong argument count or type raises IllegalArgumentException unwrapped.
            return internalMethod.invoke(obj, params);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        } catch (InvocationTargetException e) {
            throw _HandlerException.newInstance(NutInvocationTargetException::new, e);
        }
    }

    /**
     * <p>Getter for the field {@code typeVariables}.</p>
     *
     * @return <p>current method's type parameter.</p>
     */
    public Stream<TypeVariable> typeVariables() {
        return Stream.of(internalMethod.getTypeParameters())
                .map(TypeVariable::new);
    }

    /**
     * <p>same as {@link #invoke(Object, Object...)}.</p>
     *
     * @param clazz  <p>casting destination class of invoked result.</p>
     * @param obj    <p>origin entry of {@link Method} to invoke.</p>
     * @param params <p>all of arguments to be transferred to this method.</p>
     *
     * @return <p>method invocation result with T restriction.</p>
     */
    public <T> T invoke(Clazz<T> clazz, Object obj, Object... params) {
        // clazz is checked for null before the call, so a null clazz never runs the method.
        return _HandlerObject.requireNonNull(clazz).cast(invoke(obj, params));
    }

    /**
     * <p>Getter for field {@code isBridge}.</p>
     *
     * @return <p>weather this method is bridge, default implemented in the {@link java.lang.reflect} package.</p>
     *
     * @see java.lang.reflect.Method#isBridge()
     */
    public boolean isBridge() {
        return internalMethod.isBridge();
    }

    /**
     * <p>Getter for field {@code isDefault}.</p>
     *
     * @return <p>weather this method is default implemented in the {@link java.lang.reflect} package.</p>
     *
     * @see java.lang.reflect.Method#isDefault()
     */
    public boolean isDefault() {
        return internalMethod.isDefault();
    }

    /**
     * <p>Getter for field {@code hasReturnType}.</p>
     *
     * @return <p>weather this method declaration has a return type or not.</p>
     *
     * @see CombinedType#isTypeVariable()
     * @see CombinedType#toClazz()
     * @see Clazz#isVoid()
     */
    public boolean hasReturnType() {
        // Any return type that is not a Clazz counts as a return type; only a Clazz that is void
        // yields false. Example: a method returning T gives true, a void method gives false.
        return !combinedReturnType().isClazz() || !combinedReturnType().toClazz().isVoid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.lang.reflect.Method unbox() {
        return internalMethod;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Method box() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Parameter.ParameterStream parameters() {
        // Built from the stored parameter list, not read again from internalMethod.
        return computeParameters(parameters);
    }

    @Override
    public String canonicalName() {
        // Declaring class canonical name, '.', then the method name; overloads share one canonical
        // name.
        return Clazz.fromDeclaringClass(this).canonicalName() + '.' + name();
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>value of current entry</code>:</p>
     * <p>{@link java.lang.reflect.Method#toString()}</p>
     */
    @Override
    public String toString() {
        return internalMethod.toString();
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>comparable values:</code> {@link #internalMethod}.</p>
     */
    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode ignore combinedReturnType and parameters, so two entries over the
        // same java.lang.reflect.Method are equal whatever else they hold.
        return this == obj || Optional.ofNullable(obj)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalMethod, ((Method) other).internalMethod))
                .isPresent();
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>comparable hash:</code> {@link #internalMethod}.</p>
     */
    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalMethod);
    }

}
