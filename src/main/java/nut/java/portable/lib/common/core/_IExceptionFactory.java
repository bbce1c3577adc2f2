/*
 * Default overloads fill in an absent option and cause with null, then delegate to the
 * four-argument newOptionInstance(mapper, option, cause, args) or the three-argument
 * newMessageInstance(mapper, message, cause). Those general forms are not defined here, so
 * implementations must supply them.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IExceptionFactory;
import nut.java.portable.lib.common.lite.lite.core._L_L_IExceptionMapper;
import nut.java.portable.lib.common.lite.lite.exception.NutException;

/**
 * 异常构造接口
 */
public interface _IExceptionFactory extends _IService, _L_IExceptionFactory {
    // ********************************* newInstance *********************************
    @Override
    default <T extends NutException> T newInstance(_L_L_IExceptionMapper<T> exceptionMapper, Object... args){
        // Option and cause are both null here, and args pass through as the same array.
        return this.newOptionInstance(exceptionMapper, null, null, args);
    }

    @Override
    default <T extends NutException> T newInstance(_L_L_IExceptionMapper<T> exceptionMapper, Throwable cause, Object... args){
        return this.newOptionInstance(exceptionMapper, null, cause, args);
    }

    // ********************************* newOptionInstance *********************************
    @Override
    default <T extends NutException> T newOptionInstance(_L_L_IExceptionMapper<T> exceptionMapper, String option, Object... args){
        // The null lands in the cause slot because, with args passed as an array, the
        // four-parameter overload matches by fixed arity before any varargs form is considered.
        return this.newOptionInstance(exceptionMapper, option, null, args);
    }

    // ********************************* newMessageInstance *********************************
    @Override
    default <T extends NutException> T newMessageInstance(_L_L_IExceptionMapper<T> exceptionMapper, String message){
        // Passes a null cause, so only the message differs from the general form.
        return this.newMessageInstance(exceptionMapper, message, null);
    }
}
