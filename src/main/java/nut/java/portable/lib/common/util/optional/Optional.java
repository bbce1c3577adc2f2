/*
 * A value holder in which a null field means empty, so isPresent and isEmpty only test that field.
 * of rejects null, ofNullable accepts it, and empty returns one shared instance. The
 * transformations return this, a new Optional, or the shared empty one, and the value is never
 * changed. Exceptions for the empty case are built inside lambdas or suppliers, so nothing is
 * created while a value is present. fromApi and api convert to and from java.util.Optional.
 */
package nut.java.portable.lib.common.util.optional;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.core._L_L_IExceptionMapper;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.exception.NutNullPointerException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.util.optional._L_IOptional;
import nut.java.portable.lib.common.lite.util.type._L_ITypeConverter;
import nut.java.portable.reflect.common.API;

@API
public class Optional<T> extends _Object implements _L_IOptional<T>
{
    /**
     * Shared by every T through the unchecked cast in empty(). This works because the instance
     * holds no value.
     */
    private static final Optional<?> EMPTY;

    static
    {
        EMPTY = new Optional<>(null);
    }

    private final T value;

    /**
     * Unlike orElseNull, an empty holder throws a NutNoSuchElementException here instead of
     * returning null.
     */
    public T get()
    {
        if (isEmpty())
        {
            throw _HandlerException.newInstance(NutNoSuchElementException::new);
        }
        return value;
    }

    /**
     * The constructor accepts null, so ofNullable(null) builds a new empty instance distinct from
     * EMPTY. For that reason equality compares values and does not depend on identity.
     */
    protected Optional(T value)
    {
        super();
        this.value = value;
    }

    public static <T> Optional<T> of(T value)
    {
        // Calls the overload with a null option and an empty args array.
        return of(value, null);
    }

    public static <T> Optional<T> of(T value, String option, Object... args)
    {
        if (value == null)
        {
            throw _HandlerException.newOptionInstance(NutNullPointerException::new, option, args);
        }
        return new Optional<>(value);
    }

    /**
     * The argument itself is dereferenced at once. A present value is non-null by the
     * java.util.Optional contract, so of cannot throw here.
     */
    public static <T> Optional<T> fromApi(java.util.Optional<T> optional)
    {
        if (optional.isPresent())
        {
            return Optional.of(optional.get());
        }
        return Optional.empty();
    }

    public static <T> Optional<T> ofNullable(T value)
    {
        return new Optional<>(value);
    }

    @SuppressWarnings(value = {"unchecked"})
    public static <T> Optional<T> empty()
    {
        return _HandlerObject.cast(Optional.EMPTY);
    }

    /**
     * The mapper runs only when this holder is present. A present result is rewrapped through of
     * into a new instance, and an empty result gives the shared empty.
     */
    public <A> Optional<A> flatMap(_IFunction<T, Optional<A>> mapper)
    {
        if (isPresent())
        {
            Optional<A> tmpOptional = _HandlerObject.requireNonNull(mapper)
                    .exec(value);
            if (tmpOptional.isPresent())
            {
                return of(tmpOptional.get());
            }
        }
        return empty();
    }

    /**
     * The mapper receives this holder itself and runs even when the holder is empty.
     */
    public <A> A as(_IFunction<Optional<T>, A> mapper)
    {
        return mapper.exec(this);
    }

    public boolean isEmpty()
    {
        return value == null;
    }

    public boolean isPresent()
    {
        return value != null;
    }

    public <A> Optional<A> filterInstanceCast(_L_ITypeConverter<A> typeConverter)
    {
        return filterInstanceCast(typeConverter, null);
    }

    /**
     * The type converter is checked only when a value is present. If the value passes isInstance,
     * it is cast. Otherwise a non-null fallback maps the value, and a null result becomes empty.
     * With no fallback, the result is empty.
     */
    public <A> Optional<A> filterInstanceCast(_L_ITypeConverter<A> typeConverter, _IFunction<T, A> fallbackMapper)
    {
        if (isPresent())
        {
            if (_HandlerObject.requireNonNull(typeConverter).isInstance(value))
            {
                return Optional.of(typeConverter.cast(value));
            }
            else if (fallbackMapper != null)
            {
                return Optional.ofNullable(fallbackMapper.exec(value));
            }
        }
        return empty();
    }

    public <A> Optional<A> filterEqualsCast(_L_ITypeConverter<A> typeConverter)
    {
        return filterEqualsCast(typeConverter, null);
    }

