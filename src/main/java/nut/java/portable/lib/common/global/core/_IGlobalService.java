package nut.java.portable.lib.common.global.core;

import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.core._IService;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.util.optional.Optional;

/**
 * global properties: a tree of serialized values keyed by {@link GlobalPropertyMetadata#name()}
 */
public interface _IGlobalService extends _IService {

    /**
     * finds and deserializes the property described by <code>metadata</code>
     */
    <T> Optional<T> findProperty(GlobalPropertyMetadata<T> metadata);

    /**
     * serializes and puts (replacing) the property described by <code>metadata</code>
     */
    <T> void putProperty(GlobalPropertyMetadata<T> metadata, T value);

    /**
     * puts every property of <code>other</code> into this service
     */
    void mergeProperties(_IGlobalService other);

    /**
     * the property tree
     */
    _ISObject properties();
}
