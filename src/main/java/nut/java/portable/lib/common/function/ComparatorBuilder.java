/*
 * Builds comparators by wrapping lambdas in ComparatorBuilder instances. The static factories
 * start from a key extractor, natural ordering, reversal or null placement. The transitional
 * thenCompare and reversed methods copy the current comparator into a local variable and return a
 * new builder around a lambda that calls it, so the original builder keeps its behavior. compare
 * delegates to the wrapped comparator, and build returns it.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.core.Comparators;
import nut.java.portable.lib.common.core._IBuilder;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;

public class ComparatorBuilder<T> extends _Object implements _IBuilder<_IComparator<T>>, _IComparator<T> {
    protected final _IComparator<T> internalComparator;

    public ComparatorBuilder(_IComparator<T> internalComparator) {
        this.internalComparator = internalComparator;
    }

    /*Üretim*/

    public static <T, A> ComparatorBuilder<T> compare(_IFunction<T, A> keyExtractor) {
        // Keys are compared with Comparators.fromComparable, so they are expected to be
        // Comparable.
        return ComparatorBuilder.compare(keyExtractor, Comparators.fromComparable());
    }

    public static <T, A> ComparatorBuilder<T> compare(_IFunction<T, A> keyExtractor, _IComparator<A> comparator) {
        // The key extractor runs on both arguments for every comparison; keys are not cached.
        return new ComparatorBuilder<>((t1, t2) -> comparator.compare(keyExtractor.exec(t1), keyExtractor.exec(t2)));
    }

    public static <T, A> ComparatorBuilder<T> reverseCompare(_IFunction<T, A> keyExtractor) {
        return ComparatorBuilder.reverseCompare(keyExtractor, Comparators.fromComparable());
    }

    public static <T, A> ComparatorBuilder<T> reverseCompare(_IFunction<T, A> keyExtractor, _IComparator<A> comparator) {
        // Negating the result flips the order. For example, a key comparison of 3 versus 7 gives a
        // negative result, which becomes positive, so 7 sorts first.
        return new ComparatorBuilder<>((t1, t2) -> -comparator.compare(keyExtractor.exec(t1), keyExtractor.exec(t2)));
    }

    public static <T> ComparatorBuilder<T> naturalOrder() {
        return new ComparatorBuilder<>(Comparators.fromComparable());
    }

    public static <T> ComparatorBuilder<T> naturalOrder(_IComparator<T> comparator) {
        return new ComparatorBuilder<>(comparator);
    }

    public static <T> ComparatorBuilder<T> reverseOrder() {
        return ComparatorBuilder.reverseOrder(Comparators.fromComparable());
    }

    public static <T> ComparatorBuilder<T> reverseOrder(_IComparator<T> comparator) {
        return new ComparatorBuilder<>((t1, t2) -> -comparator.compare(t1, t2));
    }

    public static <T> ComparatorBuilder<T> nullsFirst() {
        return new ComparatorBuilder<>(Comparators::nullsFirst);
    }

    public static <T> ComparatorBuilder<T> nullsLast() {
        return new ComparatorBuilder<>(Comparators::nullsLast);
    }

    public static <T> ComparatorBuilder<T> nullsFirst(_IComparator<T> comparator) {
        return new ComparatorBuilder<>((t1, t2) -> {
            int result = Comparators.nullsFirst(t1, t2);
            // The given comparator is consulted only when the null check returns 0 and t1 is
            // non-null. When both arguments are null, the 0 is returned without calling it.
            return result == 0 && t1 != null
                    ? comparator.compare(t1, t2)
                    : result;
        });
    }

    public static <T> ComparatorBuilder<T> nullsLast(_IComparator<T> comparator) {
        return new ComparatorBuilder<>((t1, t2) -> {
            int result = Comparators.nullsLast(t1, t2);
            return result == 0 && t1 != null
                    ? comparator.compare(t1, t2)
                    : result;
        });
    }

    /*Geçiş*/

    public ComparatorBuilder<T> thenCompare(){
        return this.thenCompare(Comparators.fromComparable());
    }

    public ComparatorBuilder<T> thenCompare(_IComparator<T> other) {
        // Capturing the field in a local variable ties the new lambda to this builder's comparator
        // at call time.
        final _IComparator<T> upstreamComparator = this.internalComparator;
        return new ComparatorBuilder<>((t1,t2)->{
            int result = upstreamComparator.compare(t1,t2);
            // The secondary comparator decides only ties from the upstream comparator. For
            // example, if upstream compares last names and both are equal, other decides. When
            // upstream returns 0 and t1 is null, other is skipped.
            return result == 0 && t1!=null
                    ? other.compare(t1,t2)
                    : result;
        });
    }

    public <A> ComparatorBuilder<T> thenCompare(_IFunction<T,A> keyExtractor){
        return this.thenCompare(keyExtractor,Comparators.fromComparable());
    }

    public <A> ComparatorBuilder<T> thenCompare(_IFunction<T,A> keyExtractor,_IComparator<A> keyComparator){
        final _IComparator<T> upstreamComparator = this.internalComparator;
        return new ComparatorBuilder<>((t1,t2)->{
            int result = upstreamComparator.compare(t1,t2);
            return result == 0 && t1!=null
                    ? keyComparator.compare(keyExtractor.exec(t1),keyExtractor.exec(t2))
                    : result;
        });
    }

    public ComparatorBuilder<T> thenCompare(_IToIntFunction<T> keyExtractor){
        final _IComparator<T> upstreamComparator = this.internalComparator;
        return new ComparatorBuilder<>((t1,t2)->{
            int result = upstreamComparator.compare(t1,t2);
            // Integer.compare orders the two int keys by sign alone, without subtraction.
            return result == 0 && t1!=null
                    ? Integer.compare(keyExtractor.exec(t1),keyExtractor.exec(t2))
                    : result;
        });
    }

    @Override
    public ComparatorBuilder<T> reversed() {
        final _IComparator<T> upstreamComparator = this.internalComparator;
        // Every result of the upstream comparator is negated, including those from tie-breakers
        // chained earlier.
        return new ComparatorBuilder<>((t1,t2)->-upstreamComparator.compare(t1,t2));
    }

    /*Nihai*/
    @Override
    public _IComparator<T> build() {
        // Returns the wrapped comparator itself, not this builder.
        return this.internalComparator;
    }

    @Override
    public int compare(T a, T b) {
        return this.internalComparator.compare(a,b);
    }
}
