package nut.java.portable.lib.common.io;

import java.lang.annotation.Annotation;

import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.entry._L_HandlerEntry;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Generated;

@API
@Generated
public class LogLevelLiteral
        extends _Odd
        implements LogLevel {

    private final int value;

    public LogLevelLiteral(final int value) {
        this.value = value;
    }

    @Override
    public boolean equals(final Object obj) {
        return (this == obj
                || _L_HandlerOptional.ofNullable(obj).filterInstanceCast(_L_HandlerClazz.of(LogLevel.class))
                .filter(other -> _L_HandlerObject.equals(Integer.valueOf(value()), Integer.valueOf(other.value())))
                .isPresent());
    }

    @Override
    public int hashCode() {
        return _L_HandlerEntry.hash(_L_HandlerEntry.of("value", this.value()));
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return LogLevel.class;
    }

    @Override
    public int value() {
        return this.value;
    }

}
