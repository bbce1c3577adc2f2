/*
 * Produces the consecutive BigInteger values from startInclusive up to, but not including,
 * endExclusive. Splitting hands the lower half of the range to a new spliterator. Sizes beyond the
 * range of a long are reported as Long.MAX_VALUE.
 */
package nut.java.portable.lib.common.util.spliterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.math.BigInteger;

public class BigIntegerSpliterator extends _Object implements _ISpliterator<BigInteger> {

    private BigInteger runningIndex;
    private final BigInteger endIndex;

    public BigIntegerSpliterator(BigInteger startInclusive, BigInteger endExclusive) {
        this.runningIndex = startInclusive;
        this.endIndex = endExclusive;
    }

    @Override
    public int characteristics() {
        // With java.util.Spliterator's bit values: ORDERED, SIZED, NONNULL and SUBSIZED.
        return 0x4150;
    }

    @Override
    public long estimateSize() {
        // An empty or inverted range reports 0 instead of a negative size.
        if (this.runningIndex.compareTo(this.endIndex) >= 0) {
            return 0L;
        }

        BigInteger size = this.endIndex.subtract(this.runningIndex);
        // A difference that needs more than 63 bits cannot fit in a long. For example, a range of
        // 2^63 values reports Long.MAX_VALUE.
        return size.bitLength() > 63 ? Long.MAX_VALUE : size.longValue();
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<BigInteger> action) {
        if (this.runningIndex.compareTo(this.endIndex) >= 0) {
            return false;
        }

        action.perform(this.runningIndex);
        this.runningIndex = this.runningIndex.addOne();
        return true;
    }

    @Override
    public _ISpliterator<BigInteger> trySplit() {
        BigInteger startIndex = this.runningIndex;
        // For 0..6 the middle is 3: the returned part covers 0..3 and this one keeps 3..6.
        BigInteger middleIndex = startIndex.add(this.endIndex).divide(BigInteger.TWO);

        if (startIndex.compareTo(middleIndex) < 0) {
            this.runningIndex = middleIndex;
            return new BigIntegerSpliterator(startIndex, middleIndex);
        }

        return null;
    }
}
