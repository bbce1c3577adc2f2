package nut.java.portable.lib.common.lite.util.optional;

import java.util.Optional;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.core._L_L_IExceptionMapper;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.util.type._L_ITypeConverter;
import nut.java.portable.reflect.common.API;

/**
 * Using the Optional design structure, this will give the user a way to perform typical Optional actions on a Nut Feature
 *
 * @see java.util.Optional
 */
@API
public interface _L_IOptional<T> extends _L_I {
    /**
     * Gets the value item from the internal implementation
     *
     * @return The Type-T instance
     */
    T get();

    /**
     * Returns a boolean {@code true} if there is no value currently being stored in this optional type.
     *
     * @return A boolean type
     */
    boolean isEmpty();

    /**
     * Returns a boolean {@code true} if there is a value currently being stored in this optional type.
     *
     * @return A boolean type
     */
    boolean isPresent();

    /**
     * Applies a predicate to a current value inside. If The function returns false, then the instance will become empty, otherwise it will
     * remain with the value.
     *
     * @param predicate The predicate for the filtering function
     * @return An Optional Instance
     */
    _L_IOptional<T> filter(_IPredicate<T> predicate);

    /**
     * Applies a predicate to a current value inside. If The function returns true, then the instance will become empty, otherwise it will
     * remain with the value.
     *
     * @param filter The predicate for the filtering function
     * @return An Optional Instance
     */
    _L_IOptional<T> filterNot(_IPredicate<T> filter);

    /**
     * Performs an operation on the value
     *
     * @param consumer The operation to be performed
     */
    void ifPresent(_IConsumer<T> consumer);

    /**
     * If we're empty perform an action
     *
     * @param runnable The action to be performed
     */
    void ifEmpty(_IRunnable runnable);

    /**
     * This will either perform an action on the current value or performs an action that will have a no-parameter operation that will not take on the
     * value.
     *
     * @param present The Action performed on a Present value
     * @param absent  The action to be performed if there is no value present
     */
    void ifPresentOrElse(_IConsumer<T> present, _IRunnable absent);

    /**
     * This will either perform an action on the current value or throw an custom exception message that will take in additional parameters if needed.
     *
     * @param consumer The action performed on a Present value
     * @param message  The message of the exception
     * @param args     The args to be passed into the exception message
     */
    void ifPresentOrElseThrow(_IConsumer<T> consumer, String message, Object... args);

    /**
     * This will either perform an action on the current value or throw an exception from a custom supplier.
     *
     * @param consumer          The action performed on a Present value
     * @param exceptionSupplier The exception supplier to be thown
     */
    <A extends NutException> void ifPresentOrElseThrow(_IConsumer<T> consumer, _ISupplier<A> exceptionSupplier);

    /**
     * This will either perform an action on the current value or throw an custom exception message that will take in additional parameters if needed.
     *
     * @param consumer        The action performed on a Present value
     * @param exceptionMapper The exception method which is the mapper of any exception that the user can pass the args too
     * @param args            The args to be passed into the exception method
     */
    <A extends NutException> void ifPresentOrElseThrow(_IConsumer<T> consumer, _L_L_IExceptionMapper<A> exceptionMapper, Object... args);

    /**
     * This will either map the current value or return an empty Nut-Optional. The Mapping method can map to any other type that can be represented.
     * <p>
     * If the function were to return {@code null} then it will be completely empty.
     *
     * @param mapFunction The mapping function we are applying
     * @return An Optional type of the resultant mapping
     */
    <A> _L_IOptional<A> map(_IFunction<T, A> mapFunction);

    /**
     * This method will map the current value to a String type to be passed. If there is no current value then this will return an empty Optional.
     *
     * @return The options with a string value
     */
    _L_IOptional<String> mapToString();

    /**
     * Gets the value that is being stored and returns it however if there is no value, then a new instance of this object is returned.
     *
     * @param value The value to place inside if the instance is currently empty
     * @return An Optional type
     */
    _L_IOptional<T> or(T value);

    /**
     * This will call the supplier method if the value is currently empty, otherwise the current value will be returned. An Optional type will be
     * returned.
     *
     * @param supplier The supplier function that will serve as the new instance to place inside, if we're empty
     * @return An Optional Type T Instance
     */
    _L_IOptional<T> orGet(_ISupplier<T> supplier);

