/*
 * A stream of left values in which each left carries a right value in a JoinRow. The rows live in
 * an internal Stream. Left-side operations are rebuilt as row operations and wrapped in a new
 * JoinStream, while right-side operations such as filterRight and tapRight act on the same rows.
 * When the stream runs or advances, the internal stream's downstream is set to executor(), which
 * reduces each row to its left value and passes it to this stream's own downstream. State queries,
 * parallel, sequential, close and cancel are forwarded to the internal stream.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;
import nut.java.portable.lib.common.util.optional.Optional;

/**
 * 左值流：每个左值带着一个右值（{@link JoinRow}），流操作作用于左值，右值随行保留
 *
 * @param <TLeft>  左值类型
 * @param <TRight> 右值类型
 */
public class JoinStream<TLeft, TRight> extends Stream<TLeft> {

    private final Stream<JoinRow<TLeft, TRight>> internalStream;

    public JoinStream(Stream<JoinRow<TLeft, TRight>> internalStream) {
        this.internalStream = _HandlerObject.requireNonNull(internalStream);
    }

    /**
     * 内连接：右值由 rightMapper 计算，右值为 null 的行被丢弃
     */
    public static <TLeft, TRight> _IFunction<Stream<TLeft>, JoinStream<TLeft, TRight>> inner(
            _IFunction<TLeft, TRight> rightMapper) {
        _HandlerObject.requireNonNull(rightMapper);
        // Returns a function rather than a stream, so it can be applied to any Stream<TLeft>. Each
        // left is paired with rightMapper's result, and rows whose right is null are dropped. For
        // example, lefts 1, 2 and 3 with a mapper that returns null for 2 leave only the rows for
        // 1 and 3.
        return stream -> new JoinStream<>(stream
                .map(left -> new JoinRow<>(left, rightMapper.exec(left)))
                .filter(row -> row.right() != null));
    }

    @Override
    public <A> JoinStream<A, TRight> map(_IFunction<TLeft, A> mapper) {
        // Only the left part changes type. JoinRowFunctionBuilder.left builds the row function,
        // and its type arguments keep TRight as each row's right side.
        return new JoinStream<>(internalStream.map(JoinRowFunctionBuilder.<TLeft, A, TRight>left(mapper)));
    }

    @Override
    public JoinStream<TLeft, TRight> filter(_IPredicate<TLeft> predicate) {
        return new JoinStream<>(internalStream.filter(row -> predicate.test(row.left())));
    }

    @Override
    public JoinStream<String, TRight> mapToString() {
        return map(_HandlerObject::toString);
    }

    public JoinStream<TLeft, String> mapToStringRight() {
        return new JoinStream<>(internalStream.map(JoinRowFunctionBuilder.<TLeft, TRight, String>right(_HandlerObject::toString)));
    }

    public JoinStream<TLeft, TRight> filterRight(_IPredicate<TRight> predicate) {
        return new JoinStream<>(internalStream.filter(row -> predicate.test(row.right())));
    }

    public JoinStream<TLeft, TRight> tapRight(_IConsumer<TRight> action) {
        return new JoinStream<>(internalStream.tap(row -> action.perform(row.right())));
    }

    public Stream<JoinRow<TLeft, TRight>> mapToRow() {
        return internalStream;
    }

    @Override
    public boolean isClosing() {
        return internalStream.isClosing();
    }

    @Override
    public boolean isClosed() {
        return internalStream.isClosed();
    }

    @Override
    public boolean isOrdered() {
        return internalStream.isOrdered();
    }

    @Override
    public boolean isParallel() {
        return internalStream.isParallel();
    }

    @Override
    public int characteristics() {
        return internalStream.characteristics();
    }

    @Override
    public long estimatedSize() {
        return internalStream.estimatedSize();
    }

    @Override
    public JoinStream<TLeft, TRight> parallel() {
        // Switches the shared internal stream and returns this same object, whereas map and filter
        // return new JoinStream instances.
        internalStream.parallel();
        return this;
    }

    @Override
    public JoinStream<TLeft, TRight> sequential() {
        internalStream.sequential();
        return this;
    }

    @Override
    public void close() {
        internalStream.close();
    }

    @Override
    public NutAtomicBoolean cancel() {
        return internalStream.cancel();
    }

    @Override
    public void run() {
        // The downstream is set each time just before running, so rows flow through executor() to
        // whatever downstream this JoinStream has at that moment.
        internalStream.setDown(executor());
        internalStream.run();
    }

    @Override
    public _IUp<TLeft> trySplit() {
        // A part split off the internal stream is wrapped again as a JoinStream, using an
        // unchecked cast to a row stream. When the internal stream does not split, the result is
        // null.
        return Optional.ofNullable(internalStream.trySplit())
                .map(up -> new JoinStream<>((Stream<JoinRow<TLeft, TRight>>) up))
                .orElseNull();
    }

    @Override
    public boolean tryAdvanceNut() {
        internalStream.setDown(executor());
        return internalStream.tryAdvanceNut();
    }

    protected _IDown<JoinRow<TLeft, TRight>> executor() {
        // The right value is dropped here, so consumers downstream see only left values.
        return row -> downstream().perform(row.left());
    }
}
