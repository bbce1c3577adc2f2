/*
 * Presents a set of QName-keyed entries as a set with String keys. Reads wrap each inner entry in
 * XMLStringEntry, while lookups and writes turn the String key into a QName with a null prefix and
 * that local name. The state object belongs to the inner set, so views over the same set share it,
 * and each mutating call checks it first.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import java.util.Set;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.util.collection.core.APISet;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

@API
public class XMLStringEntrySet<A> extends _Object implements _ISet<Entry<String, A>> {
    /**
     * Every operation delegates here; no entries are stored in this object.
     */
    private final _ISet<Entry<QName, A>> internalSet;

    public static class Iterator<A>
            extends _Object
            implements _IIterator<Entry<String, A>> {

        /**
         * Kept only so that remove can check the shared state before changing anything.
         */
        private final _ISet<Entry<QName, A>> internalSet;
        private final _IIterator<Entry<QName,A>> internalIterator;

        /**
         * Creates a new instance of {@link Iterator} using a {@code parent}
         * and its original {@link _IIterator}, delivered as the second parameter.
         *
         * @param internalSet must not be {@code null}.
         * @param internalIterator must not be {@code null}.
         */
        public Iterator(final _ISet<Entry<QName, A>> internalSet, final _IIterator<Entry<QName, A>> internalIterator) {
            this.internalSet = internalSet;
            this.internalIterator = internalIterator;
        }

        @Override
        public Entry<String, A> next() {
            // Each call builds a new wrapper, so repeated iteration yields distinct wrapper
            // objects over the same inner entries.
            return new XMLStringEntry<>(this.internalIterator.next());
        }

        @Override
        public boolean hasNext() {
            return this.internalIterator.hasNext();
        }

        @Override
        public void remove() {
            // The state check runs before the inner removal, which happens only when the state
            // reports mutable.
            if(this.internalSet.getState().throwIfImmutable().isMutable()) {
                this.internalIterator.remove();
            }
        }

    }

    public static class Spliterator<A>
            extends _Object
            implements _ISpliterator<Entry<String, A>> {

        private final _ISpliterator<Entry<QName, A>> internalSpliterator;

        /**
         * Creates a new instance of {@link Spliterator} wrapping the given
         * original {@link _ISpliterator}.
         *
         * @param internalSpliterator must not be {@code null}.
         */
        public Spliterator(final _ISpliterator<Entry<QName, A>> internalSpliterator) {
            this.internalSpliterator = internalSpliterator;
        }

        @Override
        public boolean tryAdvanceNut(final _IConsumer<Entry<String, A>> action) {
            // Entries are wrapped one at a time as they reach the action, not copied ahead.
            return this.internalSpliterator.tryAdvanceNut(entry -> action.perform(new XMLStringEntry<>(entry)));
        }

        @Override
        public _ISpliterator<Entry<String, A>> trySplit() {
            final _ISpliterator<Entry<QName, A>> split = this.internalSpliterator.trySplit();
            // A null split from the inner spliterator means no split and is passed on as null.
            return split == null ? null : new Spliterator<>(split);
        }

        @Override
        public int characteristics() {
            // Characteristics and size estimate are forwarded unchanged, since wrapping keeps the
            // entry count one to one.
            return this.internalSpliterator.characteristics();
        }

        @Override
        public long estimateSize() {
            return this.internalSpliterator.estimateSize();
        }

    }

    @Override
    public State getState() {
        return this.internalSet.getState();
    }

    @Override
    public void setState(final State state) {
        this.internalSet.setState(state);
    }

    /**
     * Creates a new instance of {@link XMLStringEntrySet}.
     *
     * @param internalSet must not be {@code null}.
     */
    public XMLStringEntrySet(final _ISet<Entry<QName, A>> internalSet) {
        this.internalSet = internalSet;
    }

    @Override
    public _IIterator<Entry<String, A>> iterator() {
        // The inner set is cast to _IIterable to reach its iterator, which is paired with the set
        // so that remove can check its state.
        return new Iterator<>(this.internalSet, ((_IIterable) this.internalSet).iterator());
    }

    @Override
    public _ISpliterator<Entry<String, A>> spliterator() {
        return new Spliterator<>(((_IIterable) this.internalSet).spliterator());
    }

    @Override
    public int size() {
        return this.internalSet.size();
    }

    @Override
    public void clear() {
        if(this.getState().throwIfImmutable().isMutable()) {
            this.internalSet.clear();
        }
    }

    @Override
    public boolean isOrdered() {
        return this.internalSet.isOrdered();
    }

    @Override
    public Entry<String, A> find(final Entry<String, A> o) {
        // The key is turned into a key-only entry, so "item" is looked up as QName(null, "item"),
        // and the value is ignored.
        final Entry<QName, A> entry = this.internalSet.find(Entry.ofKey(QName.of(null, o.key())));
        return entry == null ? null : new XMLStringEntry<>(entry);
    }

    @Override
    public boolean contains(final Entry<String, A> o) {
        // Only the key takes part in the lookup; two entries with the same key but different
        // values count as contained.
        return this.internalSet.contains(Entry.ofKey(QName.of(null, o.key())));
    }

    @Override
    public boolean add(final Entry<String, A> o) {
        if(this.getState().throwIfImmutable().isMutable()) {
            // Key and value are copied into a new inner entry, so later setValue calls on the
            // argument do not reach the set.
            return this.internalSet.add(Entry.of(QName.of(null, o.key()), o.getValue()));
        }
        return false;
    }

    @Override
    public boolean remove(final Entry<String, A> o) {
        if(this.getState().throwIfImmutable().isMutable()) {
            // Removal matches on the key alone, through a key-only entry with a null prefix.
            return this.internalSet.remove(Entry.ofKey(QName.of(null, o.key())));
        }
        return false;
    }

    @Override
    public Set<Entry<String, A>> api() {
        // Wraps this view in APISet to give a standard Set over the same data.
        return new APISet<>(this);
    }

}
