/*
 * Wraps an _IPredicate in an immutable builder. Static factories create starting predicates, and
 * each instance combinator (and, or, xor, negate) returns a new builder around a lambda that calls
 * the current predicate, leaving the receiver unchanged. Overloads that take a key extractor first
 * map the tested element to a key and test that key instead. The builder is itself a predicate and
 * a consumer, so it can be passed straight where those are expected, while build hands back only
 * the wrapped predicate.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.core._IBuilder;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;

public class PredicateBuilder<
        T>
        extends _Object
        implements _IBuilder<_IPredicate<T>>, _IPredicate<T>, _IConsumer<T>
{

    /**
     * Set once in the constructor; each combinator reads and wraps it, so a.and(b).or(c) nests as
     * (a && b) || c, evaluated left to right.
     */
    protected final _IPredicate<T >   internalPredicate;


    //public methods

    public PredicateBuilder(_IPredicate<T> internalPredicate)
    {
        this.internalPredicate = _HandlerObject.requireNonNull(internalPredicate);
    }


    public static<T> PredicateBuilder<T> test(_IPredicate<T> predicate)
    {
        return new PredicateBuilder<>(predicate);
    }


    public static<T, A> PredicateBuilder<T> test(_IFunction<T, A> keyExtractor, _IPredicate<A> predicate)
    {
        // The extractor runs on every test, before the predicate; with a length extractor and the
        // predicate x > 3, the element "abcd" becomes 4 and passes.
        return new PredicateBuilder<>(element -> predicate.test(keyExtractor.exec(element)));
    }


    public static<T> PredicateBuilder<T> not(_IPredicate<T> predicate)
    {
        return new PredicateBuilder<>(element -> !predicate.test(element));
    }

    public static<T> PredicateBuilder<T> isNull()
    {
        return new PredicateBuilder<>(_L_HandlerObject::isNull);
    }

    public static<T> PredicateBuilder<T> nonNull()
    {
        return new PredicateBuilder<>(_L_HandlerObject::nonNull);
    }

    public static<T, A> PredicateBuilder<T> not(_IFunction<T, A> keyExtractor, _IPredicate<A> predicate)
    {
        return new PredicateBuilder<>(element -> !predicate.test(keyExtractor.exec(element)));
    }


    /**
     * Scans the captured elements in order and returns on the first match; with no elements the
     * predicate is always false.
     */
    @SafeVarargs
    public static<T> PredicateBuilder<T> in(T... elements)
    {
        return new PredicateBuilder<>(element ->
        {
            for (T current : elements)
            {
                if (_HandlerObject.equals(element, current))
                {
                    return true;
                }
            }

            return false;
        });
    }

    /**
     * Mirror of in: false on the first match, so an empty array gives a predicate that is always
     * true.
     */
    @SafeVarargs
    public static<T> PredicateBuilder<T> notIn(T... elements)
    {
        return new PredicateBuilder<>(element ->
        {
            for (T current : elements)
            {
                if (_HandlerObject.equals(element, current))
                {
                    return false;
                }
            }

            return true;
        });
    }

    public static<T> PredicateBuilder<T> equalTo(Object other)
    {
        return new PredicateBuilder<>(element -> _HandlerObject.equals(element, other));
    }


    /**
     * Reuses test with equalTo(other) as the key predicate, so the comparison is made on the
     * extracted key, not on the element.
     */
    public static<T, A> PredicateBuilder<T> equalTo(_IFunction<T, A> keyExtractor, A other)
    {
        return test(keyExtractor, equalTo(other));
    }


    public static<T> PredicateBuilder<T> alwaysTrue()
    {
        return identity(true);
    }

    public static<T> PredicateBuilder<T> alwaysFalse()
    {
        return identity(false);
    }


    /**
     * The element is ignored and the captured value is returned for every input, which alwaysTrue
     * and alwaysFalse rely on.
     */
    public static <T> PredicateBuilder<T> identity(boolean value)
    {
        return new PredicateBuilder<>(element -> value);
    }



    public PredicateBuilder<T> and(_IPredicate<T> predicate)
    {
        // Copying the field to a local lets the lambda capture only the predicate rather than this
        // builder; each combinator below repeats this.
        final _IPredicate<T> upstreamPredicate = internalPredicate;
        // && short-circuits, so predicate never runs for elements the upstream predicate rejects;
        // in or below, it runs only when upstream returns false.
        return new PredicateBuilder<>(element -> upstreamPredicate.test(element) && predicate.test(element));
    }

    public PredicateBuilder<T> or(_IPredicate<T> predicate)
    {
        final _IPredicate<T> upstreamPredicate = internalPredicate;
        return new PredicateBuilder<>(element -> upstreamPredicate.test(element) || predicate.test(element));
    }

    public PredicateBuilder<T> xor(_IPredicate<T> predicate)
    {
        final _IPredicate<T> upstreamPredicate = internalPredicate;
        // ^ has no short-circuit, so both predicates run on every element; the result is true when
        // exactly one of them is true.
        return new PredicateBuilder<>(element -> upstreamPredicate.test(element) ^ predicate.test(element));
    }

    public<A> PredicateBuilder<T> and(_IFunction<T, A> keyExtractor, _IPredicate<A> predicate)
    {
        final _IPredicate<T> upstreamPredicate = internalPredicate;
        return new PredicateBuilder<>(element ->  upstreamPredicate.test(element) && predicate.test(keyExtractor.exec(element)));
    }

    public<A> PredicateBuilder<T> or(_IFunction<T, A> keyExtractor, _IPredicate<A> predicate)
    {
        final _IPredicate<T> upstreamPredicate = internalPredicate;
        return new PredicateBuilder<>(element -> upstreamPredicate.test(element) || predicate.test(keyExtractor.exec(element)));
    }

    public<A> PredicateBuilder<T> xor(_IFunction<T, A> keyExtractor, _IPredicate<A> predicate)
    {
        final _IPredicate<T> upstreamPredicate = internalPredicate;
        return new PredicateBuilder<>(element -> upstreamPredicate.test(element) ^ predicate.test(keyExtractor.exec(element)));
    }


    @Override
    public PredicateBuilder<T> negate()
    {
        final _IPredicate<T> upstreamPredicate = internalPredicate;
        return new PredicateBuilder<>(element -> !upstreamPredicate.test(element));
    }


    @Override
    public void perform(T t)
    {
        // The boolean is discarded, so only side effects of the wrapped predicate remain when the
        // builder is used as a consumer.
        internalPredicate.test(t);
    }


    @Override
    public _IPredicate<T > build()
    {
        // Returns the wrapped predicate itself, not this builder, so the combinators are not
        // reachable from the result.
        return internalPredicate;
    }


    @Override
    public boolean test(T t)
    {
        return internalPredicate.test(t);
    }


}
