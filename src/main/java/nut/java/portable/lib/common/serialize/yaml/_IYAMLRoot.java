/*
 * Joins the YAML object and serialization-root contracts into one root type, adding no members.
 */
package nut.java.portable.lib.common.serialize.yaml;

import nut.java.portable.lib.common.serialize.core._ISObjectRoot;

public
interface _IYAMLRoot
extends _IYAMLObject, _ISObjectRoot<_IYAMLObject>
{

}
