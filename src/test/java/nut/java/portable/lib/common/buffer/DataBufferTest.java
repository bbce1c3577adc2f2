/*
 * Tests the buffer classes of this package, which follow the java.nio model of position, limit,
 * flip, views, slices, comparison and mismatch. They also add toHexString and isExhausted.
 * Multi-byte values are written high byte first, as the hex dump of 0x01020304 shows. Printing a
 * buffer leaves its position unchanged.
 */
package nut.java.portable.lib.common.buffer;

import static org.junit.jupiter.api.Assertions.*;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataBufferTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void byteBufferWritesReadsAndViews() {
        // Writes 4 + 2 + 1 = 7 bytes. flip then sets the limit to 7 and moves the position back to
        // 0. The short -2 is stored as ff fe.
        ByteBuffer buffer = ByteBuffer.allocate(16).putInt(0x01020304).putShort((short) -2).put((byte) 7).flip();
        assertEquals(7, buffer.remaining());
        // Dumps only the remaining bytes, as lowercased space-separated hex pairs.
        assertEquals("01 02 03 04 ff fe 07", buffer.duplicate().toHexString().toLowerCase());
        assertEquals(0x01020304, buffer.getInt());
        assertEquals(-2, buffer.getShort());
        assertEquals(7, buffer.get());
        // All 7 bytes have been read, so nothing remains.
        assertTrue(buffer.isExhausted());
        // rewind returns to position 0, and the short view reads bytes 01 02 as 0x0102.
        assertEquals(0x0102, buffer.rewind().asShortBuffer().get());
        assertEquals(0x01020304, ByteBuffer.wrap(new byte[]{1, 2, 3, 4}).asIntBuffer().get(0));
        // putDouble with an index is absolute and leaves the position at 0, so the view starts at
        // the stored double.
        assertEquals(1.5, ByteBuffer.allocate(8).putDouble(0, 1.5).asDoubleBuffer().get());
        assertEquals(0, ByteBuffer.wrap(new byte[]{1, 2}).compareTo(ByteBuffer.wrap(new byte[]{1, 2})));
        // The slice starts at position 1 and holds {1, 2}. Equality compares the remaining
        // content.
        assertEquals(ByteBuffer.wrap(new byte[]{1, 2}), ByteBuffer.wrap(new byte[]{0, 1, 2}).position(1).slice());
        // Comparison is decided by the first differing element, and here 1 is less than 2.
        assertTrue(ByteBuffer.wrap(new byte[]{1}).compareTo(ByteBuffer.wrap(new byte[]{2})) < 0);
        assertThrows(java.nio.ReadOnlyBufferException.class, () -> ByteBuffer.allocate(1).asReadOnlyBuffer().put((byte) 1));
    }

    @Test
    void charBufferAppendsAndReads() {
        // "ab" plus 'c' plus the range 0 to 1 of "de" gives "abcd".
        CharBuffer chars = CharBuffer.allocate(8).append("ab").append('c').put("de", 0, 1).flip();
        assertEquals("abcd", chars.toString());
        assertEquals('c', chars.charAt(2));
        // subSequence takes its indexes relative to the current position.
        assertEquals("bc", chars.subSequence(1, 3).toString());
        CharBuffer target = CharBuffer.allocate(3);
        // read copies the smaller of the 4 remaining chars and the 3 free slots in the target.
        assertEquals(3, chars.read(target));
        assertEquals("abc", target.flip().toString());
        // mismatch gives the index of the first difference, here 'y' against 'a' at index 1.
        assertEquals(1, CharBuffer.wrap("xyz").mismatch(CharBuffer.wrap("xaz")));
    }

    @Test
    void numberBuffersWriteAndRead() {
        // After flip, position(1) skips the 4, so get reads the 5.
        assertEquals(5, IntBuffer.allocate(2).put(4).put(5).flip().position(1).get());
        assertEquals(Long.MIN_VALUE, LongBuffer.wrap(new long[]{Long.MIN_VALUE}).get());
        assertEquals(-1, ShortBuffer.allocate(1).put(0, (short) -1).get(0));
        assertEquals(2.5f, FloatBuffer.allocate(2).put(new float[]{1f, 2.5f}).flip().get(1));
        DoubleBuffer doubles = DoubleBuffer.wrap(new double[]{1, 2, 3});
        double[] dst = new double[2];
        // Bulk get starts at position 1 and fills all of dst with 2 and 3.
        doubles.position(1).get(dst);
        assertArrayEquals(new double[]{2, 3}, dst);
        assertEquals(1, IntBuffer.wrap(new int[]{1, 2}).mismatch(IntBuffer.wrap(new int[]{1, 3})));
    }

    @Test
    void byteBufferPrintsWithoutConsumingOrNeedingAnArray() {
        // Position 1 skips 'n', leaving 'u' and 't' (hex 75 and 74).
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{'n', 'u', 't'}).position(1);
        assertEquals("75 74", buffer.toHexString().toLowerCase());
        // The hex dump above did not move the position.
        assertEquals(2, buffer.remaining());
        assertEquals("ut", buffer.asReadOnlyBuffer().toString());
    }
}
