// Stand-in for the annotation of the same name in nut.java.portable.reflect.common, the author's other library, which cannot be had here.
package nut.java.portable.reflect.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface API {
}