    /**
     * The value will be unwrapped and returned if it stores another IOptional or will return the current value, if there is any.
     *
     * @param other The Optional to unwrap, if valid
     * @return An Optional instance of Type T
     */
    _L_IOptional<T> orFlat(_L_IOptional<T> other);

    /**
     * This will attempt to unwrap another nested level of Nut-Optional that is being held as the supplier, If the validity exists then a new IOptional
     * instance of that value but otherwise it will be empty.
     *
     * @param supplier The supplier function holding the nested Optional
     * @return the IOptional instance from the unwrapping
     */
    <A extends _L_IOptional<T>> _L_IOptional<T> orFlatGet(_ISupplier<A> supplier);

    /**
     * This will return the value if available out of our instance, if we're empty then this will return a null value
     *
     * @apiNote The return value might be null
     * @return The current value or null if empty
     */
    T orElseNull();

    /**
     * This will return the value if available out of our instance, if we're empty then the default value will be returned
     *
     * @param defaultValue The default value we should return if empty
     * @return The current value or default value
     */
    T orElse(T defaultValue);

    /**
     * This will return the value if available out of our instance, if we're empty then the supplier value will be called
     *
     * @param supplier The supplier value we should return if empty
     * @return The current value or default value
     */
    T orElseGet(_ISupplier<T> supplier);

    /**
     * This will return the value if available out of our instance, if we're empty and when unwrapped will have a valid value then it will return the
     * value, otherwise it will return empty
     *
     * @apiNote The return value might be null
     * @param optional The optional whose value we should return if empty
     * @return The current value or default value
     */
    T orElseFlat(_L_IOptional<T> optional);

    /**
     * This will return the value if available out of our instance, if we're empty then the supplier value will be called which can be a nested Nut-Optional value
     * which you can unwrap and place a value from it instead
     *
     * @apiNote The return value might be null
     * @param supplier The supplier value we should return if empty
     * @return The current value or default value
     */
    <A extends _L_IOptional<T>> T orElseFlatGet(_ISupplier<A> supplier);

    /**
     * Returns this instance if a value is present, otherwise an exception is thrown.
     *
     * @return This instance
     */
    _L_IOptional<T> orThrow();

    /**
     * This will throw an Exception which will be a {@link RuntimeException} if that option does not perform a different type
     *
     * @param message The formatted message to delegate for the exception
     * @param objects All the arguments that will affect the formatted message above
     * @return A Nut-Optional instance
     */
    _L_IOptional<T> orThrow(String message, Object... objects);

    /**
     * Returns this instance if a value is present, otherwise throws the supplied exception.
     *
     * @param exceptionSupplier supplier that defaultThrows
     * @return A {@link _L_IOptional} instance of the {@link T} type
     */
    <A extends NutException> _L_IOptional<T> orThrow(_ISupplier<A> exceptionSupplier);

    <A extends NutException> _L_IOptional<T> orThrow(_L_L_IExceptionMapper<A> exceptionMapper, Object... objects);

    /**
     * Unlike orThrow(), which returns this optional, orElseThrow and its overloads return the held
     * value itself, so callers get a T directly. Use orElseNull when an empty result should give
     * null rather than an exception.
     */
    T orElseThrow();

    /**
     * With a single argument, overload resolution prefers the supplier form, because the
     * variable-arity forms are only considered after fixed-arity ones fail. A call like
     * orElseThrow(null) therefore binds to the supplier overload. A call like orElseThrow(null, x)
     * fits both this String form and the mapper form, so it does not compile until the null is
     * cast to one of them. The same holds for orThrow and ifPresentOrElseThrow, which have the
     * same String and mapper pairs.
     */
    T orElseThrow(String message, Object... objects);

    /**
     * @param exceptionSupplier supplier that defaultThrows
     * @return A {@link _L_IOptional} instance of the {@link T} type
     */
    <A extends NutException> T orElseThrow(
            _ISupplier<A> exceptionSupplier);

    /**
     * @param exceptionMapper The mapper that will define the type of exception to throw
     * @param args            All the arguments that will be passed to the exception mapper
     * @return This instance of T
     */
    <A extends NutException> T orElseThrow(
            _L_L_IExceptionMapper<A> exceptionMapper, Object... args);

