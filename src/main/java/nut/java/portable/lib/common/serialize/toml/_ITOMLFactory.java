/*
 * Factory contract for creating an empty TOML root object.
 */
package nut.java.portable.lib.common.serialize.toml;

import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.reflect.common.AccessPoint;

public interface _ITOMLFactory extends _IFactory {
	@AccessPoint
	_ITOMLRoot newTomlRoot();
}
