package nut.java.portable.lib.common.util.outer.collection;

import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.function.SupplierBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.Stream;

/**
 * CollectionFunctionBuilder
 *
 * 一对多 的 _IFunction 设计者们提供的容器版
 * 适配关系 _IFunction<T, _ICollection<A>> -> _IFunction<T, Stream<A>>,
 * 支持传入一个 A 类型的 _ICollection 作为 fallback 容器
 *
 */
public class CollectionFunctionBuilder<T, A> extends FunctionBuilder<T, A> {

    /**
     * build a new CollectionFunctionBuilder
     *
     * @param internalFunction the internalFunction
     */
    public CollectionFunctionBuilder(_IFunction<T, A> internalFunction) {
        super(internalFunction);
    }


    /**
     * 将一个 _IFunction 的因变量 _ICollection<A> 映射为 Stream<A> 功能的 _IFunction
     *
     * @param function 带映射的 _IFunction
     *
     * @param <T> _IFunction 输入变量类型
     * @param <A> _IFunction 因变量内 _ICollection 的元素类型
     * @param <B> _IFunction 因变量的 _ICollection 的类型
     *
     * @return 映射后的因变量为 Stream<A> 的 _IFunction
     */
    public static <T, A, B extends _ICollection<A>> CollectionFunctionBuilder<T, Stream<A>>
    stream(_IFunction<T, B> function) {
        // This delegates to the supplier form. Whenever the function has nothing to give, the
        // stream comes from SupplierBuilder.nullIdentity(), and if that supplier yields null the
        // built function returns null.
        return stream(function, SupplierBuilder.nullIdentity());
    }


    /**
     * 将一个 _IFunction 的因变量 _ICollection<A> 映射为 Stream<A> 功能的 _IFunction
     *
     * @param function 带映射的 _IFunction
     *
     * @param <T> _IFunction 输入变量类型
     * @param <A> _IFunction 因变量内 _ICollection 的元素类型
     * @param <B> _IFunction 因变量的 _ICollection 的类型
     *
     * @param fallbackCollection 避免空指针的容错 fallbackCollection
     *
     * @return 映射后的因变量为 Stream<A> 的 _IFunction
     */
    public static <T, A, B extends _ICollection<A>> CollectionFunctionBuilder<T, Stream<A>>
    stream(_IFunction<T, B> function, _ICollection<A> fallbackCollection) {
        // The given collection serves as the fallback, and its stream is taken afresh on every
        // call that needs it.
        return stream(function, SupplierBuilder.identity(fallbackCollection));
    }


    /**
     * 将一个 _IFunction 的因变量 _ICollection<A> 映射为 Stream<A> 功能的 _IFunction
     *
     * @param function 带映射的 _IFunction
     *
     * @param <T> _IFunction 输入变量类型
     * @param <A> _IFunction 因变量内 _ICollection 的元素类型
     * @param <B> _IFunction 因变量的 _ICollection 的类型
     *
     * @param fallbackCollectionSupplier 避免空指针的容错 fallbackCollectionSupplier
     *
     * @return 映射后的因变量为 Stream<A> 的 _IFunction
     */
    public static <T, A, B extends _ICollection<A>> CollectionFunctionBuilder<T, Stream<A>>
    stream(_IFunction<T, B> function, _ISupplier<_ICollection<A>> fallbackCollectionSupplier) {
        return new CollectionFunctionBuilder<>(t -> {
            // A null input skips the function entirely. requireNonNull(function) is evaluated on
            // every call, not when the builder is made, because it is an argument to map.
            _ICollection<A> collection = Optional.ofNullable(t)
                    .map(_HandlerObject.requireNonNull(function))
                    .orElseNull();
            // The fallback supplier is consulted only when the input was null or the function
            // returned null, and it is called again on every such call.
            if (collection == null) {
                collection = fallbackCollectionSupplier.doProcess();
            }
            // When the fallback also gives null, the built function returns null instead of an
            // empty stream.
            if (collection != null) {
                return collection.stream();
            } else {
                return null;
            }
        });
    }


}
