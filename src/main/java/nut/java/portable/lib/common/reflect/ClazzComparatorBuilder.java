/*
 * Builds a comparator that orders classes by assignability. It returns -1 when o1 is assignable
 * from o2 but not the reverse, 1 for the opposite case, and 0 when each is assignable from the
 * other or when neither is, so unrelated classes tie.
 */
package nut.java.portable.lib.common.reflect;

import nut.java.portable.lib.common.function.ComparatorBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;

public class ClazzComparatorBuilder extends ComparatorBuilder<Clazz<?>> {
    public ClazzComparatorBuilder(_IComparator<Clazz<?>> internalComparator) {
        super(internalComparator);
    }

    public static ClazzComparatorBuilder assignable() {
        return new ClazzComparatorBuilder((o1, o2) -> {
            if (_HandlerObject.requireNonNull(o1).isAssignableFrom(o2)) {
                return _HandlerObject.requireNonNull(o2).isAssignableFrom(o1) ? 0 : -1;
            }
            if (_HandlerObject.requireNonNull(o2).isAssignableFrom(o1)) {
                return 1;
            }
            return 0;
        });
    }
}
