/*
 * Terminal stage that reports, as a StreamMatch, whether a stream had elements and none of them
 * matched the predicate. The result turns to NONE on each non-matching element, and the first
 * match turns it to PARTIAL and raises the cancel flag.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.StreamMatch;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class NoneMatchNonEmptyStream<T>
        extends TerminalStream<T, StreamMatch> {
    private final _IPredicate<T> predicate;

    public NoneMatchNonEmptyStream(_IUp<T> upstream, _IPredicate<T> predicate) {
        // ALL marks that no element has arrived yet, so an empty stream keeps ALL and the callers'
        // comparison with NONE gives false.
        super(upstream, StreamMatch.ALL);
        this.predicate = predicate;
    }

    @Override
    public void perform(T incomingElement) {
        if (predicate.test(incomingElement)) {
            setResult(StreamMatch.PARTIAL);
            cancel().putTrue();
        } else setResult(StreamMatch.NONE);
    }

    @Override
    public _ITerminal<StreamMatch> trySplit() {
        return Optional.ofNullable(upstream().trySplit())
                .map(upstream -> new NoneMatchNonEmptyStream<>(upstream, predicate))
                .orElseNull();
    }
}
