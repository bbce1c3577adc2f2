package nut.java.portable.lib.common.lite.util.spliterator;

import java.util.Spliterator;
import java.util.function.Consumer;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.reflect.common.API;

/**
 * Imports all the Spliterator methods to make it easier
 *
 * @apiNote API Interface
 */
@API
public interface _L_ISpliterator<T> extends _L_I, Spliterator<T> {
    /**
     * Re-declared without a body, so Spliterator's default no longer applies and each
     * implementation must supply it. By the Spliterator contract it returns the exact count when
     * SIZED is reported, and -1 otherwise.
     */
    @Override
    long getExactSizeIfKnown();

    /**
     * If a remaining element exists, performs the given action on it,
     * returning {@code true}; else returns {@code false}.  If this
     * Spliterator is {@link #ORDERED} the action is performed on the
     * next element in encounter order.  Exceptions thrown by the
     * action are relayed to the caller.
     *
     * @param action The action which you must implement
     * @return {@code true} if an element was processed, otherwise {@code false}
     * if no remaining elements existed.
     */
    boolean tryAdvanceNut(_IConsumer<T> action);

    /**
     * Performs the given action for each remaining element, sequentially in the current thread, until all elements have been processed or the action
     * throws an exception. If this Spliterator is ORDERED, actions are performed in encounter order.  Exceptions thrown by the action are relayed to the
     * caller.
     *
     * @param action The action to be performed for each element
     */
    void forEachRemainingNut(_IConsumer<T> action);

    /**
     * If this spliterator can be partitioned, returns a Spliterator
     * covering elements, that will, upon return from this method, not
     * be covered by this Spliterator.
     * <p>
     * <p>If this Spliterator is {@link #ORDERED}, the returned Spliterator
     * must cover a strict prefix of the elements.
     * <p>
     * <p>Unless this Spliterator covers an infinite number of elements,
     * repeated calls to {@code trySplit()} must eventually return {@code
     * null}.  Upon non-null return:
     * <ul>
     * <li>the value reported for {@code estimateSize()} before splitting,
     * must, after splitting, be greater than or equal to {@code estimateSize()}
     * for this and the returned Spliterator; and</li>
     * <li>if this Spliterator is {@code SUBSIZED}, then {@code estimateSize()}
     * for this spliterator before splitting must be equal to the sum of
     * {@code estimateSize()} for this and the returned Spliterator.</li>
     * </ul>
     *
     * <p>This method may return {@code null} for any reason,
     * including emptiness, inability to split after traversal has
     * commenced, data structure constraints, and efficiency
     * considerations.
     *
     * @return a {@code Spliterator} covering some portion of the
     * elements, or {@code null} if this spliterator cannot be split
     */
    @Override
    _L_ISpliterator<T> trySplit();

    /**
     * Returns {@code true} if this Spliterator's {@link #characteristics()} contain all of the given characteristics.
     *
     * @param characteristics the characteristics to check for
     * @return {@code true} if all the specified characteristics are present, otherwise
     * {@code false}
     */
    @Override
    boolean hasCharacteristics(int characteristics);

    /**
     * This bit set backs hasCharacteristics above and the ORDERED rules in the trySplit and
     * traversal docs. Reporting ORDERED commits trySplit to returning a strict prefix.
     */
    @Override
    int characteristics();

    /**
     * By the Spliterator contract this is Long.MAX_VALUE when the size is infinite, unknown or too
     * costly to compute. After a non-null trySplit it must not exceed the value reported before
     * the split.
     */
    @Override
    long estimateSize();

    /**
     * Only tryAdvance is routed to the Nut form. The Java forEachRemaining keeps Spliterator's
     * default, which loops over tryAdvance and so reaches tryAdvanceNut; it does not call
     * forEachRemainingNut.
     */
    @Override
    default boolean tryAdvance(Consumer<? super T> action) {
        // A null action throws NullPointerException while the method reference is created, before
        // tryAdvanceNut is entered.
        return tryAdvanceNut(action::accept);
    }
}
