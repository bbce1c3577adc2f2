package nut.java.portable.lib.common.lite.core;

import java.io.Serializable;

import nut.java.portable.reflect.common.API;

/**
 * The `_L_ISerializable` interface extends the `_L_I` and `Serializable` interfaces, indicating that classes implementing this interface can be both serialized and deserialized.
 **/
@API
public interface _L_ISerializable extends _L_I, Serializable {
}
