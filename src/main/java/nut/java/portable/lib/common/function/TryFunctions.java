/*
 * Adapts functional interfaces whose methods may throw checked exceptions into their plain
 * counterparts, for use where only the plain interfaces are accepted. Each factory returns a
 * lambda that routes the eventual call through compute, so nothing runs when the factory is
 * called. compute lets NutException pass unchanged and wraps any other Exception in a
 * NutException. It then offers the original and the wrapped exception to the exception mappers in
 * order, throws the first non-null result, and otherwise throws the wrapper. The lambdas keep the
 * mappers array by reference, so later changes to a caller-owned array affect later calls.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.core._Helper;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.bi._IExceptionBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IExceptionBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IExceptionBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.bi._IExceptionTransformer;
import nut.java.portable.lib.common.lite.lite.function.bi._IExceptionVarargsBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IToIntBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IToLongBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IVarargsBiFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IExceptionConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IExceptionFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IExceptionPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IExceptionRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._IExceptionSupplier;
import nut.java.portable.lib.common.lite.lite.function.core._IExceptionVarargsFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IToLongFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IVarargsFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._IExceptionTetraConsumer;
import nut.java.portable.lib.common.lite.lite.function.tetra._IExceptionTetraFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._IExceptionTetraPredicate;
import nut.java.portable.lib.common.lite.lite.function.tetra._IExceptionVarargsTetraFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._ITetraConsumer;
import nut.java.portable.lib.common.lite.lite.function.tetra._ITetraFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._ITetraPredicate;
import nut.java.portable.lib.common.lite.lite.function.tetra._IToIntTetraFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._IToLongTetraFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._IVarargsTetraFunction;
import nut.java.portable.lib.common.lite.lite.function.tri._IExceptionTriConsumer;
import nut.java.portable.lib.common.lite.lite.function.tri._IExceptionTriFunction;
import nut.java.portable.lib.common.lite.lite.function.tri._IExceptionTriPredicate;
import nut.java.portable.lib.common.lite.lite.function.tri._IExceptionVarargsTriFunction;
import nut.java.portable.lib.common.lite.lite.function.tri._IToIntTriFunction;
import nut.java.portable.lib.common.lite.lite.function.tri._IToLongTriFunction;
import nut.java.portable.lib.common.lite.lite.function.tri._ITriConsumer;
import nut.java.portable.lib.common.lite.lite.function.tri._ITriFunction;
import nut.java.portable.lib.common.lite.lite.function.tri._ITriPredicate;
import nut.java.portable.lib.common.lite.lite.function.tri._IVarargsTriFunction;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * Every method is static; the class holds no state, so the returned lambdas share nothing but the
 * mappers arrays they were given.
 */
