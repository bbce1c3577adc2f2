/*
 * Implements short parsing, byte decoding and arithmetic. The parse and valueOf methods delegate
 * to java.lang.Short and rethrow its NumberFormatException as a NutNumberFormatException that
 * carries the input. valueOf(byte[]) assembles up to two big-endian bytes, and the arithmetic
 * methods compute in int and narrow the result back to short.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core._IShortService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutNumberFormatException;
import nut.java.portable.lib.common.lite.lite.exception.NutOverflowException;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

/**
 * 全局短整型服务类
 * Global short service class
 */
public class _ConcreteShortService extends _Object implements _IShortService {

    @Override
    public Short valueOf(String s) {
        try {
            return Short.valueOf(s);
        } catch (NumberFormatException e) {
            // The original exception becomes the cause and s is an argument, so input such as
            // "abc", "40000" or null surfaces with the failing text.
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public Short valueOf(String s, int radix) {
        try {
            return Short.valueOf(s, radix);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public short valueOf(byte[] values) {
        short shortValue = 0;
        // 非空校验
        _HandlerObject.requireNonNull(values);
        // 溢出校验
        if (_HandlerArray.length(values) > Short.BYTES) {
            // Arrays longer than Short.BYTES (2) are rejected, while an empty array passes the
            // check and yields 0.
            throw _HandlerException.newOptionInstance(NutOverflowException::new, "size", new Object[]{});
        }
        // 遍历赋值
        for (int i = 0; i < _HandlerArray.length(values); i++) {
            // The first byte gets the highest shift. {0x01, 0x02} gives 0x01<<8 | 0x02 = 258.
            // Masking with 0xff keeps (byte) 0xFF as 255 rather than -1, and {0x80, 0x00} narrows
            // to -32768.
            shortValue |= (values[i] & 0xff) << ((_HandlerArray.length(values) - 1 - i) * Byte.SIZE);
        }
        return shortValue;
    }

    @Override
    public short parseShort(String s) {
        try {
            return Short.parseShort(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public short parseShort(String s, int radix) {
        try {
            return Short.parseShort(s, radix);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public short max(short a, short b) {
        return a >= b ? a : b;
    }

    @Override
    public short min(short a, short b) {
        return a <= b ? a : b;
    }

    @Override
    public short abs(short value) {
        return (short) (value < 0 ? -value : value);
    }

    @Override
    public int compare(short a, short b) {
        // Both operands widen to int, so the difference cannot overflow: compare(-32768, 32767) is
        // -65535.
        return a - b;
    }

    @Override
    public short addOne(short value) {
        return (short) (value + 1);
    }

    @Override
    public short add(short a, short b) {
        // The sum is computed in int and then narrowed, so it wraps: add(32767, 1) gives -32768.
        // addOne, sub and multiply narrow the same way.
        return (short) (a + b);
    }

    @Override
    public short subOne(short value) {
        return (short) (value - 1);
    }

    @Override
    public short sub(short a, short b) {
        return (short) (a - b);
    }

    @Override
    public short multiply(short a, short b) {
        return (short) (a * b);
    }

    @Override
    public short divide(short a, short b) {
        // Int division truncates toward zero, so divide(-7, 2) is -3, and a b of 0 throws
        // ArithmeticException.
        return (short) (a / b);
    }

    @Override
    public short negate(short a) {
        return (short) -a;
    }

}
