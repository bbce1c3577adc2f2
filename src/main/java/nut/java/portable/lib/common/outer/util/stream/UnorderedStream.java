/*
 * A pass-through stage whose only effect is to report isOrdered as false. Splits are wrapped
 * again, so the split parts stay unordered too.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._IUp;

public class UnorderedStream<T> extends StatelessStream<T>
{

    public UnorderedStream(_IUp<T> upstream)
    {
        super(upstream);
    }

    @Override
    public void perform(T incomingElement) {downstream().perform(incomingElement);}

    @Override
    public _IUp<T> trySplit()
    {
        return Optional.ofNullable(upstream().trySplit())
                .map(UnorderedStream::new)
                .orElseNull();
    }
    @Override
    public boolean isOrdered() {return false;}
}
