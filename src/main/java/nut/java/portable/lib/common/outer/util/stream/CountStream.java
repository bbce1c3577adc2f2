/*
 * Terminal step for count: the result starts at 0 and grows by one per element, so three elements
 * give 3. A split-off part gets its own counter starting again at 0, or null is returned when the
 * upstream cannot split.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class CountStream<T> extends TerminalStream<T, Long> {

    public CountStream(final _IUp<T> upstream) {
        super(upstream, 0l);
    }

    @Override
    public void perform(final T incomingElement) {
        setResult(getResult()+1l);
    }

    @Override
    public _ITerminal<Long> trySplit() {
        return
            (_ITerminal<Long>)
            Optional.ofNullable(upstream().trySplit())
                .map(CountStream<T>::new)
                .orElseNull();
    }

}
