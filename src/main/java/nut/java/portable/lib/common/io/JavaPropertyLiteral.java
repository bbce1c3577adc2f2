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
public class JavaPropertyLiteral
        extends _Odd
        implements JavaProperty {

    private final String key;
    private final String value;

    public JavaPropertyLiteral(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(final Object obj) {
        return (this == obj
                || _L_HandlerOptional.ofNullable(obj).filterInstanceCast(_L_HandlerClazz.of(JavaProperty.class)).filter(
                        other -> _L_HandlerObject.equals(key(), other.key()) && _L_HandlerObject.equals(value(), other.value()))
                .isPresent());
    }

    @Override
    public int hashCode() {
        return _L_HandlerEntry.hash(_L_HandlerEntry.of("key", this.key()),
                _L_HandlerEntry.of("value", this.value()));
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return JavaProperty.class;
    }

    @Override
    public String key() {
        return this.key;
    }

    @Override
    public String value() {
        return this.value;
    }
}
