/*
 * Accumulates a stream of values into one result, pairing a combining operator with a predicate
 * that decides whether the combined value replaces the current one. Both factories fill in a
 * neutral half: ofPredicate keeps the incoming value so only the predicate chooses, and
 * ofBinaryOperator accepts every combination.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.core._IBuilder;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;

public class ReduceBuilder<T> extends _Object implements _IBuilder<T> {
    private T element;
    /**
     * Tracks whether any value has been applied, so that an applied null is distinguished from no
     * value at all.
     */
    private boolean present = false;
    private final _IBiPredicate<T, T> predicate;
    private final _IBinaryOperator<T> binaryOperator;

    public T getElement() {
        return element;
    }

    public boolean getPresent() {
        return present;
    }

    protected void setElement(T element) {
        this.element = element;
    }

    protected void setPresent(boolean present) {
        this.present = present;
    }

    protected ReduceBuilder(_IBiPredicate<T, T> predicate, _IBinaryOperator<T> binaryOperator) {
        this.predicate = predicate;
        this.binaryOperator = binaryOperator;
    }


    /**
     * With the operator returning its second argument, the result is a selection. For example,
     * with (a, b) -> b > a, applying 3, 5, 2 keeps 5.
     */
    public static <T> ReduceBuilder<T> ofPredicate(_IBiPredicate<T, T> predicate) {
        return new ReduceBuilder<>(predicate, (a, b) -> b);
    }

    /**
     * The always-true predicate makes each step adopt the operator's result. For example, with
     * addition, applying 3 then 5 gives 8.
     */
    public static <T> ReduceBuilder<T> ofBinaryOperator(_IBinaryOperator<T> binaryOperator) {
        return new ReduceBuilder<>((a, b) -> true, binaryOperator);
    }

    public _IBinaryOperator<T> binaryOperator() {
        return binaryOperator;
    }

    public _IBiPredicate<T, T> predicate() {
        return predicate;
    }

    /**
     * The first call only stores the value and marks it present; later calls combine it with the
     * current value.
     */
    public void apply(T element) {
        if (getPresent()) {
            // A null current value skips the operator, so the raw incoming value is tested by the
            // predicate against null.
            if (getElement() != null) {
                element = binaryOperator().exec(getElement(), element);
            }
            setElement(predicate().test(getElement(), element) ? element : getElement());
        } else {
            setPresent(true);
            setElement(element);
        }
    }

    /**
     * If other is present, its element is applied as one more value; if not, this builder is
     * unchanged. Returns this builder so merges can be chained.
     */
    public ReduceBuilder<T> apply(ReduceBuilder<T> other) {
        if (getPresent() && other.getPresent()) {
            apply(other.getElement());
        } else if (other.getPresent()) {
            apply(other.getElement());
        }
        return this;
    }

    @Override
    public T build() {
        if (getPresent()) {
            // An applied null element is passed to requireNonNull here instead of being returned
            // as if nothing had been applied.
            return _HandlerObject.requireNonNull(element);
        } else {
            return null;
        }
    }
}
