/*
 * Factory that supplies a fresh root for building CSV content.
 */
package nut.java.portable.lib.common.serialize.csv;

import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.reflect.common.AccessPoint;

public interface _ICSVFactory extends _IFactory {

    @AccessPoint
    _ICSVRoot newCsvRoot();

}
