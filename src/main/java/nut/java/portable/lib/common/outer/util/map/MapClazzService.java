/*
 * Supplies container, accumulator and combiner for collecting Entry elements into the library's
 * _IMap, and every container is made as the factory's hash map.
 */
package nut.java.portable.lib.common.outer.util.map;

import nut.java.portable.lib.common.function.BinaryOperatorBuilder;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;

public class MapClazzService<T, A> extends Clazz.CommonService<_IMap<T,A>, Entry<T,A>> {

    public MapClazzService(final Clazz<?> commonClass) {
        super(commonClass);
    }

    @Override
    public _IBiConsumer<_IMap<T,A>, Entry<T,A>> accumulator(final Parameters parameters) {
        // Each entry is stored through put with key() and getValue(), so entries with equal keys
        // are put one after another in arrival order.
        return (map, entry ) -> map.put(entry.key(), entry.getValue());
    }

    @Override
    public _IBinaryOperator<_IMap<T,A>> combiner(final Parameters parameters) {
        // Merges partial maps by calling putAll on the first with the second, wrapped by
        // BinaryOperatorBuilder.returnFirst into operator form.
        return BinaryOperatorBuilder.returnFirst(_IMap::putAll);
    }

    @Override
    public _IMap<T,A> newCommonInstance(final Parameters parameters) {
        // parameters is ignored; unlike the collection services, no class predicate is checked.
        return _HandlerMap.factory().newHashMap();
    }

}
