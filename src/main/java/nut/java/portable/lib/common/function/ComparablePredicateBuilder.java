/*
 * Builds predicates that compare each tested element with fixed bounds through the element's own
 * compareTo. The bounds are captured when the factory is called, and every test calls compareTo on
 * the element, so a null element throws NullPointerException. The builder inherits its predicate
 * handling from PredicateBuilder.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;

public class ComparablePredicateBuilder<T> extends PredicateBuilder<T> {

    public ComparablePredicateBuilder(_IPredicate<T> internalPredicate) {
        super(internalPredicate);
    }

    /*Üretim*/

    public static <T, A extends Comparable<T>> ComparablePredicateBuilder<A> greaterThan(T other) {
        return new ComparablePredicateBuilder<>((element -> element.compareTo(other) > 0));
    }

    public static <T, A extends Comparable<T>> ComparablePredicateBuilder<A> greaterThanOrEquals(T other) {
        return new ComparablePredicateBuilder<>((element -> element.compareTo(other) >= 0));
    }

    public static <T, A extends Comparable<T>> ComparablePredicateBuilder<A> lessThan(T other) {
        return new ComparablePredicateBuilder<>((element -> element.compareTo(other) < 0));
    }

    public static <T, A extends Comparable<T>> ComparablePredicateBuilder<A> compareEquals(T other) {
        return new ComparablePredicateBuilder<>((element -> element.compareTo(other) == 0));
    }

    public static <T, A extends Comparable<T>> ComparablePredicateBuilder<A> lessThanOrEquals(T other) {
        return new ComparablePredicateBuilder<>((element -> element.compareTo(other) <= 0));
    }

    /**
     * The range is half-open: with bounds 1 and 5, elements 1 through 4 pass and 5 fails because
     * compareTo(to) < 0 is required.
     */
    public static <T, A extends Comparable<T>> ComparablePredicateBuilder<A> between(T from, T to) {
        return new ComparablePredicateBuilder<>((element -> (
                element.compareTo(from) >= 0
                        && element.compareTo(to) < 0
        )));
    }

    /**
     * The range includes both ends: with bounds 1 and 5, the element 5 passes as well.
     */
    public static <T, A extends Comparable<T>> ComparablePredicateBuilder<A> betweenClosed(T from, T to) {
        return new ComparablePredicateBuilder<>((element -> (
                element.compareTo(from) >= 0
                        && element.compareTo(to) <= 0
        )));
    }
}
