/*
 * Runtime-retained field annotation holding one int that sets the field's position in an ordering,
 * readable by reflection at run time.
 */
package nut.java.portable.lib.common.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nut.java.portable.reflect.common.API;

/**
 * 单整数属性注解, 用于为字段指定顺序
 */
@API
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Order {
    int value();
}
