/*
 * Adapts a QName-keyed entry to a String key by exposing only the local name; values are read and
 * written through to the wrapped entry, so changes show in the original.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.util.entry.core.Entry;

public class XMLStringEntry<A> extends Entry<String, A> {
    private final Entry<QName, A> internalEntry;

    @Override
    public A getValue() {
        return this.internalEntry.getValue();
    }

    @Override
    public void setValue(A value) {
        this.internalEntry.setValue(value);
    }

    /**
     * Creates a new instance of {@link XMLStringEntry}.
     *
     * @param internalEntry must not be {@code null}.
     */
    public XMLStringEntry(final Entry<QName, A> internalEntry) {
        // A null entry is rejected here, so key and value calls never meet a null wrapped entry.
        this.internalEntry = _HandlerObject.requireNonNull(internalEntry);
    }

    @Override
    public String key() {
        // The prefix is dropped, so entries keyed "a:x" and "b:x" both report "x".
        return this.internalEntry.key().localName();
    }

    @Override
    public boolean isKeyOnly() {
        return this.internalEntry.isKeyOnly();
    }

}
