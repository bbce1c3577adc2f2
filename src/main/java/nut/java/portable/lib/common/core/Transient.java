/*
 * Runtime-retained field annotation whose enum value marks a field as transient under one of three
 * modes: ALWAYS, NEVER or EMPTY.
 */
package nut.java.portable.lib.common.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nut.java.portable.reflect.common.API;

/**
 * 单枚举属性注解, 用于标记属性为瞬时值
 */
@API
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Transient {
    Value value() default Value.ALWAYS;

    enum Value {
        ALWAYS,
        NEVER,
        EMPTY
    }
}
