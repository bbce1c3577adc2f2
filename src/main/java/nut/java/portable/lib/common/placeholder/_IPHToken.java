/*
 * One piece of a parsed template, rendered to a string from a context when the template is
 * written.
 */
package nut.java.portable.lib.common.placeholder;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.reflect.common.AccessPoint;

public interface _IPHToken extends _I {
    /**
     * token is literal or dynamic.
     */
    @AccessPoint
    boolean isLiteral();
    String computeValue(_IPHContext context);
}
