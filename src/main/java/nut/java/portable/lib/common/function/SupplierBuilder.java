/*
 * Wraps an _ISupplier in a builder that is also a supplier. The identity variants supply a fixed
 * value, and thenMap chains a mapper lazily onto the wrapped supplier. doProcess calls the wrapped
 * supplier, and build returns it.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.core._IBuilder;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;

public class SupplierBuilder<
        T>
        extends _Object
        implements _IBuilder<_ISupplier<T>>, _ISupplier<T>
{

    protected final _ISupplier<T > internalSupplier;


    //public methods


    public SupplierBuilder(_ISupplier<T > internalSupplier)
    {
        this.internalSupplier = internalSupplier;
    }


    public static <T> SupplierBuilder<T> identity(T value)
    {
        return new SupplierBuilder<>(() -> value);
    }


    public static <T> SupplierBuilder<T> nullIdentity()
    {
        return identity(null);
    }


    public static <T> SupplierBuilder<T> nonNullIdentity(T value)
    {
        // The non-null check runs once, when the builder is created, not on each supply.
        return identity(_HandlerObject.requireNonNull(value));
    }


    public <A> SupplierBuilder<A> thenMap(_IFunction<T, A> mapper)
    {
        // Nothing is cached: each call reruns the wrapped supplier and then the mapper, so
        // identity(2) mapped by x -> x * 3 yields 6 on every call.
        return new SupplierBuilder<>(() -> mapper.exec(internalSupplier.doProcess()));
    }


    @Override
    public T doProcess()
    {
        return internalSupplier.doProcess();
    }

    @Override
    public _ISupplier<T > build()
    {
        return internalSupplier;
    }


}
