/*
 * A full barrier whose completion action is _Odd::idle. Its use is to gather all upstream elements
 * before any goes downstream.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.util.stream._IUp;

public class IntermediateCollectStream<T> extends FullBarrierStream<T>
{
    public IntermediateCollectStream(_IUp<T> upstream)
    {
        super(upstream, _Odd::idle);
    }
}
