/*
 * Provides static factories for exception transformers, lambdas that take a source and an
 * intermediate exception. Each transformer returns a NutException from the mapper only when the
 * source is an instance of the class the supplier gives; otherwise it returns null. The class
 * supplier is called again on every invocation. The factories differ in which exception's message
 * reaches the mapper and in whether an unknown-error check is applied first.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.core._Helper;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.core._L_L_IExceptionMapper;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.function.bi._IExceptionTransformer;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.reflect._L_IClazz;
import nut.java.portable.reflect.common.AccessPoint;

public class ExceptionTransformers extends _Helper {
    @AccessPoint
    protected ExceptionTransformers() {
    }

    public static <T extends _L_IClazz<Exception>> _IExceptionTransformer sourceMessage(_ISupplier<T> exceptionClassSupplier, _L_L_IExceptionMapper<NutException> exceptionMapper) {
        return (source, intermediate) -> {
            // Sources that the exception factory reports as unknown errors yield null before the
            // class test.
            if (_HandlerException.factory().isUnknownError(source))return null;
            // The mapper receives the source's own message together with the source as the cause
            // argument.
            return exceptionClassSupplier.doProcess().isInstance(source)
                    ? exceptionMapper.exec(source.getMessage(), source) : null;
        };
    }

    public static <T extends _L_IClazz<Exception>> _IExceptionTransformer intermediateMessage(_ISupplier<T> exceptionClassSupplier, _L_L_IExceptionMapper<NutException> exceptionMapper) {
        return (source, intermediate) -> {
            // The unknown-error check here is on the intermediate exception, while the class test
            // below still uses the source.
            if (_HandlerException.factory().isUnknownError(intermediate))return null;
            return exceptionClassSupplier.doProcess().isInstance(source)
                    ? exceptionMapper.exec(intermediate.getMessage(), source) : null;
        };
    }

    public static <T extends _L_IClazz<Exception>> _IExceptionTransformer targetMessage(_ISupplier<T> exceptionClassSupplier, _L_L_IExceptionMapper<NutException> exceptionMapper) {
        // No unknown-error check is made, and the mapper is applied through
        // _HandlerException.newInstance with only the source, not through a message.
        return (source, intermediate) -> exceptionClassSupplier.doProcess().isInstance(source)
                    ? _HandlerException.newInstance(exceptionMapper,source) : null;
    }
}
