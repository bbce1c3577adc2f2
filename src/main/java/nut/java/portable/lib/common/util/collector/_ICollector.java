package nut.java.portable.lib.common.util.collector;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

/**
 * A mutable reduction operation that accumulates input elements into a mutable result container, optionally transforming
 * the accumulated result into a final representation after all input elements have been processed.
 *
 * @param <T> the type of the input elements
 * @param <A> the mutable accumulation type of the reduction operation (often hidden as an implementation detail)
 * @param <B> the result type of the reduction operation
 */
public interface _ICollector<T, A, B> extends _I {
  /**
   * Returns a new Collector described by the given supplier, accumulator, combiner, and finisher functions and
   * characteristics.
   *
   * @param supplier supplier of the result container
   * @param accumulator function folding an element into the container
   * @param combiner function merging two containers
   * @param finisher function transforming the container into the result
   * @param characteristics array of characteristics
   * @param <B> the function return type
   * @param <A> the type of accumulation element
   * @param <T> the type of elements to be collected
   * @return an instance of {@link _ICollector}
   */
  static <T, A, B> _ICollector<T, A, B> of(_ISupplier<A> supplier, _IBiConsumer<A, T> accumulator,
                                           _IBinaryOperator<A> combiner, _IFunction<A, B> finisher,
                                           Characteristics... characteristics) {
    // Anonymous implementation that keeps the arguments and hands them back unchanged. A call with
    // no characteristics yields an empty array, not null. This is a separate class from
    // _ConcreteCollector, so they should not be assumed to be interchangeable by type.
    return new _ICollector<T, A, B>() {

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
    };
  }

  /**
   * A function that creates and returns a new mutable result container.
   *
   * @return supplier
   */
  _ISupplier<A> supplier();

  /**
   * A function that folds a value into a mutable result container.
   *
   * @return accumulator
   */
  _IBiConsumer<A, T> accumulator();

  /**
   * A function that accepts two partial results and merges them.
   *
   * @return combiner
   */
  _IBinaryOperator<A> combiner();

  /**
   * Perform the final transformation from the intermediate accumulation type A to the final result type B.
   *
   * @return finisher
   */
  _IFunction<A, B> finisher();

  /**
   * Returns characteristics of collector
   *
   * @return array of collector's characteristics
   */
  Characteristics[] characteristics();

  /**
   * Checks whether the given characteristic is in characteristics(), using _HandlerArray.contains.
   * IDENTITY_FINISH declares that finisher() returns its input unchanged, so a caller that finds
   * it can treat the container as the result.
   */
  default boolean hasCharacteristics(Characteristics characteristics) {
    return _HandlerArray.contains(characteristics(), characteristics);
  }
}
