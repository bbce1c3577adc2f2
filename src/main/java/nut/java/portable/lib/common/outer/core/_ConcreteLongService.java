/*
 * Implements long parsing, byte decoding, bit operations and arithmetic with 64-bit operands.
 * Parse methods delegate to java.lang.Long and rethrow NumberFormatException as
 * NutNumberFormatException with the "string" key, the input and the cause. The arithmetic uses
 * plain long operators and wraps on overflow.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core._ILongService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutNumberFormatException;
import nut.java.portable.lib.common.lite.lite.exception.NutOverflowException;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

/**
 * 全局长整型服务类
 * Global long service class
 */
public class _ConcreteLongService extends _Object implements _ILongService {

    @Override
    public Long valueOf(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public Long valueOf(String s, int radix) {
        try {
            return Long.valueOf(s, radix);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public Long valueOf(int value) {
        // Widening, so every int keeps its exact value.
        return ((long) value);
    }

    @Override
    public long valueOf(byte[] values) {
        // Decodes up to eight bytes big-endian into the low end of the long with zero extension:
        // {0x01, 0, 0, 0, 0} gives 4294967296 and {0xFF} gives 255; an empty array gives 0.
        long longValue = 0;
        // 非空校验
        _HandlerObject.requireNonNull(values);
        // 溢出校验
        if (_HandlerArray.length(values) > Long.BYTES) {
            // A ninth byte would not fit in Long.BYTES, so such arrays throw NutOverflowException.
            throw _HandlerException.newOptionInstance(NutOverflowException::new, "size", new Object[]{});
        }
        // 遍历赋值
        for (int i = 0; i < _HandlerArray.length(values); i++) {
            // Masking with 0xffL both drops sign extension and makes the shift a long shift; an
            // int mask would shift by count mod 32 and lose the upper bytes.
            longValue |= (values[i] & 0xffL) << ((_HandlerArray.length(values) - 1 - i) * Byte.SIZE);
        }
        return longValue;
    }

    @Override
    public long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public long parseLong(String s, int radix) {
        try {
            return Long.parseLong(s, radix);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public long shiftLeft(long data, int count) {
        // Only the low 6 bits of count are used, so shiftLeft(x, 64) returns x.
        return data << count;
    }

    @Override
    public long shiftRight(long data, int count) {
        // Zero-fills from the left: -1L >>> 60 is 15.
        return data >>> count;
    }

    @Override
    public long shiftSignedRight(long data, int count) {
        return data >> count;
    }

    @Override
    public long max(long a, long b) {
        return Math.max(a, b);
    }

    @Override
    public long min(long a, long b) {
        return Math.min(a, b);
    }

    @Override
    public long abs(long value) {
        // Long.MIN_VALUE has no positive counterpart, so abs returns it unchanged.
        return value < 0 ? -value : value;
    }

    @Override
    public int compare(long a, long b) {
        return Long.compare(a, b);
    }

    @Override
    public String toHexString(long value) {
        return Long.toHexString(value);
    }

    @Override
    public int numberOfLeadingZeros(long value) {
        return Long.numberOfLeadingZeros(value);
    }

    @Override
    public int numberOfTrailingZeros(long value) {
        return Long.numberOfTrailingZeros(value);
    }

    @Override
    public long highestOneBit(long value) {
        return Long.highestOneBit(value);
    }

    @Override
    public long bitCount(long value) {
        // The int bit count is widened to long.
        return Long.bitCount(value);
    }

    @Override
    public long lowestOneBit(long value) {
        return Long.lowestOneBit(value);
    }

    @Override
    public long addOne(long value) {
        return value + 1;
    }

    @Override
    public long add(long a, long b) {
        return a + b;
    }

    @Override
    public long subOne(long value) {
        return value - 1;
    }

    @Override
    public long sub(long a, long b) {
        return a - b;
    }

    @Override
    public long multiply(long a, long b) {
        return a * b;
    }

    @Override
    public long divide(long a, long b) {
        // Truncates toward zero; a zero divisor throws ArithmeticException.
        return a / b;
    }

    @Override
    public long negate(long a) {
        return -a;
    }

    @Override
    public long floorDiv(long a, int b) {
        // The int divisor is widened; floorDiv(-7L, 2) is -4.
        return Math.floorDiv(a, b);
    }

    @Override
    public long floorDiv(long a, long b) {
        return Math.floorDiv(a, b);
    }

    @Override
    public long floorMod(long a, int b) {
        // Math.floorMod(long, int) returns an int, widened here; floorMod(-7L, 3) is 2.
        return Math.floorMod(a, b);
    }

    @Override
    public long floorMod(long a, long b) {
        // The result takes the divisor's sign: floorMod(7L, -3L) is -2.
        return Math.floorMod(a, b);
    }

}
