/*
 * Factory contract with one access-point method that returns a new JSON root object.
 */
package nut.java.portable.lib.common.serialize.json;

import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.reflect.common.AccessPoint;

public interface _IJSONFactory extends _IFactory {
    @AccessPoint
    _IJSONRoot newJsonRoot();
}
