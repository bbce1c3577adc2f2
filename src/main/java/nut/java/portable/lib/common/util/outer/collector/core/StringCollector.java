/*
 * Collector whose mutable container is a new list of strings, filled by the caller's accumulator
 * and turned into the final string by the caller's finisher.
 */
package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.function.BinaryOperatorBuilder;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.collector.Characteristics;
import nut.java.portable.lib.common.util.collector._ConcreteCollector;

public class StringCollector<T> extends _ConcreteCollector<T, _IList<String>, String> {
    public StringCollector(_IBiConsumer<_IList<String>, T> accumulator, _IFunction<_IList<String>, String> finisher,
                           Characteristics... characteristics) {
        // Partial lists are merged by the combiner built from _IList::addAll through
        // BinaryOperatorBuilder.returnFirst, and any characteristics are passed on unchanged.
        super(_HandlerCollection.factory()::newArrayList, accumulator, BinaryOperatorBuilder.returnFirst(_IList::addAll), finisher,
                characteristics);
    }
}