    /**
     * Same flow as filterInstanceCast, but it uses the converter's isEquals test; equals relies on
     * this path.
     */
    public <A> Optional<A> filterEqualsCast(_L_ITypeConverter<A> typeConverter, _IFunction<T, A> fallbackMapper)
    {
        if (isPresent())
        {
            if (_HandlerObject.requireNonNull(typeConverter).isEquals(value))
            {
                return of(typeConverter.cast(value));
            }
            else if (fallbackMapper != null)
            {
                return ofNullable(fallbackMapper.exec(value));
            }
        }
        return empty();
    }

    public void ifPresent(_IConsumer<T> action)
    {
        if (isPresent())
        {
            _HandlerObject.requireNonNull(action).perform(value);
        }
    }

    public void ifEmpty(_IRunnable action)
    {
        if (isEmpty())
        {
            _HandlerObject.requireNonNull(action).run();
        }
    }

    /**
     * An empty holder is returned unchanged, and the predicate is needed only when a value exists.
     * A rejected value gives the shared empty.
     */
    public Optional<T> filter(_IPredicate<T> predicate)
    {
        if (isPresent() && !_HandlerObject.requireNonNull(predicate).test(value))
        {
            return Optional.empty();
        }
        return this;
    }

    /**
     * Works like filter with the test result inverted: a value the predicate accepts is dropped.
     */
    public Optional<T> filterNot(_IPredicate<T> predicate)
    {
        if (isPresent() && _HandlerObject.requireNonNull(predicate).test(value))
        {
            return Optional.empty();
        }
        return this;
    }

    public void ifPresentOrElse(_IConsumer<T> action, _IRunnable emptyAction)
    {
        if (isPresent())
        {
            _HandlerObject.requireNonNull(action).perform(value);
        }
        else
        {
            _HandlerObject.requireNonNull(emptyAction).run();
        }
    }

    /**
     * Only the branch that is taken has its argument null-checked and invoked.
     */
    public <A extends NutException> void ifPresentOrElseThrow(_IConsumer<T> action, _ISupplier<A> exceptionSupplier)
    {
        if (isPresent())
        {
            _HandlerObject.requireNonNull(action).perform(value);
        }
        else
        {
            throw _HandlerObject.requireNonNull(exceptionSupplier).doProcess();
        }
    }

    public <A extends NutException> void ifPresentOrElseThrow(_IConsumer<T> action, _L_L_IExceptionMapper<A> exceptionMapper, Object... args)
    {
        // The exception is built inside the supplier lambda, so it exists only when the holder is
        // empty.
        ifPresentOrElseThrow(action, () -> _HandlerException.newInstance(exceptionMapper, args));
    }

    public void ifPresentOrElseThrow(_IConsumer<T> action, String option, Object... args)
    {
        ifPresentOrElseThrow(action, () -> _HandlerException.newOptionInstance(NutNoSuchElementException::new, option, args));
    }

    /**
     * A null mapper result gives an empty holder rather than an error.
     */
    public <A> Optional<A> map(_IFunction<T, A> mapper)
    {
        if (isPresent())
        {
            return Optional.ofNullable(_HandlerObject.requireNonNull(mapper).exec(value));
        }
        return empty();
    }

    /**
     * Maps the value through _L_HandlerObject.toString.
     */
    public Optional<String> mapToString()
    {
        return map(_L_HandlerObject::toString);
    }

    /**
     * When empty, other is wrapped in a new holder, so passing null still gives an empty result.
     */
    public Optional<T> or(T other)
    {
        if (isEmpty())
        {
            return Optional.ofNullable(other);
        }
        return this;
    }

    public Optional<T> orGet(_ISupplier<T> supplier)
    {
        if (isEmpty())
        {
            return Optional.ofNullable(_HandlerObject.requireNonNull(supplier).doProcess());
        }
        return this;
    }

    /**
     * The other optional is read only when this holder is empty. Its value is unwrapped with
     * orElseNull and rewrapped as this class.
     */
    public Optional<T> orFlat(_L_IOptional<T> other)
    {
        if (isEmpty())
        {
            return Optional.ofNullable(
                    other.orElseNull()
            );
        }
        return this;
    }

    public <A extends _L_IOptional<T>> Optional<T> orFlatGet(_ISupplier<A> supplier)
    {
        if (isEmpty())
        {
            return Optional.ofNullable(
                    _HandlerObject.requireNonNull(supplier)
                            .doProcess()
                            .orElseNull()
            );
        }
        return this;
    }

