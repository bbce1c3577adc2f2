/*
 * Supplies container, accumulator and combiner for collecting Entry elements into a java.util.Map:
 * each entry is put under its key, and partial maps are merged with putAll.
 */
package nut.java.portable.lib.common.outer.util.map;

import java.util.HashMap;
import java.util.Map;

import nut.java.portable.lib.common.function.BinaryOperatorBuilder;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.reflect.common.API;

@API
public class APIMapClazzService<T, A> extends Clazz.CommonService<Map<T,A>, Entry<T,A>> {

    public APIMapClazzService(final Clazz<?> commonClass) {
        super(commonClass);
    }

    @Override
    public _IBiConsumer<Map<T,A>, Entry<T,A>> accumulator(final Parameters parameters) {
        // Uses put, so when two entries share a key the later one replaces the earlier; for
        // example (a,1) then (a,2) leaves a mapped to 2.
        return (map, entry ) -> map.put(entry.key(), entry.getValue());
    }

    @Override
    public _IBinaryOperator<Map<T,A>> combiner(final Parameters parameters) {
        // Map.putAll copies the second map into the first, so on a key clash the value from the
        // second partial map wins.
        return BinaryOperatorBuilder.returnFirst(Map::putAll);
    }

    @Override
    public Map<T,A> newCommonInstance(final Parameters parameters) {
        // Always a HashMap whatever the parameters, so insertion order is not kept.
        return new HashMap<T,A>();
    }

}
