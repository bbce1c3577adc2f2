/*
 * Builds binary operators that pick one of two arguments. Each factory wraps a lambda in a new
 * builder, which works as the operator itself through exec or hands the lambda back through build.
 * The returnFirst and returnSecond factories can run a side-effect consumer before returning their
 * chosen argument. maxBy and minBy choose by a comparator.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.core._IBuilder;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;

public class BinaryOperatorBuilder<T> extends _Object implements _IBuilder<_IBinaryOperator<T>>, _IBinaryOperator<T> {
    protected final _IBinaryOperator<T> internalBinaryOperator;

    public BinaryOperatorBuilder(_IBinaryOperator<T> internalBinaryOperator) {
        this.internalBinaryOperator = internalBinaryOperator;
    }

    /*Üretim*/

    public static <T> BinaryOperatorBuilder<T> returnFirst(_IBiConsumer<T, T> consumer) {
        // The consumer is null-checked when the factory is called, not when the operator first
        // runs.
        _HandlerObject.requireNonNull(consumer);
        return new BinaryOperatorBuilder<>((t, u) -> {
            consumer.perform(t, u);
            return t;
        });
    }

    public static <T> BinaryOperatorBuilder<T> returnSecond(_IBiConsumer<T, T> consumer) {
        _HandlerObject.requireNonNull(consumer);
        return new BinaryOperatorBuilder<>((t, u) -> {
            // Arguments are swapped, so the consumer's first parameter is always the one returned;
            // for exec(a, b) it receives (b, a) and b comes back.
            consumer.perform(u, t);
            return u;
        });
    }

    public static <T> BinaryOperatorBuilder<T> returnFirst() {
        return new BinaryOperatorBuilder<>((t, u) -> t);
    }

    public static <T> BinaryOperatorBuilder<T> returnSecond() {
        return new BinaryOperatorBuilder<>((t, u) -> u);
    }

    public static <T> BinaryOperatorBuilder<T> maxBy(_IComparator<T> comparator) {
        _HandlerObject.requireNonNull(comparator);
        // A tie (compare returns 0) keeps t. For example, with two elements that compare equal,
        // exec(x, y) returns x.
        return new BinaryOperatorBuilder<>((t, u) -> comparator.compare(t, u) >= 0 ? t : u);
    }

    public static <T> BinaryOperatorBuilder<T> minBy(_IComparator<T> comparator) {
        _HandlerObject.requireNonNull(comparator);
        // As in maxBy, ties favor the first argument because the test is <= 0.
        return new BinaryOperatorBuilder<>((t, u) -> comparator.compare(t, u) <= 0 ? t : u);
    }

    /*Nihai*/
    @Override
    public _IBinaryOperator<T> build() {
        return this.internalBinaryOperator;
    }

    @Override
    public T exec(T t, T u) {
        return this.internalBinaryOperator.exec(t, u);
    }
}
