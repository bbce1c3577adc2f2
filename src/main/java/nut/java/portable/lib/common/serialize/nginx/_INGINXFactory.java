/*
 * Factory contract with one access-point method that returns a new nginx-format root object.
 */
package nut.java.portable.lib.common.serialize.nginx;

import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.reflect.common.AccessPoint;

public interface _INGINXFactory extends _IFactory {
    @AccessPoint
    _INGINXRoot newNginxRoot();
}
