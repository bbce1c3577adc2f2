package nut.java.portable.lib.common.util.outer.stream;

import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.spliterator.IntSpliterator;
import nut.java.portable.lib.common.util.stream.BoxedStream;
import nut.java.portable.lib.common.util.stream.Stream;

public class IntStream extends BoxedStream<Integer, IntStream> {
    public IntStream(Stream<Integer> internalStream) {
        super(internalStream);
    }

    /**
     * Returns a sequential {@code Stream} from {@code startInclusive}
     * (inclusive) to {@code endExclusive} (exclusive) by an incremental
     * step of {@code 1}.
     */
    public static IntStream range(final int startInclusive, final int endExclusive) {
        IntSpliterator spliterator = new IntSpliterator(startInclusive, endExclusive);
        return Stream.<Integer>ofSpliterator(spliterator, false)
                .box(IntStream::new);

    }

    /**
     * Returns a sequential {@code Stream} from {@code startInclusive}
     * (inclusive) to {@code endInclusive} (inclusive) by an incremental
     * step of {@code 1}.
     */
    public static IntStream rangeClosed(final int startInclusive, final int endInclusive) {
        // Widens the bound by one for range; rangeClosed(1, 3) becomes range(1, 4) and yields 1, 2
        // and 3.
        return range(startInclusive, endInclusive + 1);
    }

    public double average() {
        return collect(Collectors.averagingInt(t -> t));
    }

    public int sum() {
        return collect(Collectors.summingInt(t -> t));
    }

    public Stream<Character> mapToCharacter() {
        // The cast keeps only the low 16 bits, so 65601 maps to 'A' (65601 - 65536 = 65).
        return map(a -> (char) a.intValue());
    }

    public Stream<Byte> mapToByte() {
        // The cast keeps only the low 8 bits, so 200 maps to -56.
        return map(a -> (byte) a.intValue());
    }

    @Override
    protected IntStream newBoxed(Stream<Integer> internalStream) {
        return new IntStream(internalStream);
    }
}
