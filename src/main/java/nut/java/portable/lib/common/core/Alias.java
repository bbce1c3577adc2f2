/*
 * Runtime-retained field annotation holding one string, read by reflection at run time, that
 * stands in for the field's property name.
 */
package nut.java.portable.lib.common.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nut.java.portable.reflect.common.API;

/**
 * 单字符串属性注解, 用于代指属性名称
 */
@API
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Alias {
    String value();
}
