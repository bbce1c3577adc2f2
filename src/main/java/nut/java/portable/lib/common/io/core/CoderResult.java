package nut.java.portable.lib.common.io.core;

import java.io.IOException;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;

/**
 * A description of the result state of a coder.
 * wrapper for {@link java.nio.charset.CoderResult}
 */
@API
public class CoderResult extends _Object implements _IBoxed<java.nio.charset.CoderResult> {
    /**
     * predefined coder result overflow object
     */
    public static final CoderResult OVERFLOW = new CoderResult(java.nio.charset.CoderResult.OVERFLOW);
    /**
     * predefined coder result underflow object
     */
    public static final CoderResult UNDERFLOW = new CoderResult(java.nio.charset.CoderResult.UNDERFLOW);
    /**
     * Malformed and unmappable results throw CharacterCodingException subclasses, which are
     * IOException and become NutIOException; underflow and overflow throw NIO buffer exceptions,
     * which are not IOException.
     */
    private static final _IConsumer<java.nio.charset.CoderResult> EXCEPTION_THROWER = TryFunctions.consumer(java.nio.charset.CoderResult::throwException, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    /**
     * internal coder result
     */
    private final java.nio.charset.CoderResult internalCoderResult;

    /**
     * @param internalCoderResult internal coderResult object
     */
    public CoderResult(final java.nio.charset.CoderResult internalCoderResult) {
        // OVERFLOW and UNDERFLOW wrap the NIO singletons; results from decode and encode are new
        // wrappers.
        this.internalCoderResult = internalCoderResult;
    }

    public static CoderResult malformedForLength(final int length) {
        // The length must be positive, or NIO throws IllegalArgumentException.
        return new CoderResult(java.nio.charset.CoderResult.malformedForLength(length));
    }

    public static CoderResult unmappableForLength(final int length) {
        return new CoderResult(java.nio.charset.CoderResult.unmappableForLength(length));
    }

    /**
     * @return true if it s a coderresult error
     */
    public boolean isError() {
        return internalCoderResult.isError();
    }

    /**
     * @return true if it s a malformed error
     */
    public boolean isMalformed() {
        return internalCoderResult.isMalformed();
    }

    /**
     * @return true if it s overflow state
     */
    public boolean isOverflow() {
        // Test the state with these methods, not with == CoderResult.OVERFLOW, because decode and
        // encode wrap each result in a new object.
        return internalCoderResult.isOverflow();
    }

    /**
     * @return true if it s underflow state
     */
    public boolean isUnderflow() {
        return internalCoderResult.isUnderflow();
    }

    /**
     * @return true if it s an unmappable state
     */
    public boolean isUnmappable() {
        return internalCoderResult.isUnmappable();
    }

    public int length() {
        // Only valid when isError() is true; otherwise NIO throws UnsupportedOperationException.
        return internalCoderResult.length();
    }

    /**
     * throws the exception described by this result, an {@link IOException} is rethrown as a {@link NutIOException}
     */
    public void throwException() {
        EXCEPTION_THROWER.perform(internalCoderResult);
    }

    @Override
    public java.nio.charset.CoderResult unbox() {
        return this.internalCoderResult;
    }

    @Override
    public String toString() {
        return this.internalCoderResult.toString();
    }
}
