package nut.java.portable.lib.common.core;

import java.lang.annotation.Annotation;

import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.entry._L_HandlerEntry;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Generated;

/**
 * {@link Alias}字面量
 */
@API
@Generated
public class AliasLiteral extends _Odd implements Alias {
    private final String value;

    public AliasLiteral(String value){
        this.value = value;
    }

    @Override
    public boolean equals(Object obj){
        return this == obj || _L_HandlerOptional.ofNullable(obj)
            .filterInstanceCast(_L_HandlerClazz.of(Alias.class))
            .filter(other -> _L_HandlerObject.equals(this.value(), other.value()))
            .isPresent();
    }

    @Override
    public int hashCode(){
        return _L_HandlerEntry.hash(_L_HandlerEntry.of("value", this.value()));
    }

    @Override
    public Class<? extends Annotation> annotationType(){
        return Alias.class;
    }

    @Override
    public String value(){
        return this.value;
    }
}
