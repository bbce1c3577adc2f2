/*
 * Supplies container, accumulator and combiner for collecting into the library's own _ICollection
 * types, and chooses the concrete collection from predicates on the requested class. The
 * accumulator adds one element at a time, and the combiner folds a second partial collection into
 * the first with addAll.
 */
package nut.java.portable.lib.common.outer.util.collection;

import nut.java.portable.lib.common.function.BinaryOperatorBuilder;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public class CollectionClazzService<T> extends Clazz.CommonService<_ICollection<T>, T> {

    public CollectionClazzService(final Clazz<?> commonClass) {
        super(commonClass);
    }

    @Override
    public _IBiConsumer<_ICollection<T>, T> accumulator(final Parameters parameters) {
        return _L_ICollection::add;
    }

    @Override
    public _IBinaryOperator<_ICollection<T>> combiner(final Parameters parameters) {
        // The reference is bound as first.addAll(second), and BinaryOperatorBuilder.returnFirst
        // wraps it into the _IBinaryOperator form the combine step expects.
        return BinaryOperatorBuilder.returnFirst(_ICollection::addAll);
    }

    @Override
    public _ICollection<T> newCommonInstance(final Parameters parameters) {
        // The checks run in this order and the first that holds decides, so a class that is both a
        // stack and a list gets the array-backed stack, and a distinct list gets the factory's
        // linked hash set rather than a list.
        if (parameters.concreteClass().isDistinctList()) {
            return _HandlerCollection.factory().newLinkedHashSet();
        }
        else if (parameters.concreteClass().isStack()) {
            return _HandlerCollection.factory().newArrayListStack();
        }
        else if (parameters.concreteClass().isQueue()) {
            return _HandlerCollection.factory().newLinkedListDequeue();
        }
        else if (parameters.concreteClass().isList()) {
            return _HandlerCollection.factory().newArrayList();
        }
        else if (parameters.concreteClass().isSet()) {
            return _HandlerCollection.factory().newHashSet();
        }

        // Classes matching none of the predicates get the same array list as plain lists.
        return _HandlerCollection.factory().newArrayList();
    }

}
