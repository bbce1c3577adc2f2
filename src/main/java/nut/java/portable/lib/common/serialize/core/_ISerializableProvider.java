/*
 * Converts in both directions between Java instances and serialized objects. serialize builds an
 * _ISObject from an instance, its declared type and a parent, and deserialize rebuilds an
 * _ISerializable from an _ISObject and a combined type, each under a transient value.
 */
package nut.java.portable.lib.common.serialize.core;

import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect.CombinedType;
import nut.java.portable.reflect.common.AccessPoint;

public interface _ISerializableProvider extends _I {

    _ISObject serialize(Object aInstance, Clazz<?> aDeclaredType, _ISObject aParent, @AccessPoint Transient.Value aTransientValue);

    _ISerializable deserialize(_ISObject aObject, CombinedType aCombinedType, @AccessPoint Transient.Value aTransientValue);

}
