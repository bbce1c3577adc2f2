/*
 * Terminal stage for reduce with an identity and one operator, whose result starts at the identity
 * and takes in each element in turn. With identity 0 and addition over 1, 2, 3, it goes 1, 3, then
 * 6, and an empty stream returns the identity.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class ReduceIdentityStream<T>
        extends TerminalStream<T, T> {
    private final _IBinaryOperator<T> accumulator;

    public ReduceIdentityStream(_IUp<T> upstream, T identity, _IBinaryOperator<T> accumulator) {
        super(upstream, identity);
        this.accumulator = accumulator;
    }

    @Override
    public void perform(T incomingElement) {
        setResult(accumulator.exec(getResult(), incomingElement));
    }

    @Override
    public _ITerminal<T> trySplit() {
        // The split piece is seeded with this stage's current result as its identity.
        return Optional.ofNullable(upstream().trySplit())
                .map(upstream -> new ReduceIdentityStream<>(upstream, getResult(), accumulator))
                .orElseNull();
    }
}
