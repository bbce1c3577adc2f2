/*
 * Terminal stage that folds the first element it receives into a ReduceBuilder, then sets the
 * cancel flag so that no more elements are pulled. trySplit returns null, so this stage does not
 * split.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.stream.ReduceBuilder;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class FindStream<T> extends TerminalStream<T, ReduceBuilder<T>>
{
    public FindStream(_IUp<T> upstream)
    {
        super(upstream, ReduceBuilder.ofPredicate((a, b) -> a == null));
    }

    @Override
    public void perform(T en)
    {
        getResult().apply(en);
        // Cancel is set right after the first element is applied, which ends the run once that
        // element has been handled.
        cancel().putTrue();
    }

    @Override
    public _ITerminal<ReduceBuilder<T>> trySplit()
    {
        return null;
    }
}
