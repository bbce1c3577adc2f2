/*
 * Stores global properties as named children of a serialized-object tree and converts values to
 * and from that tree. findProperty and putProperty find the holding object through propertyObject,
 * and writes create it in an empty root through mutablePropertyObject. putNode caches every node
 * in this tree's root before attaching it. mergeProperties copies another service's children in,
 * but first scans every class in Clazz.pool() for static metadata fields marked
 * @GlobalPropertyOverride(false) and keeps the local values of those names.
 */
package nut.java.portable.lib.common.global.core;

import java.io.Serializable;

import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect.Field;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.GlobalPropertyOverride;

/**
 * global properties held in an {@link _ISObject} (a root or an object), one child per {@link GlobalPropertyMetadata#name()}
 */
public class _ConcreteGlobalService extends _Object implements _IGlobalService {

    /**
     * This may be a root or a plain object; all reads and writes go through propertyObject so both
     * shapes work.
     */
    private final _ISObject properties;

    public _ConcreteGlobalService(final _ISObject properties) {
        // A null tree fails here at construction instead of at the first property access.
        this.properties = _HandlerObject.requireNonNull(properties);
    }

    /**
     * the object holding the properties (the child of a root), null for an empty root
     */
    protected static _ISObject propertyObject(final _ISObject properties) {
        // For a root, the child holds the properties; any other object holds them itself.
        return properties.isRoot() ? properties.getChild() : properties;
    }

    /**
     * the object holding the properties, created in an empty root
     */
    protected _ISObject mutablePropertyObject() {
        // Only an empty root gets a new child object; an existing child or a plain object is
        // returned as is.
        if (properties.isRoot() && properties.getChild() == null) {
            properties.putObject(false);
        }
        return propertyObject(properties);
    }

    /**
     * names of the properties declared by a static field annotated with {@code @GlobalPropertyOverride(false)}
     * in the classes known to {@link Clazz#pool()}
     */
    protected _ISet<String> nonOverridableNames() {
        // This set is rebuilt on every call, so each merge rescans the whole class pool.
        final _ISet<String> names = _HandlerCollection.factory().newHashSet();
        final Clazz<GlobalPropertyOverride> overrideClazz = Clazz.of(GlobalPropertyOverride.class);
        // The pool values are copied to an array before the loop, and the loop works on that copy.
        for (final Object clazz : Clazz.pool().values().toArray()) {
            for (final java.lang.reflect.Field field : ((Clazz<?>) clazz).unbox().getDeclaredFields()) {
                // Only static fields typed exactly as GlobalPropertyMetadata count, because their
                // value is read with a null receiver below.
                if (field.getType() == GlobalPropertyMetadata.class && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    final Field nutField = new Field(field);
                    final GlobalPropertyOverride override = nutField.annotation(overrideClazz);
                    // Fields whose access cannot be enabled are skipped instead of failing. A
                    // field holding null adds no name, because of the Optional below.
                    if (override != null && !override.value() && field.trySetAccessible()) {
                        Optional.ofNullable(nutField.get(null))
                                .map(metadata -> ((GlobalPropertyMetadata<?>) metadata).name())
                                .ifPresent(names::add);
                    }
                }
            }
        }
        return names;
    }

    @Override
    public <T> Optional<T> findProperty(final GlobalPropertyMetadata<T> metadata) {
        final _ISObject propertyObject = propertyObject(properties);
        // A root without a child, a missing name and an explicit null node all give an empty
        // Optional.
        final _ISObject node = propertyObject == null ? null : propertyObject.findObject(metadata.name());
        if (node == null || node.isNull()) {
            return Optional.empty();
        }
        // The node is deserialized with the Clazz of the metadata's type, and the result is then
        // cast to that type.
        final Clazz<? extends Serializable> clazz = _HandlerObject.cast(Clazz.of(metadata.clazz()));
        return Optional.ofNullable(metadata.clazz().cast(_HandlerSObject.factory().deserialize(node, clazz)));
    }

    @Override
    public <T> void putProperty(final GlobalPropertyMetadata<T> metadata, final T value) {
        // The holding object is created before the null check, so even removing an absent name
        // leaves an empty root with a child object.
        final _ISObject propertyObject = mutablePropertyObject();
        // A null value removes the entry; the containsKey test keeps removal of a missing name a
        // no-op.
        if (value == null) {
            if (propertyObject.containsKey(metadata.name())) {
                propertyObject.removeObject(metadata.name(), false);
            }
            return;
        }
        final _ISObject serialized = _HandlerSObject.factory().serialize((Serializable) value);
        // A serialized root is unwrapped to its child, so the stored node is the value itself and
        // not a nested root.
        putNode(propertyObject, metadata.name(), serialized.isRoot() ? serialized.getChild() : serialized);
    }

    /**
     * copies every property of <code>other</code>, replacing existing ones except those marked {@code @GlobalPropertyOverride(false)}
     */
    @Override
    public void mergeProperties(final _IGlobalService other) {
        final _ISObject otherObject = propertyObject(_HandlerObject.requireNonNull(other).properties());
        // Returns early when the other service has no properties, or when it holds the very object
        // this service reads (including a merge with itself).
        if (otherObject == null || otherObject == propertyObject(properties)) {
            return;
        }
        final _ISObject propertyObject = mutablePropertyObject();
        final _ISet<String> nonOverridableNames = nonOverridableNames();
        for (final Entry<String, _ISObject> entry : otherObject.<_ISObject>mappingObjects().entrySet()) {
            // Example: with "port" non-overridable and present here, merging "port" and "host"
            // replaces only "host". If "port" is absent here, it is copied.
            if (!propertyObject.containsKey(entry.key()) || !nonOverridableNames.contains(entry.key())) {
                putNode(propertyObject, entry.key(), entry.getValue());
            }
        }
    }

    /**
     * puts a copy of <code>node</code> (transferred into this tree) under <code>name</code>
     */
    protected void putNode(final _ISObject propertyObject, final String name, final _ISObject node) {
        // The node goes through this tree's root cacheSObject before being put, so a node from
        // another tree is not attached directly.
        propertyObject.putSObject(name, properties.root().cacheSObject(node), false, true);
    }

    @Override
    public _ISObject properties() {
        return properties;
    }
}
