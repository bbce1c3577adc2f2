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
        return 0x4150;
    }

    @Override
    public long estimateSize() {
        return this.endIndex.subtract(this.runningIndex).longValue();
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<BigInteger> action) {
        if (this.estimateSize() == 0L) {
            return false;
        }

        action.perform(this.runningIndex);
        this.runningIndex = this.runningIndex.addOne();
        return true;
    }

    @Override
    public _ISpliterator<BigInteger> trySplit() {
        BigInteger startIndex = this.runningIndex;
        BigInteger middleIndex = startIndex.add(this.endIndex).divide(BigInteger.TWO);

        if (startIndex.compareTo(middleIndex) < 0) {
            this.runningIndex = middleIndex;
            return new BigIntegerSpliterator(startIndex, middleIndex);
        }

        return null;
    }
}
