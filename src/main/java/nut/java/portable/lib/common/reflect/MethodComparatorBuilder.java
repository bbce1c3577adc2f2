package nut.java.portable.lib.common.reflect;

import nut.java.portable.lib.common.core.Comparators;
import nut.java.portable.lib.common.function.ComparatorBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;

/**
 * <p>A comparator that compares entries by the result of a named no-argument method call.</p>
 *
 * @param <T> input type.
 */
public class MethodComparatorBuilder<T> extends ComparatorBuilder<T> {

    /**
     * <p>Constructor of {@link MethodComparatorBuilder}.</p>
     *
     * @param internalComparator <p>internal {@link _IComparator} of {@link T} to be used.</p>
     */
    public MethodComparatorBuilder(_IComparator<T> internalComparator) {
        super(internalComparator);
    }

    /**
     * <p>Compares the results of invoking the named method on both entries.</p>
     *
     * @param methodName <p>name of method.</p>
     * @param comparator <p>comparator doing method comparison.</p>
     * @param <A>        <p>type of values accessed by method.</p>
     *
     * @return <p>a new {@link MethodComparatorBuilder} of {@link T}.</p>
     */
    public static <T, A> MethodComparatorBuilder<T> compare(String methodName, _IComparator<A> comparator) {
        return new MethodComparatorBuilder<>((t1, t2) -> {
            // The method is looked up by name from t1's class on every comparison and invoked with
            // no arguments on both entries, so t2 must accept the same method. No access is
            // enabled here, unlike the field variant.
            Method method = Clazz.from(t1).method(methodName);
            return comparator.compare(
                    _HandlerObject.cast(method.invoke(t1)),
                    _HandlerObject.cast(method.invoke(t2))
            );
        });
    }

    /**
     * <p>default method {@link #compare(String, _IComparator)}</p>
     */
    public static <T> MethodComparatorBuilder<T> compare(String methodName) {
        // Natural ordering: the results of the method must be Comparable with each other.
        return compare(methodName, Comparators.fromComparable());
    }

}