public class TryFunctions
        extends _Helper
{

    /**
     * The protected constructor steers callers to the static methods while still letting
     * subclasses be declared.
     */
    @AccessPoint
    protected TryFunctions()
    {
        super();
    }


    public static  _IRunnable runnable(_IExceptionRunnable runnable, _IExceptionTransformer...exceptionMappers)
    {
        // The inner supplier returns null only so that runnables and consumers can share compute;
        // that null is discarded, and the consumer variants below do the same.
        return () -> compute(() ->
        {
            runnable.runWithException();
            return null;
        }, exceptionMappers);
    }


    public static<T> _ISupplier<T> supplier(_IExceptionSupplier<T> supplier, _IExceptionTransformer...exceptionMappers)
    {
        // The supplier already matches compute's parameter type, so it is passed straight through
        // without an adapter lambda.
        return () -> compute(supplier, exceptionMappers);
    }


    public static<T> _IConsumer<T> consumer(_IExceptionConsumer<T> consumer, _IExceptionTransformer...exceptionMappers)
    {
        // Each invocation builds its own supplier closed over that call's argument, so concurrent
        // calls do not share arguments.
        return t -> compute(() ->
        {
            consumer.performWithException(t);
            return null;
        }, exceptionMappers);
    }


    public static<T, A> _IBiConsumer<T, A> biConsumer(_IExceptionBiConsumer<T, A> consumer, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a) -> compute(() ->
        {
            consumer.performWithException(t, a);
            return null;
        }, exceptionMappers);
    }


    public static<T, A, B> _ITriConsumer<T, A, B> triConsumer(_IExceptionTriConsumer<T, A, B> consumer, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b) -> compute(() ->
        {
            consumer.performWithException(t, a, b);
            return null;
        }, exceptionMappers);
    }


    public static<T, A, B, C> _ITetraConsumer<T, A, B, C> tetraConsumer(_IExceptionTetraConsumer<T, A, B, C> consumer, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b, c) -> compute(() ->
        {
            consumer.performWithException(t, a, b, c);
            return null;
        }, exceptionMappers);
    }


    public static<T> _IPredicate<T> predicate(_IExceptionPredicate<T> predicate, _IExceptionTransformer...exceptionMappers)
    {
        // compute returns the predicate's result boxed, and the cast plus unboxing turn it back
        // into the boolean that the plain predicate returns; the bi, tri and tetra predicates
        // follow the same path.
        return t -> (Boolean) compute(() -> predicate.testWithException(t), exceptionMappers);
    }

    public static<T, A> _IBiPredicate<T, A> biPredicate(_IExceptionBiPredicate<T, A> predicate, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a) -> (Boolean) compute(() -> predicate.testWithException(t, a), exceptionMappers);
    }


    public static<T, A, B> _ITriPredicate<T, A, B> triPredicate(_IExceptionTriPredicate<T, A, B> predicate, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b) -> (Boolean) compute(() -> predicate.testWithException(t, a, b), exceptionMappers);
    }


    public static<T, A, B, C> _ITetraPredicate<T, A, B, C> tetraPredicate(_IExceptionTetraPredicate<T, A, B, C> predicate, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b, c) -> (Boolean) compute(() -> predicate.testWithException(t, a, b, c), exceptionMappers);
    }


    public static<T> _IToIntFunction<T> toIntFunction(_IExceptionFunction<T, Integer> function, _IExceptionTransformer...exceptionMappers)
    {
        // The Integer from the wrapped function is the value compute hands back; the Long variants
        // below have the same shape with Long.
        return t -> compute(() -> function.execWithException(t), exceptionMappers);
    }

    public static<T, A> _IToIntBiFunction<T, A> toIntBiFunction(_IExceptionBiFunction<T, A, Integer> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a) -> compute(() -> function.execWithException(t, a), exceptionMappers);
    }


    public static<T, A, B> _IToIntTriFunction<T, A, B> toIntTriFunction(_IExceptionTriFunction<T, A, B, Integer> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b) -> compute(() -> function.execWithException(t, a, b), exceptionMappers);
    }


    public static<T, A, B, C> _IToIntTetraFunction<T, A, B, C> toIntTetraFunction(_IExceptionTetraFunction<T, A, B, C, Integer> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b, c) -> compute(() -> function.execWithException(t, a, b, c), exceptionMappers);
    }



    public static<T> _IToLongFunction<T> toLongFunction(_IExceptionFunction<T, Long> function, _IExceptionTransformer...exceptionMappers)
    {
        return t -> compute(() -> function.execWithException(t), exceptionMappers);
    }

    public static<T, A> _IToLongBiFunction<T, A> toLongBiFunction(_IExceptionBiFunction<T, A, Long> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a) -> compute(() -> function.execWithException(t, a), exceptionMappers);
    }


    public static<T, A, B> _IToLongTriFunction<T, A, B> toLongTriFunction(_IExceptionTriFunction<T, A, B, Long> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b) -> compute(() -> function.execWithException(t, a, b), exceptionMappers);
    }


    public static<T, A, B, C> _IToLongTetraFunction<T, A, B, C> toLongTetraFunction(_IExceptionTetraFunction<T, A, B, C, Long> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b, c) -> compute(() -> function.execWithException(t, a, b, c), exceptionMappers);
    }


    public static<T, A> _IFunction<T, A> function(_IExceptionFunction<T, A> function, _IExceptionTransformer...exceptionMappers)
    {
        // The general, bi, tri and tetra function forms differ only in how many arguments the
        // lambda captures before calling compute.
        return t -> compute(() -> function.execWithException(t), exceptionMappers);
    }


    public static<T, A, B> _IBiFunction<T, A, B> biFunction(_IExceptionBiFunction<T, A, B> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a) -> compute(() -> function.execWithException(t, a), exceptionMappers);
    }


    public static<T, A, B, C> _ITriFunction<T, A, B, C> triFunction(_IExceptionTriFunction<T, A, B, C> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b) -> compute(() -> function.execWithException(t, a, b), exceptionMappers);
    }


    public static<T, A, B, C, D> _ITetraFunction<T, A, B, C, D> tetraFunction(_IExceptionTetraFunction<T, A, B, C, D> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b, c) -> compute(() -> function.execWithException(t, a, b, c), exceptionMappers);
    }


    public static<T, A> _IVarargsFunction<T, A> varargsFunction(_IExceptionVarargsFunction<T, A> function, _IExceptionTransformer...exceptionMappers)
    {
        // Varargs forms pass their parameters on unchanged; only the exception handling differs
        // from the wrapped function.
        return t -> compute(() -> function.execWithException(t), exceptionMappers);
    }


    public static<T, A, B> _IVarargsBiFunction<T, A, B> varargsBiFunction(_IExceptionVarargsBiFunction<T, A, B> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a) -> compute(() -> function.execWithException(t, a), exceptionMappers);
    }


    public static<T, A, B, C> _IVarargsTriFunction<T, A, B, C> varargsTriFunction(_IExceptionVarargsTriFunction<T, A, B, C> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b) -> compute(() -> function.execWithException(t, a, b), exceptionMappers);
    }


    public static<T, A, B, C, D> _IVarargsTetraFunction<T, A, B, C, D> varargsTetraFunction(_IExceptionVarargsTetraFunction<T, A, B, C, D> function, _IExceptionTransformer...exceptionMappers)
    {
        return (t, a, b, c) -> compute(() -> function.execWithException(t, a, b, c), exceptionMappers);
    }


    /**
     * Runs the supplier at once and returns its value. compute declares no checked exceptions, so
     * the NutException it throws must be unchecked. Errors are not caught and propagate as they
     * are.
     */
    public static <T> T compute(_IExceptionSupplier<T> supplier, _IExceptionTransformer...exceptionMappers)
    {
        try
        {
            return supplier.doProcessWithException();
        }
        catch (NutException source)
        {
            // An exception that is already a NutException is rethrown as it is and never reaches
            // the mappers, so a wrapped function that calls another wrapped function does not get
            // a second layer.
            throw source;
        }
        catch (Exception source)
        {
            // The default wrapper is built before any mapper runs, so each mapper receives both
            // the original and this ready-made NutException. A mapper may return either of them, a
            // different exception, or null to pass.
            NutException intermediate = _HandlerException.newInstance(NutException::new, source);
            NutException target;

            // Mappers are tried in array order; with [m1, m2], if m1 returns null and m2 returns
            // X, X is thrown and no later mapper runs.
            for (_IExceptionTransformer exceptionMapper : exceptionMappers)
            {
                // The assignment keeps the mapper's result, so a non-null one is thrown without
                // calling the mapper twice.
                if ((target = exceptionMapper.exec(source, intermediate)) != null)
                {
                    throw target;
                }
            }

            // Reached when no mappers were given or all returned null, so the default wrapper is
            // the fallback.
            throw intermediate;
        }

    }
}
