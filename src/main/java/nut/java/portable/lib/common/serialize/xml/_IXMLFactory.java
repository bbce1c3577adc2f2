/*
 * Factory contract that supplies fresh, empty XML document roots.
 */
package nut.java.portable.lib.common.serialize.xml;

import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.reflect.common.AccessPoint;

public interface _IXMLFactory extends _IFactory {

	@AccessPoint
	_IXMLRoot newXmlRoot();
}
