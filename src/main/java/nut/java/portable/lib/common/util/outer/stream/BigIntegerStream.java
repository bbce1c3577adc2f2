package nut.java.portable.lib.common.util.outer.stream;

import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.spliterator.BigIntegerSpliterator;
import nut.java.portable.lib.common.util.stream.BoxedStream;
import nut.java.portable.lib.common.util.stream.Stream;

public class BigIntegerStream extends BoxedStream<BigInteger, BigIntegerStream> {

    public BigIntegerStream(Stream<BigInteger> internalStream) {
        super(internalStream);
    }

    /**
     * Returns a sequential {@code Stream} from {@code startInclusive}
     * (inclusive) to {@code endExclusive} (exclusive) by an incremental
     * step of {@code 1}.
     */
    public static BigIntegerStream range(final BigInteger startInclusive, final BigInteger endExclusive) {
        // The end bound is excluded, so range(5, 8) yields 5, 6 and 7.
        BigIntegerSpliterator spliterator = new BigIntegerSpliterator(startInclusive, endExclusive);
        return Stream.<BigInteger>ofSpliterator(spliterator, false)
                .box(BigIntegerStream::new);
    }

    /**
     * Returns a sequential {@code Stream} from {@code startInclusive}
     * (inclusive) to {@code endInclusive} (inclusive) by an incremental
     * step of {@code 1}.
     */
    public static BigIntegerStream rangeClosed(final BigInteger startInclusive, final BigInteger endInclusive) {
        // addOne turns the inclusive end into the exclusive bound range expects; rangeClosed(5, 7)
        // becomes range(5, 8).
        return range(startInclusive, endInclusive.addOne());
    }

    /**
     * The result is a BigDecimal because the mean of integers may be fractional, e.g. 1 and 2
     * average 1.5.
     */
    public BigDecimal average() {
        return collect(Collectors.averagingBigInteger(t -> t));
    }

    public BigInteger sum() {
        return collect(Collectors.summingBigInteger(t -> t));
    }

    /**
     * Keeps intermediate operations typed as BigIntegerStream so sum and average stay reachable
     * after them.
     */
    @Override
    protected BigIntegerStream newBoxed(Stream<BigInteger> internalStream) {
        return new BigIntegerStream(internalStream);
    }
}
