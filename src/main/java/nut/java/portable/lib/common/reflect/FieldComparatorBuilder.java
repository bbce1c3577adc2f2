package nut.java.portable.lib.common.reflect;

import nut.java.portable.lib.common.core.Comparators;
import nut.java.portable.lib.common.function.ComparatorBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;

/**
 * <p>A comparator that compares entries by the value of a named field.</p>
 *
 * @param <T> input type.
 */
public class FieldComparatorBuilder<T> extends ComparatorBuilder<T> {

    /**
     * <p>Constructor of {@link FieldComparatorBuilder}.</p>
     *
     * @param internalComparator <p>internal {@link _IComparator} of {@link T} to be used.</p>
     */
    public FieldComparatorBuilder(_IComparator<T> internalComparator) {
        super(internalComparator);
    }

    /**
     * <p>this comparator enables private access.</p>
     *
     * @param fieldName  <p>name of field.</p>
     * @param comparator <p>comparator doing field comparison.</p>
     * @param <A>        <p>type of values accessed by field.</p>
     *
     * @return <p>a new {@link FieldComparatorBuilder} of {@link T}.</p>
     */
    public static <T, A> FieldComparatorBuilder<T> compare(String fieldName, _IComparator<A> comparator) {
        // The field is looked up by name from t1's class on every comparison and then read from
        // both entries, so t2 must also have that field. enableAccess lets private fields be read.
        return new FieldComparatorBuilder<>((t1, t2) -> {
            Field field = Clazz.from(t1)
                    .allField(fieldName)
                    .enableAccess();
            return comparator.compare(
                    _HandlerObject.cast(field.get(t1)),
                    _HandlerObject.cast(field.get(t2))
            );
        });
    }

    /**
     * <p>default method {@link #compare(String, _IComparator)}</p>
     */
    public static <T> FieldComparatorBuilder<T> compare(String fieldName) {
        // Uses natural ordering, so the values held by the field must be Comparable with each
        // other.
        return compare(fieldName, Comparators.fromComparable());
    }

}
