/*
 * Combines the XML node contract with the generic root contract so that one value can act as a
 * document root.
 */
package nut.java.portable.lib.common.serialize.xml;

import nut.java.portable.lib.common.serialize.core._ISObjectRoot;

public interface _IXMLRoot extends _IXMLObject, _ISObjectRoot<_IXMLObject> {
}
