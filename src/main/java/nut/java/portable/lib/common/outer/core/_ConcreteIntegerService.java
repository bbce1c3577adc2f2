/*
 * Implements int parsing, byte decoding, bit operations and arithmetic. Parse methods delegate to
 * java.lang.Integer and rethrow NumberFormatException as NutNumberFormatException with the
 * "string" key, the input and the cause. The arithmetic uses plain int operators and so wraps on
 * overflow.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core._IIntegerService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutNumberFormatException;
import nut.java.portable.lib.common.lite.lite.exception.NutOverflowException;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

/**
 * 全局整数服务类
 * Global int service class
 */
public class _ConcreteIntegerService extends _Object implements _IIntegerService {

    @Override
    public Integer valueOf(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public Integer valueOf(String s, int radix) {
        try {
            return Integer.valueOf(s, radix);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public Integer valueOf(double value) {
        // intValue truncates toward zero and saturates: -2.9 gives -2, 1e10 gives
        // Integer.MAX_VALUE, NaN gives 0.
        return Double.valueOf(value).intValue();
    }

    @Override
    public Integer valueOf(byte[] values) {
        // Decodes up to four bytes big-endian into the low end of the int, so shorter arrays are
        // zero-extended: {0x01, 0x02} gives 258, {0xFF} gives 255 rather than -1, and an empty
        // array gives 0.
        int intValue = 0;
        // 非空校验
        _HandlerObject.requireNonNull(values);
        // 溢出校验
        if (_HandlerArray.length(values) > Integer.BYTES) {
            // More than Integer.BYTES bytes would not fit, so a five-byte array throws
            // NutOverflowException.
            throw _HandlerException.newOptionInstance(NutOverflowException::new, "size", new Object[]{});
        }
        // 遍历赋值
        for (int i = 0; i < _HandlerArray.length(values); i++) {
            // The 0xff mask stops a negative byte from sign-extending; byte i shifts by (length -
            // 1 - i) * 8 bits, so the first byte lands highest.
            intValue |= (values[i] & 0xff) << ((_HandlerArray.length(values) - 1 - i) * Byte.SIZE);
        }
        return intValue;
    }

    @Override
    public Integer valueOf(long value) {
        // Keeps only the low 32 bits: 0x100000001L becomes 1.
        return ((int) value);
    }

    @Override
    public int parseInteger(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public int parseInteger(String s, int radix) {
        try {
            return Integer.parseInt(s, radix);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public int shiftLeft(int data, int count) {
        // Java uses only the low 5 bits of count, so shiftLeft(x, 32) returns x.
        return data << count;
    }

    @Override
    public int shiftRight(int data, int count) {
        // Zero-fills from the left: -1 >>> 28 is 15.
        return data >>> count;
    }

    @Override
    public int shiftSignedRight(int data, int count) {
        // Copies the sign bit: -16 >> 2 is -4.
        return data >> count;
    }

    @Override
    public int max(int a, int b) {
        return Math.max(a, b);
    }

    @Override
    public int min(int a, int b) {
        return Math.min(a, b);
    }

    @Override
    public int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    @Override
    public int numberOfLeadingZeros(int value) {
        return Integer.numberOfLeadingZeros(value);
    }

    @Override
    public int numberOfTrailingZeros(int value) {
        return Integer.numberOfTrailingZeros(value);
    }

    @Override
    public String toHexString(int value) {
        return Integer.toHexString(value);
    }

    @Override
    public int highestOneBit(int value) {
        return Integer.highestOneBit(value);
    }

    @Override
    public int bitCount(int value) {
        return Integer.bitCount(value);
    }

    @Override
    public int lowestOneBit(int value) {
        return Integer.lowestOneBit(value);
    }

    @Override
    public int addOne(int value) {
        return value + 1;
    }

    @Override
    public int add(int a, int b) {
        return a + b;
    }

    @Override
    public int subOne(int value) {
        return value - 1;
    }

    @Override
    public int sub(int a, int b) {
        return a - b;
    }

    @Override
    public int multiply(int a, int b) {
        return a * b;
    }

    @Override
    public int divide(int a, int b) {
        // Truncates toward zero, so divide(-7, 2) is -3; a zero divisor throws
        // ArithmeticException.
        return a / b;
    }

    @Override
    public int negate(int a) {
        return -a;
    }

    @Override
    public int floorDiv(int a, int b) {
        // Rounds toward negative infinity: floorDiv(-7, 2) is -4.
        return Math.floorDiv(a, b);
    }

    @Override
    public int floorMod(int a, int b) {
        // Takes the divisor's sign: floorMod(-7, 2) is 1 where -7 % 2 is -1.
        return Math.floorMod(a, b);
    }

}
