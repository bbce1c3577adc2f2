/*
 * Supplies the container, accumulator and combiner that let a collect step build a plain java.util
 * Collection: newCommonInstance picks the container type, the accumulator adds one element, and
 * the combiner merges two partial containers.
 */
package nut.java.portable.lib.common.outer.util.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import nut.java.portable.lib.common.function.BinaryOperatorBuilder;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;

@API
public class APICollectionClazzService<T> extends Clazz.CommonService<Collection<T>, T> {

    public APICollectionClazzService(final Clazz<?> commonClass) {
        super(commonClass);
    }

    @Override
    public _IBiConsumer<Collection<T>, T> accumulator(final Parameters parameters) {
        // Applied as collection.add(element), so a HashSet drops a repeated element while an
        // ArrayList keeps both copies.
        return Collection::add;
    }

    @Override
    public _IBinaryOperator<Collection<T>> combiner(final Parameters parameters) {
        return BinaryOperatorBuilder.returnFirst(Collection::addAll);
    }

    @Override
    public Collection<T> newCommonInstance(final Parameters parameters) {
        // Only classes reporting isApiSet get a HashSet; every other class, lists included, falls
        // through to an ArrayList.
        if (parameters.concreteClass().isApiSet()) {
            return new HashSet<T>();
        }

        return new ArrayList<T>();
    }

}
