/*
 * Builds single-argument functions by wrapping them in FunctionBuilder instances. The static
 * factories cover composition, identity variants, null substitution, fallback exceptions and
 * constant suppliers. thenMap chains a further mapping on a new builder and leaves this one
 * unchanged. The builder also works as a consumer: perform runs the function and discards its
 * result.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.core._IBuilder;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;

public class FunctionBuilder<T, A> extends _Object implements _IBuilder<_IFunction<T, A>>, _IFunction<T, A>, _IConsumer<T> {
    protected final _IFunction<T, A> internalFunction;

    public FunctionBuilder(_IFunction<T, A> internalFunction) {
        this.internalFunction = internalFunction;
    }

    /*Üretim*/
    public static <T, A, B> FunctionBuilder<T, B> map(_IFunction<T, A> keyExtractor, _IFunction<A, B> mapper) {
        // Both functions are null-checked when the builder is created; the key extractor's result
        // then feeds the mapper.
        _HandlerObject.requireAllNonNull(keyExtractor, mapper);
        return new FunctionBuilder<>(from -> mapper.exec(keyExtractor.exec(from)));
    }

    public static <T, A> FunctionBuilder<T, A> mapOrElseThrow(_IFunction<T, A> mapper, _ISupplier<NutException> exceptionSupplier) {
        return new FunctionBuilder<>(from -> {
            try {
                // Any Exception thrown by the mapper is replaced by the supplier's exception, and
                // the caught exception is not passed on. Throwables that are not Exceptions
                // propagate unchanged.
                return mapper.exec(from);
            } catch (Exception e) {
                throw exceptionSupplier.doProcess();
            }
        });
    }

    public static <T, A> FunctionBuilder<T, A> mapOrElseThrow(_IFunction<T, A> mapper, NutException exception){
        // The same exception instance is thrown on every failure.
        return mapOrElseThrow(mapper,()->exception);
    }

    public static <T> FunctionBuilder<T, T> identity() {
        return new FunctionBuilder<>(from -> from);
    }

    public static <T> FunctionBuilder<T, T> consumerIdentity(_IConsumer<T> consumer) {
        return new FunctionBuilder<>(from -> {
            consumer.perform(from);
            return from;
        });
    }

    public static <T, A> FunctionBuilder<T, A> castIdentity() {
        return new FunctionBuilder<>(_Odd::cast);
    }

    public static <T, A> FunctionBuilder<T, A> identity(A to) {
        // Returns the captured value for every input and ignores the argument.
        return new FunctionBuilder<>((from -> to));
    }

    public static <T> FunctionBuilder<T, T> mapNull(_ISupplier<T> supplier) {
        // The supplier is checked and called only when the input is null. A non-null input passes
        // through, so a null supplier goes unnoticed until a null arrives.
        return new FunctionBuilder<>(from -> from != null ? from : _HandlerObject.requireNonNull(supplier).doProcess());
    }

    public static <T> FunctionBuilder<T, T> mapNull(T to) {
        return mapNull(() -> to);
    }

    public static <T, A> FunctionBuilder<T, A> mapNonNull(_IFunction<T, A> mapper) {
        // A null input maps to null without touching the mapper. For example, with mapper
        // String::length, null gives null and "abc" gives 3.
        return new FunctionBuilder<>(from -> from == null ? null : _HandlerObject.requireNonNull(mapper).exec(from));
    }

    public static <T, A> FunctionBuilder<T, A> mapNonNull(A to) {
        return mapNonNull(from -> to);
    }

    public static <T, A> FunctionBuilder<T, A> supply(_ISupplier<A> supplier) {
        // Ignores the input; the supplier is checked and called on every exec.
        return new FunctionBuilder<>(from -> _HandlerObject.requireNonNull(supplier).doProcess());
    }

    /*Geçiş*/
    public <B> FunctionBuilder<T, B> thenMap(_IFunction<A, B> mapper) {
        final _IFunction<T, A> upstreamMapper = this.internalFunction;
        // Order is upstream first: for f then g, exec(x) yields g(f(x)).
        return new FunctionBuilder<>(from -> mapper.exec(upstreamMapper.exec(from)));
    }

    /*Nihai*/

    @Override
    public void perform(T t) {
        // Runs the function for its side effects only; the mapped result is dropped.
        this.internalFunction.exec(t);
    }

    @Override
    public _IFunction<T, A> build() {
        return this.internalFunction;
    }

    @Override
    public A exec(T t) {
        return this.internalFunction.exec(t);
    }
}
