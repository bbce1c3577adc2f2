/*
 * An abstract intermediate stage that adds nothing beyond passing the upstream to
 * IntermediateStream.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.stream._IUp;

public abstract class StatelessStream<T> extends IntermediateStream<T>
{
    public StatelessStream(_IUp<T> upstream)
    {
        super(upstream);
    }
}
