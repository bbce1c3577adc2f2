/*
 * Marker annotation with no members. It is kept at runtime, allowed only on types and inherited by
 * subclasses, so reflection finds it on an annotated class and on any class extending it.
 */
package nut.java.portable.lib.common.global.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nut.java.portable.reflect.common.API;

@API
@Documented
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface NullGlobalProperties {




}//i
