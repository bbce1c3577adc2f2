/*
 * Presents a QName-keyed map as a map with String keys by delegating state to the inner map and
 * wrapping its entry set in XMLStringEntrySet. Each api call wraps this view in APIMap, so the
 * data stays in the inner map.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import java.util.Map;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core.APIMap;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.reflect.common.API;

@API
public class XMLStringMap<A> extends _Object implements _IMap<String, A> {
    /**
     * Holds all entries; this object only translates keys.
     */
    private final _IMap<QName, A> internalMap;

    @Override
    public State getState() {
        return this.internalMap.getState();
    }

    @Override
    public void setState(final State state) {
        this.internalMap.setState(state);
    }

    /**
     * Creates a new instance of {@link XMLStringMap}.
     *
     * @param internalMap must not be {@code null}.
     */
    public XMLStringMap(final _IMap<QName, A> internalMap) {
        this.internalMap = internalMap;
    }

    @Override
    public Map<String, A> api() {
        return new APIMap<>(this);
    }

    @Override
    public _ISet<Entry<String, A>> entrySet() {
        // Each call builds a new view over the inner entry set, so a lookup by "x" reaches the
        // inner key QName(null, "x").
        return new XMLStringEntrySet<>(this.internalMap.entrySet());
    }

}
