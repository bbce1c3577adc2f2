package nut.java.portable.lib.common.util.collector;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;

/**
 * Implementation of {@link _ICollector} to construct dynamic collectors
 *
 * @param <T> the type of items to be collected
 * @param <A> the type of result container that accumulates the items
 * @param <B> the output type
 */
public class _ConcreteCollector<T, A, B> extends _Object implements _ICollector<T, A, B> {
  /**
   * The four functions and the characteristics are kept exactly as passed, with no null checks, so
   * any getter can return null.
   */
  private final _ISupplier<A> supplier;
  private final _IBiConsumer<A, T> accumulator;
  private final _IBinaryOperator<A> combiner;
  private final _IFunction<A, B> finisher;
  private final Characteristics[] characteristics;

  public _ConcreteCollector(_ISupplier<A> supplier, _IBiConsumer<A, T> accumulator, _IBinaryOperator<A> combiner,
                            _IFunction<A, B> finisher, Characteristics... characteristics) {
    this.supplier = supplier;
    this.accumulator = accumulator;
    this.combiner = combiner;
    this.finisher = finisher;
    // The varargs array is stored without a copy, so if a caller passes its own array and later
    // changes it, this collector's characteristics change too.
    this.characteristics = characteristics;
  }

  @Override
  public _ISupplier<A> supplier() {
    return supplier;
  }

  @Override
  public _IBiConsumer<A, T> accumulator() {
    return accumulator;
  }

  @Override
  public _IBinaryOperator<A> combiner() {
    return combiner;
  }

  @Override
  public _IFunction<A, B> finisher() {
    return finisher;
  }

  @Override
  public Characteristics[] characteristics() {
    return characteristics;
  }
}
