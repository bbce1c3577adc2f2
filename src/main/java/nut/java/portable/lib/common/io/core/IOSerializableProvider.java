/*
 * Converts Path and Charset values to and from string nodes of the serialization tree. serialize
 * stores the value's toString in a new string child of root, and deserialize rebuilds the value
 * from that string with Path.of or Charset.forName. Both methods return null for any other type.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect.CombinedType;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ISerializableProvider;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * Провайдер сериализации для объектов ввода-вывода
 */
@AccessPoint
public class IOSerializableProvider extends _Object implements _ISerializableProvider {

  @Override
  public _ISObject serialize(
      final Object object,
      final Clazz<?> objectClass,
      final _ISObject root,
      final Transient.Value transientValue
  ) {
    // Stays null unless one of the branches below matches, and that null is the result for classes
    // this provider does not handle.
    _ISObject child = null;
    // Passes when objectClass is Path itself or a type Path can be assigned to.
    if (objectClass.isAssignableFrom(Clazz.of(Path.class))) {
      child = root.newSString(true);
      Optional
          .of(object)
          .map(Object::toString)
          .ifPresent(child::setString)
      ;
    } else if (objectClass.isAssignableFrom(Clazz.of(Charset.class))) {
      child = root.newSString(true);
      Optional
          .of(object)
          .map(Object::toString)
          .ifPresent(child::setString)
      ;
    }

    return child;
  }

  @SuppressWarnings({ "unchecked",
      "rawtypes"
  })
  @Override
  public _ISerializable deserialize(
      final _ISObject sObject,
      final CombinedType objectType,
      final Transient.Value transientValue
  ) {
    // Matches only the exact Path or Charset type, unlike the assignability test in serialize.
    if (objectType.toClazz() == Clazz.of(Path.class)) {
      return Path.of(sObject.getString());
    } else if (objectType.toClazz() == Clazz.of(Charset.class)) {
      return Charset.forName(sObject.getString());
    }

    return null;
  }
}
