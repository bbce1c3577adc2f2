/*
 * Implements byte parsing and arithmetic. The parse methods delegate to java.lang.Byte and rethrow
 * NumberFormatException as NutNumberFormatException with the "string" key and the input. The
 * arithmetic methods widen to int and cast back, so results wrap modulo 256.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core._IByteService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutNumberFormatException;

/**
 * 全局字节服务类
 * Global byte service class
 */
public class _ConcreteByteService extends _Object implements _IByteService {

    @Override
    public Byte valueOf(String s) {
        try {
            return Byte.valueOf(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", new Object[]{s});
        }
    }

    @Override
    public Byte valueOf(String s, int radix) {
        try {
            return Byte.valueOf(s, radix);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new,
                    "string",
                    e,
                    new Object[]{s});
        }
    }

    @Override
    public byte parseByte(String s) {
        try {
            return Byte.parseByte(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public byte parseByte(String s, int radix) {
        try {
            return Byte.parseByte(s, radix);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public byte max(byte a, byte b) {
        return a >= b ? a : b;
    }

    @Override
    public byte min(byte a, byte b) {
        return a <= b ? a : b;
    }

    @Override
    public byte abs(byte value) {
        // Negating -128 gives 128, which the cast wraps back to -128, so abs(-128) stays negative.
        return (byte) (value < 0 ? -value : value);
    }

    @Override
    public int compare(byte a, byte b) {
        // Both bytes widen to int before subtracting, so the difference lies in -255..255 and
        // cannot overflow; compare(-128, 127) is -255.
        return a - b;
    }

    @Override
    public byte addOne(byte value) {
        // Wraps at the top: addOne(127) gives -128.
        return (byte) (value + 1);
    }

    @Override
    public byte add(byte a, byte b) {
        return (byte) (a + b);
    }

    @Override
    public byte subOne(byte value) {
        return (byte) (value - 1);
    }

    @Override
    public byte sub(byte a, byte b) {
        return (byte) (a - b);
    }

    @Override
    public byte multiply(byte a, byte b) {
        // The int product is cut to its low 8 bits: multiply(16, 16) is 256, which becomes 0.
        return (byte) (a * b);
    }

    @Override
    public byte divide(byte a, byte b) {
        // Dividing by zero throws ArithmeticException; divide(-128, -1) gives 128, which wraps to
        // -128.
        return (byte) (a / b);
    }

    @Override
    public byte negate(byte a) {
        return (byte) -a;
    }

}
