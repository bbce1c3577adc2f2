/*
 * Task for for-each. There is no result to merge, so combine always returns null, and createTask
 * builds another ForEachStreamTask for each split piece.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.stream._ITerminal;

public class ForEachStreamTask extends StreamTask<Object, ForEachStreamTask>
{
    public ForEachStreamTask(_ITerminal<Object> stream, long estimatedSize)
    {
        super(stream, estimatedSize);
    }

    @Override
    protected Object combine(Object resultA, Object resultB)
    {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ForEachStreamTask createTask(_ITerminal<Object> stream, long estimatedSize)
    {
        return new ForEachStreamTask(stream, estimatedSize);
    }
}
