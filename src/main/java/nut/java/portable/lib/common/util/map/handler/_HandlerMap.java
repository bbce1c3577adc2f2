/*
 * Static helpers that build read-only maps. Each helper gets a backing map from a supplier, or
 * from the factory's hash or linked-hash map by default, and copies the given entries or map into
 * it with the inherited fill. The filled map is then wrapped by the factory's unmodifiable view.
 * The factory and the empty maps come from instanceFactory().sharedInstance, keyed by interface
 * type and, for the empty maps, by the name "empty".
 */
package nut.java.portable.lib.common.util.map.handler;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.util.map._L_HandlerMap;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core.SingletonMap;
import nut.java.portable.lib.common.util.map.core.SingletonOrderedMap;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.core._IMapFactory;
import nut.java.portable.lib.common.util.map.core._IOrderedMap;
import nut.java.portable.reflect.common.API;

@API
public class _HandlerMap extends _L_HandlerMap
{
    /**
     * Protected, so only subclasses can create instances; every member shown here is static.
     */
    protected _HandlerMap()
    {
        super();
    }

    public static _IMapFactory factory()
    {
        return instanceFactory().sharedInstance(_IMapFactory.class);
    }

    @SuppressWarnings(value = {"unchecked"})
    public static <K, V> _IMap<K, V> emptyMap()
    {
        // One instance registered under "empty" serves every K and V, because the unchecked cast
        // only changes the static generic types.
        return _HandlerObject.cast(instanceFactory().sharedInstance("empty", _IMap.class));
    }

    @SuppressWarnings(value = {"unchecked"})
    public static <K, V> _IOrderedMap<K, V> emptyOrderedMap()
    {
        return _HandlerObject.cast(instanceFactory().sharedInstance("empty", _IOrderedMap.class));
    }

    public static <K, V> _IMap<K, V> singletonMap(Entry<K, V> entry)
    {
        // The single entry is held by a SingletonMap, and the unmodifiable view is placed on top
        // of it.
        return factory().newUnmodifiableMap(new SingletonMap<>(entry));
    }

    public static <K, V> _IOrderedMap<K, V> singletonOrderedMap(Entry<K, V> entry)
    {
        return factory().newUnmodifiableOrderedMap(new SingletonOrderedMap<>(entry));
    }

    @SafeVarargs
    public static <K, V> _IMap<K, V> asMap(Entry<K, V>... entries)
    {
        return asMap(factory()::newHashMap, entries);
    }

    @SafeVarargs
    public static <K, V> _IMap<K, V> asMap(_ISupplier<_IMap<K, V>> mapSupplier, Entry<K, V>... entries)
    {
        // The supplier is null-checked before it is called. Its map is filled in place and then
        // wrapped, so the result's contents depend on what that map already held plus the given
        // entries.
        return factory().newUnmodifiableMap(fill(_L_HandlerObject.requireNonNull(mapSupplier).doProcess(), entries));
    }

    @SafeVarargs
    public static <K, V> _IMap<K, V> asOrderedMap(Entry<K, V>... entries)
    {
        // This differs from asMap(Entry...) only in its default backing map, newLinkedHashMap.
        return asOrderedMap(factory()::newLinkedHashMap, entries);
    }

    @SafeVarargs
    public static <K, V> _IMap<K, V> asOrderedMap(_ISupplier<_IOrderedMap<K, V>> mapSupplier, Entry<K, V>... entries)
    {
        // The result is wrapped with newUnmodifiableMap and returned as _IMap, even though the
        // backing map is an _IOrderedMap.
        return factory().newUnmodifiableMap(
                fill(
                        _L_HandlerObject.requireNonNull(mapSupplier).doProcess(),
                        entries
                )
        );
    }

    public static <K, V> _IMap<K, V> asMap(_IMap<K, V> elements)
    {
        return asMap(factory()::newHashMap, elements);
    }

    public static <K, V> _IMap<K, V> asMap(_ISupplier<_IMap<K, V>> mapSupplier, _IMap<K, V> elements)
    {
        return factory().newUnmodifiableMap(
                fill(
                        _L_HandlerObject.requireNonNull(mapSupplier).doProcess(),
                        elements
                )
        );
    }

    public static <K, V> _IMap<K, V> asOrderedMap(_IMap<K, V> elements)
    {
        return asOrderedMap(factory()::newLinkedHashMap, elements);
    }

    public static <K, V> _IMap<K, V> asOrderedMap(_ISupplier<_IOrderedMap<K, V>> mapSupplier, _IMap<K, V> elements)
    {
        // Unlike the entries overload, this wraps with newUnmodifiableOrderedMap.
        return factory().newUnmodifiableOrderedMap(
                fill(
                        _L_HandlerObject.requireNonNull(mapSupplier).doProcess(),
                        elements
                )
        );
    }
}
