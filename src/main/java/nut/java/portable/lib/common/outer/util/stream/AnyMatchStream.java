/*
 * Terminal step for anyMatch: the result starts false, so an empty input yields false, and the
 * first element passing the predicate sets it to true and raises the cancel flag.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class AnyMatchStream<T> extends TerminalStream<T, Boolean> {

    private final _IPredicate<T> predicate;

    public AnyMatchStream(final _IUp<T> upstream, final _IPredicate<T> predicate) {
        super(upstream, false);
        this.predicate = predicate;
    }

    @Override
    public void perform(final T incomingElement) {
        if (predicate.test(incomingElement)) {
            setResult(true);
            cancel().putTrue();
        }
    }

    @Override
    public _ITerminal<Boolean> trySplit() {
        // Yields null when the upstream cannot split, or else a new terminal with the same
        // predicate whose result starts false again.
        return
            (_ITerminal<Boolean>)
            Optional.ofNullable(upstream().trySplit())
                .map(upstream -> new AnyMatchStream<T>(upstream, predicate))
                .orElseNull();
    }

}