    public T orElse(T other)
    {
        return isPresent() ? value : other;
    }

    public T orElseNull()
    {
        return orElse(null);
    }

    /**
     * The supplier is called only when this holder is empty.
     */
    public T orElseGet(_ISupplier<T> supplier)
    {
        return isPresent() ? value : _HandlerObject.requireNonNull(supplier).doProcess();
    }

    public T orElseFlat(_L_IOptional<T> other)
    {
        return isPresent() ? value : other.orElseNull();
    }

    public <A extends _L_IOptional<T>> T orElseFlatGet(_ISupplier<A> supplier)
    {
        return isPresent() ? value : _HandlerObject.requireNonNull(supplier)
                .doProcess()
                .orElseNull();
    }

    public Optional<T> orThrow()
    {
        return orThrow(() -> _HandlerException.newInstance(NutNoSuchElementException::new));
    }

    public Optional<T> orThrow(String option, Object... args)
    {
        return orThrow(() -> _HandlerException.newOptionInstance(NutNoSuchElementException::new, option, args));
    }

    /**
     * The supplier is called only when empty, and its exception is thrown as is.
     */
    public <A extends NutException> Optional<T> orThrow(_ISupplier<A> supplier)
    {
        if (isEmpty())
        {
            throw supplier.doProcess();
        }
        return this;
    }

    public <A extends NutException> Optional<T> orThrow(_L_L_IExceptionMapper<A> exceptionMapper, Object... args)
    {
        return orThrow(() -> _HandlerException.newInstance(exceptionMapper, args));
    }

    public T orElseThrow()
    {
        return orElseThrow(() -> _HandlerException.newInstance(NutNoSuchElementException::new));
    }

    public T orElseThrow(String option, Object... args)
    {
        return orElseThrow(() -> _HandlerException.newOptionInstance(NutNoSuchElementException::new, option, args));
    }

    public <A extends NutException> T orElseThrow(_ISupplier<A> supplier)
    {
        if (isEmpty())
        {
            throw _HandlerObject.requireNonNull(supplier).doProcess();
        }
        return value;
    }

    public <A extends NutException> T orElseThrow(_L_L_IExceptionMapper<A> exceptionMapper, Object... args)
    {
        return orElseThrow(() -> _HandlerException.newInstance(exceptionMapper, args));
    }

    /**
     * The action runs only on a present value, and this is returned so calls can be chained; peek
     * is an alias.
     */
    public Optional<T> tap(_IConsumer<T> action)
    {
        if (isPresent())
        {
            _HandlerObject.requireNonNull(action).perform(value);
        }
        return this;
    }

    public Optional<T> peek(_IConsumer<T> action)
    {
        return tap(action);
    }

    /**
     * Throws the exception the mapper builds from the present value; an empty holder does nothing.
     */
    public <A extends NutException> void throwIfPresent(_IFunction<T, A> mapper)
    {
        if (isPresent())
        {
            throw _HandlerObject.requireNonNull(mapper).exec(value);
        }
    }

    public <A extends NutException> void throwIfPresent(_L_L_IExceptionMapper<A> exceptionMapper, Object... args)
    {
        throwIfPresent((value) -> _HandlerException.newInstance(exceptionMapper, args));
    }

    public void throwIfPresent(String option)
    {
        // The present value is passed as the format argument for the option text.
        throwIfPresent((value) -> _HandlerException.newOptionInstance(NutNoSuchElementException::new, option, value));
    }

    /**
     * The value is final, so this holder stays the same; the shared empty is returned instead.
     */
    public Optional<T> clear()
    {
        return empty();
    }

    public java.util.Optional<T> api()
    {
        if (isPresent())
        {
            return java.util.Optional.of(value);
        }
        return java.util.Optional.empty();
    }

    public String toString()
    {
        return "Optional[" + _HandlerObject.toPrettyString(value) + "]";
    }

    @Override
    public boolean equals(Object o)
    {
        // An Optional is kept only if it passes the converter's isEquals test for getClazz(), and
        // then the two values are compared. For example, of("a") equals of("a"), while null or a
        // non-Optional argument becomes empty or is filtered out and gives false.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz()).filter(other -> _HandlerObject.equals(value, ((Optional<?>) other).value)).isPresent();
    }

    @Override
    public int hashCode()
    {
        // Hashes only the value, like equals, so two empty holders hash the same.
        return _HandlerObject.hash(value);
    }
}
