/*
 * Builds functions over JoinRow that transform one side of a row and keep the other: plain maps,
 * flat maps that yield a stream of rows, and variants built from the inherited mapNull and
 * mapNonNull helpers. Each factory wraps its lambda in a JoinRowFunctionBuilder, so the result can
 * be used wherever a FunctionBuilder is expected. Every function builds a new JoinRow rather than
 * changing the input row.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;

public class JoinRowFunctionBuilder<T, A> extends FunctionBuilder<T, A> {

    public JoinRowFunctionBuilder(_IFunction<T, A> internalFunction) {
        super(internalFunction);
    }

    public static <TLeft, TLeft2, TRight> JoinRowFunctionBuilder<JoinRow<TLeft, TRight>, JoinRow<TLeft2, TRight>> left(
            _IFunction<TLeft, TLeft2> mapper) {
        // The mapper is passed through requireNonNull each time a row is mapped, not when left is
        // called; for example, with n -> n * 2 the row (3, "x") becomes (6, "x").
        return new JoinRowFunctionBuilder<>(row -> new JoinRow<>(_HandlerObject.requireNonNull(mapper).exec(row.left()), row.right()));
    }

    public static <TLeft, TRight, TRight2> JoinRowFunctionBuilder<JoinRow<TLeft, TRight>, JoinRow<TLeft, TRight2>> right(
            _IFunction<TRight, TRight2> mapper) {
        return new JoinRowFunctionBuilder<>(row -> new JoinRow<>(row.left(), _HandlerObject.requireNonNull(mapper).exec(row.right())));
    }

    public static <TLeft, TLeft2, TRight, TLeftStream extends Stream<TLeft2>> JoinRowFunctionBuilder<JoinRow<TLeft, TRight>, Stream<JoinRow<TLeft2, TRight>>> flatLeft(
            _IFunction<TLeft, TLeftStream> mapper) {
        // Each element of the stream returned for the left value is paired with the row's right
        // value.
        return new JoinRowFunctionBuilder<>(row -> {
            TLeftStream stream = _HandlerObject.requireNonNull(mapper).exec(row.left());
            if (stream != null) {
                return stream.map(left -> new JoinRow<>(left, row.right()));
            }
            // A null stream from the mapper makes this function return null, not an empty stream.
            return null;
        });
    }

    public static <TLeft, TRight, TRight2, TRightStream extends Stream<TRight2>> JoinRowFunctionBuilder<JoinRow<TLeft, TRight>, Stream<JoinRow<TLeft, TRight2>>> flatRight(
            _IFunction<TRight, TRightStream> mapper) {
        // Same as flatLeft on the right side, including returning null when the mapper gives no
        // stream.
        return new JoinRowFunctionBuilder<>(row -> {
            TRightStream stream = _HandlerObject.requireNonNull(mapper).exec(row.right());
            if (stream != null) {
                return stream.map(right -> new JoinRow<>(row.left(), right));
            }
            return null;
        });
    }

    public static <TLeft, TRight> JoinRowFunctionBuilder<JoinRow<TLeft, TRight>, JoinRow<TLeft, TRight>> nullLeft(
            _ISupplier<TLeft> mapper) {
        // The supplier goes through the inherited mapNull helper, and the function it returns is
        // applied to the left value; the left type stays TLeft.
        return new JoinRowFunctionBuilder<>(row -> new JoinRow<>(mapNull(_HandlerObject.requireNonNull(mapper)).exec(row.left()), row.right()));
    }

    public static <TLeft, TRight> JoinRowFunctionBuilder<JoinRow<TLeft, TRight>, JoinRow<TLeft, TRight>> nullRight(
            _ISupplier<TRight> mapper) {
        return new JoinRowFunctionBuilder<>(row -> new JoinRow<>(row.left(), mapNull(_HandlerObject.requireNonNull(mapper)).exec(row.right())));
    }

    public static <TLeft, TLeft2, TRight> JoinRowFunctionBuilder<JoinRow<TLeft, TRight>, JoinRow<TLeft2, TRight>> nonNullLeft(
            _IFunction<TLeft, TLeft2> mapper) {
        // Here requireNonNull is applied to the function returned by mapNonNull(mapper), not to
        // mapper itself as in the other factories.
        return new JoinRowFunctionBuilder<>(row -> new JoinRow<>(_HandlerObject.requireNonNull(mapNonNull(mapper)).exec(row.left()), row.right()));
    }

    public static <TLeft, TRight, TRight2> JoinRowFunctionBuilder<JoinRow<TLeft, TRight>, JoinRow<TLeft, TRight2>> nonNullRight(
            _IFunction<TRight, TRight2> mapper) {
        // Mirror of nonNullLeft on the right value, with the left value carried over unchanged.
        return new JoinRowFunctionBuilder<>(row -> new JoinRow<>(row.left(), _HandlerObject.requireNonNull(mapNonNull(mapper)).exec(row.right())));
    }
}
