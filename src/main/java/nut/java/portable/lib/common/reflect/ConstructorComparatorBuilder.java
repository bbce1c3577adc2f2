/*
 * Supplies ready-made orderings for choosing among constructors. zeroParameters passes the key
 * "parameter count is zero" to reverseCompare, and publicModifiers passes the constructor's
 * modifiers to reverseCompare with a comparator on isPublic. minParameters hands the parameter
 * count to compare.
 */
package nut.java.portable.lib.common.reflect;

import nut.java.portable.lib.common.function.ComparatorBuilder;
import nut.java.portable.lib.common.handler._HandlerBoolean;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;

public class ConstructorComparatorBuilder<T> extends ComparatorBuilder<Constructor<T>> {
    public ConstructorComparatorBuilder(_IComparator<Constructor<T>> internalComparator) {
        super(internalComparator);
    }

    public static <T> ConstructorComparatorBuilder<T> zeroParameters() {
        return new ConstructorComparatorBuilder<>(reverseCompare(constructor -> constructor.parameterCount() == 0));
    }

    public static <T> ConstructorComparatorBuilder<T> publicModifiers() {
        // Modifiers are compared by isPublic alone, so two public constructors tie, as do two
        // non-public ones, whatever their other modifiers.
        return new ConstructorComparatorBuilder<>(reverseCompare(_IExecutable::modifiers, (o1, o2) -> _HandlerBoolean.compare(o1.isPublic(), o2.isPublic())));
    }

    public static <T> ConstructorComparatorBuilder<T> minParameters() {
        return new ConstructorComparatorBuilder<>(compare(_IExecutable::parameterCount));
    }
}
