/*
 * Pass-through stage that hands each element unchanged to its downstream and reports isClosing()
 * as true; splitting wraps the split-off upstream in another ClosingStream, or yields null when
 * the upstream cannot split.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._IUp;

public class ClosingStream<T> extends StatelessStream<T> {

    public ClosingStream(final _IUp<T> upstream) {
        super(upstream);
    }

    @Override
    public void perform(final T incomingElement) {
        downstream().perform(incomingElement);
    }

    @Override
    public boolean isClosing() {
        return true;
    }

    @Override
    public _IUp<T> trySplit() {
        return
            Optional.ofNullable(upstream().trySplit())
                .map(ClosingStream<T>::new)
                .orElseNull();
    }

}
