/*
 * Factory contract whose single access point creates a YAML root object.
 */
package nut.java.portable.lib.common.serialize.yaml;

import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.reflect.common.AccessPoint;

public
interface // FACTORY
	_IYAMLFactory
extends _IFactory
{
	@AccessPoint
	_IYAMLRoot
	newYamlRoot();
}
