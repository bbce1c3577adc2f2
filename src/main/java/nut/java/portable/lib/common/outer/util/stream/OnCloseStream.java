/*
 * Pass-through stage that hands every element downstream unchanged and runs an extra handler when
 * the stream is closed.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._IUp;

public class OnCloseStream<T>
        extends StatelessStream<T> {
    private final _IRunnable onClose;

    public OnCloseStream(_IUp<T> upstream, _IRunnable onClose) {
        super(upstream);
        this.onClose = onClose;
    }

    @Override
    public void perform(T incomingElement) {
        downstream().perform(incomingElement);
    }

    @Override
    public void close() {
        // The chain is closed first and the handler runs after it; a null handler is skipped.
        super.close();
        Optional.ofNullable(onClose).ifPresent(_IRunnable::run);
    }

    @Override
    public _IUp<T> trySplit() {
        // Split pieces get a null handler, so the handler belongs to this stage alone and is not
        // run once per piece.
        return Optional.ofNullable(upstream().trySplit())
                .map(upstream -> new OnCloseStream<>(upstream, null))
                .orElseNull();
    }
}