    /**
     * This will filter and return an nut-optional instance with the current value becoming some type A as the action.
     * <P>
     * This method will be a safe way to represent the cast from type {@link T} to type {@link A} and will allow for the behavior described
     *
     * @param typeConverter The type converter to convert the value we're holding
     * @param <A>           The type of class we are trying to convert too
     * @return An instance of Nut-Optional of the {@link A} type
     */
    <A> _L_IOptional<A> filterInstanceCast(_L_ITypeConverter<A> typeConverter);

    /**
     * This will filter and return an nut-optional instance with the current value becoming some type A as the action. This instance will prevalidate the
     * object
     * <P>
     * This method will be a safe way to represent the cast from type {@link T} to type {@link A} and will allow for the behavior described
     *
     * @param typeConverter The type-converter for the object
     * @param preValidator  The prevalidator for this object
     * @param <A>           The type of class we are trying to convert too
     * @return An instance of Nut-Optional of the {@link A} type
     */
    <A> _L_IOptional<A> filterInstanceCast(_L_ITypeConverter<A> typeConverter, _IFunction<T, A> preValidator);

    /**
     * This will filter if we have an equal matching type or class. This must be implemented from {@link Class} and not the Harmony Feature {@link _L_IClassical}.
     * We will apply the action to the current value so that the Nut-Optional instance becomes some type A as the action.
     * <P>
     * This method will be a safe way to represent the cast from type {@link T} to type {@link A} and will allow for the behavior described
     *
     * @param typeConverter The type converter to convert the value we're holding
     * @param <A>           The type of class we try to convert too
     * @return An instance of Nut-Optional of the {@link A} type
     */
    <A> _L_IOptional<A> filterEqualsCast(_L_ITypeConverter<A> typeConverter);

    /**
     * This will filter if we have an equal matching type or class. This must be implemented from {@link Class} and not the Harmony Feature {@link _L_IClassical}.
     * We will apply the action to the current value so that the Nut-Optional instance becomes some type A as the action.
     * <p>
     * We will apply a pre-validation function to the current value so that the conversion will get the post-value valid to ensure that the caster method will
     * perform.
     * <P>
     * This method will be a safe way to represent the cast from type {@link T} to type {@link A} and will allow for the behavior described
     *
     * @param typeConverter The type-converter for the object
     * @param preValidator  The prevalidator for this object
     * @param <A>           The type of class we try to convert too
     * @return An instance of Nut-Optional of the {@link A} type
     */
    <A> _L_IOptional<A> filterEqualsCast(_L_ITypeConverter<A> typeConverter, _IFunction<T, A> preValidator);

    /**
     * This will tap into the value and perform an action on it. This will return a nut-optional of the same value.
     *
     * @param consumer The action to be performed if we have a non-empty value
     * @return This instance, if the action fails we'll still return the value and not throw exceptions
     */
    _L_IOptional<T> tap(_IConsumer<T> consumer);

    /**
     * This will tap into the value and perform an action on it. This will return a nut-optional of the same value.
     *
     * @param consumer The action to be performed if we have a non-empty value
     * @return This instance, if the action fails we'll still return the value and not throw exceptions
     */
    _L_IOptional<T> peek(_IConsumer<T> consumer);

    /**
     * Throws only when a value is present, the reverse of orElseThrow. This overload takes no
     * format arguments; use the mapper overload to pass them. A literal null fits both this and
     * the function overload, so throwIfPresent(null) does not compile until it is cast.
     */
    void throwIfPresent(String message);

    /**
     * Throws the exception produced from the value if a value is present.
     *
     * @param exceptionProducer The function producing the exception from the value
     * @param <A>               The type of exception
     */
    <A extends NutException> void throwIfPresent(_IFunction<T,A> exceptionProducer);

    <A extends NutException> void throwIfPresent(_L_L_IExceptionMapper<A> exceptionMapper, Object... args);

    /**
     * Returns an optional rather than void so the call can be chained. The signature does not say
     * whether the result is this instance or a new empty one, so code holding other references
     * should not rely on either.
     */
    _L_IOptional<T> clear();

    /**
     * Converts this instance into a {@link Optional}.
     *
     * @return The conversion within the nut-optional instance.
     */
    Optional<T> api();
}
