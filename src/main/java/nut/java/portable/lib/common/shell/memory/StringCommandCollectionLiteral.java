package nut.java.portable.lib.common.shell.memory;

import java.lang.annotation.Annotation;

import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.entry._L_HandlerEntry;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Generated;

@Generated
@API
public class StringCommandCollectionLiteral extends _Odd
        implements StringCommandCollection {
    // ******************************************************************************

    private final String value;

    public StringCommandCollectionLiteral(String value) {
        this.value = value;
    }

    // ******************************************************************************

    @Override
    public boolean equals(Object obj) {
        return
                this == obj
                        ||
                        _L_HandlerOptional.ofNullable(obj)
                                .filterInstanceCast(_L_HandlerClazz.of(StringCommandCollection.class))
                                .filter(annotation ->
                                        _L_HandlerObject.equals(value(), annotation.value()))
                                .isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerEntry.hash(
                _L_HandlerEntry.of("value", value())
        );
    }

    // ******************************************************************************

    @Override
    public Class<? extends Annotation> annotationType() {
        return StringCommandCollection.class;
    }

    @Override
    public String value() {
        return this.value;
    }
}
