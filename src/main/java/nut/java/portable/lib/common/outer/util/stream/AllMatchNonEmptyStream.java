/*
 * Terminal step for an all-match test that also tells an empty input apart. The result starts as
 * NONE, becomes ALL while elements pass, and becomes PARTIAL at the first failure, which also
 * raises the cancel flag. For [2, 4] with an is-even predicate the result is ALL, for [2, 3]
 * PARTIAL, and for no elements NONE.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.StreamMatch;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class AllMatchNonEmptyStream<T> extends TerminalStream<T, StreamMatch> {

    private final _IPredicate<T> predicate;

    public AllMatchNonEmptyStream(final _IUp<T> upstream, final _IPredicate<T> predicate) {
        super(upstream, StreamMatch.NONE);
        this.predicate = predicate;
    }

    @Override
    public void perform(final T incomingElement) {
        if (predicate.test(incomingElement)) {
            setResult(StreamMatch.ALL);
        }
        else {
            setResult(StreamMatch.PARTIAL);
            cancel().putTrue();
        }
    }

    @Override
    public _ITerminal<StreamMatch> trySplit() {
        // Returns null when the upstream cannot split; otherwise returns a new terminal with the
        // same predicate and a fresh NONE result for the split-off part.
        return
            (_ITerminal<StreamMatch>)
            Optional.ofNullable(upstream().trySplit())
                .map(upstream -> new AllMatchNonEmptyStream<T>(upstream, predicate))
                .orElseNull();
    }

}
