/*
 * Terminal stage for a reduction whose result type A can differ from the element type. It starts
 * at the identity and folds in each element with the accumulator; for example, identity 0 and a
 * length-adding accumulator over "ab" then "c" go 0, 2, 3.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class ReduceIdentityCombinerStream<T, A>
        extends TerminalStream<T, A> {
    private final _IBiFunction<A, T, A> accumulator;

    public ReduceIdentityCombinerStream(_IUp<T> upstream, A identity, _IBiFunction<A, T, A> accumulator) {
        super(upstream, identity);
        this.accumulator = accumulator;
    }

    @Override
    public void perform(T incomingElement) {
        setResult(accumulator.exec(getResult(), incomingElement));
    }

    @Override
    public _ITerminal<A> trySplit() {
        // A split piece starts from this stage's current result rather than from the original
        // identity.
        return Optional.ofNullable(upstream().trySplit())
                .map(upstream -> new ReduceIdentityCombinerStream<>(upstream, getResult(), accumulator))
                .orElseNull();
    }
}
