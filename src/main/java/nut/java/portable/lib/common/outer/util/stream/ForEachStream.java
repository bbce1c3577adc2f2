/*
 * Terminal stage that hands each element to the consumer and produces no result; null is passed to
 * the base as the result. Splits wrap each upstream split with the same action, so every piece
 * runs that one consumer.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class ForEachStream<T> extends TerminalStream<T, Object>
{

    private final _IConsumer<T> action;

    public ForEachStream(_IUp<T> upstream, _IConsumer<T> action)
    {
        super(upstream, null);
        this.action = action;
    }

    @Override
    public void perform(T en)
    {
        // The action is called for every element that reaches this stage. Nothing here checks
        // cancel or orders the calls.
        action.perform(en);
    }

    @Override
    public _ITerminal<Object> trySplit()
    {
        return Optional.ofNullable(upstream().trySplit())
                       .map((up)-> new ForEachStream<>(up, action))
                       .orElseNull();
    }
}
