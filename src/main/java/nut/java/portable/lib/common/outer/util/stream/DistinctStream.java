/*
 * Passes each element downstream only the first time it is seen. The set is given by the caller
 * and handed unchanged to every split, so duplicates are removed across all pieces of a parallel
 * run and not just within one.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._IUp;

public class DistinctStream<T> extends StatefulStream<T>
{
    private final _ISet<T> elements;

    public DistinctStream(_IUp<T> upstream, _ISet<T> statefulElements)
    {
        super(upstream);
        this.elements = statefulElements;
    }

    @Override
    public void perform(T en)
    {
        // stateful
        try(NutLock ignored = elements.lock())
        {
            // A false result from add means the element is already in the set, so it is dropped.
            // The downstream call comes after the lock block, so the lock is not held while later
            // stages run.
            if(!elements.add(en)){
                return;
            }
        }
        downstream().perform(en);
    }

    @Override
    public _IUp<T> trySplit()
    {
        // The split gets the same set object. An element recorded by either half is then skipped
        // by the other.
        return Optional.ofNullable(upstream().trySplit())
                       .map(up-> new DistinctStream<>(up, elements))
                       .orElseNull();
    }
}
