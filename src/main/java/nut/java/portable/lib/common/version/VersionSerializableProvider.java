/*
 * Serialization hook that writes a Version as a single string node holding its toString text and
 * reads it back with Version.fromString. Each method handles only the Version type and returns
 * null for anything else, so other providers can handle other types.
 */
package nut.java.portable.lib.common.version;

import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect.CombinedType;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ISerializableProvider;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.AccessPoint;

@AccessPoint
public class VersionSerializableProvider extends _Object implements _ISerializableProvider {
    @Override
    public _ISObject serialize(Object object, Clazz<?> objectClass, _ISObject root, Transient.Value transientValue) {
        _ISObject child = null;
        // Matches when the declared class is Version or a supertype of it; any other class falls
        // through and returns null.
        if (objectClass.isAssignableFrom(Clazz.of(Version.class))) {
            child = root.newSString(true);
            Optional.of(object).map(Object::toString).ifPresent(child::setString);
        }
        return child;
    }

    @Override
    public _ISerializable deserialize(_ISObject sObject, CombinedType objectType, Transient.Value transientValue) {
        // Reference comparison of Clazz instances, so only an exact Version target is handled
        // here, unlike the assignability check in serialize.
        if(objectType.toClazz() == (Clazz) Clazz.of(Version.class)){
            String string = sObject.getString();
            // Inverse of serialize: the stored text is the dotted form produced by
            // Version.toString.
            return Version.fromString(string);
        }
        return null;
    }
}
