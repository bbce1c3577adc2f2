/*
 * Defines a table-driven writer. write first tests the source with isDefaultAction; when that is
 * false it maps the source to a key with keyMapper and looks the key up in writeTable. It falls
 * back to defaultWriteAction when the predicate holds or the lookup gives null. The chosen action
 * runs between the before and after actions, which do nothing unless overridden, all on the single
 * target from target(). Parameters carries the nesting level, parent and options, and builds
 * indentation prefixes on demand, caching them per level in a map shared with its copies.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;

/**
 * A writer writing objects of type {@code TSource} to a target of type {@code TTarget}.<br>
 * {@link #write(Object, Parameters)} runs the action of {@link #writeTable()} found by {@link #keyMapper()},
 * surrounded by {@link #beforeWriteAction()} and {@link #afterWriteAction()}.
 *
 * @see CommonStringWriter
 */
public interface _IStringWriter<TSource, TTarget, TParameters extends _IStringWriter.Parameters<TSource, TParameters>, TKey>
        extends _I {

    /**
     * Parameters passed to every action of a writer.<br>
     * Copies are made through the getters, so a copy keeps what an overriding getter returns.
     */
    abstract class Parameters<TSource, TParameters extends Parameters<TSource, TParameters>> extends _Object {
        /**
         * Indentation unit of {@link #currentPrefix(boolean)}.
         */
        private static final String INDENTATION = "  ";

        /**
         * These three are copied by the copy constructor through their getters.
         */
        private final int level;
        private final TSource parent;
        private final _IOrderedSet<_IWriteOption> optionSet;
        /**
         * Prefixes by level, shared by all copies.
         */
        private final _IMap<Integer, String> prefixMap;

        public Parameters(int level, TSource parent, _IOrderedSet<_IWriteOption> optionSet, _IMap<Integer, String> prefixMap) {
            this.level = level;
            this.parent = parent;
            this.optionSet = optionSet;
            this.prefixMap = prefixMap;
        }

        /**
         * Copies level, parent and options through their getters but takes the same prefixMap
         * object, so every copy fills and reads one cache.
         */
        public Parameters(TParameters other) {
            this.level = other.level();
            this.parent = other.parent();
            this.optionSet = other.optionSet();
            // The cast is needed because a private field cannot be read through the type variable
            // TParameters.
            this.prefixMap = ((Parameters<TSource, TParameters>) other).prefixMap;
        }

        public int level() {
            return this.level;
        }

        public TSource parent() {
            return this.parent;
        }

        public _IOrderedSet<_IWriteOption> optionSet() {
            return this.optionSet;
        }

        /**
         * Builds a new array from the option set on every call, in the set's order.
         */
        public _IWriteOption[] optionArray() {
            return optionSet().toArray(_IWriteOption[]::new);
        }

        public boolean containsPrettyOption() {
            return optionSet().contains(StandardWriteOption.PRETTY);
        }

        /**
         * @param force whether the prefix is returned without {@link StandardWriteOption#PRETTY}.
         * @return a newline followed by the indentation of the current level, or {@code ""}.
         */
        public String currentPrefix(boolean force) {
            // With neither force nor PRETTY the prefix is empty, so compact output gets no
            // newlines and no indentation.
            if (!force && !containsPrettyOption()) {
                return "";
            }
            // Built once per level and then reused. For example, level 2 yields the newline
            // followed by four spaces, stored under key 2 for this and every copy sharing the map.
            return this.prefixMap.computeIfAbsent(level(),
                    level -> _HandlerString.newline() + _HandlerString.repeat(INDENTATION, level));
        }

        public _IOrderedSet<_IWriteOption> computeAddedOptions(_IWriteOption... options) {
            // Passes asOrderedSet a supplier that copies the current options into a new linked
            // hash set, together with the options to add; this parameter's own set is never the
            // one handed over.
            return _HandlerCollection.asOrderedSet(
                    () -> _HandlerCollection.fill(_HandlerCollection.factory().<_IWriteOption>newLinkedHashSet(), optionSet()),
                    options);
        }

        public _IOrderedSet<_IWriteOption> computeRemovedOptions(_IWriteOption... options) {
            // Works on a fresh linked hash set copy, so removing options never alters this
            // parameter's set, and the remaining options keep their order.
            final _IOrderedSet<_IWriteOption> optionSet = _HandlerCollection.fill(
                    _HandlerCollection.factory().<_IWriteOption>newLinkedHashSet(), optionSet());
            for (_IWriteOption option : options) {
                optionSet.remove(option);
            }
            // The reduced copy is returned wrapped as unmodifiable.
            return _HandlerCollection.factory().newUnmodifiableOrderedSet(optionSet);
        }

        /**
         * All five with... methods throw NutUnsupportedOperationException here; a subclass must
         * override each one it uses.
         */
        public TParameters withParent(TSource parent) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        public TParameters withLevelDelta(int delta) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        public TParameters withAddedOptions(_IWriteOption... options) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        public TParameters withRemovedOptions(_IWriteOption... options) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        public TParameters withOptions(_IWriteOption... options) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }
    }

    /**
     * An action writing a source to a target.
     */
    @FunctionalInterface
    interface _IAction<TSource, TTarget, TParameters> extends _I {
        void write(TSource source, TTarget target, TParameters parameters);
    }

    TTarget target();

    /**
     * @return whether a source is written by {@link #defaultWriteAction()} without looking at {@link #writeTable()}.
     */
    _IPredicate<TSource> isDefaultAction();

    /**
     * Consulted only for sources that isDefaultAction rejects.
     */
    _IFunction<TSource, TKey> keyMapper();

    _IAction<TSource, TTarget, TParameters> defaultWriteAction();

    _IMap<TKey, _IAction<TSource, TTarget, TParameters>> writeTable();

    /**
     * Both hooks do nothing by default, so write runs just the chosen action unless one is
     * overridden.
     */
    default _IAction<TSource, TTarget, TParameters> beforeWriteAction() {
        return _Handler::idle;
    }

    default _IAction<TSource, TTarget, TParameters> afterWriteAction() {
        return _Handler::idle;
    }

    default void write(TSource source, TParameters parameters) {
        // Read once so the before, chosen and after actions all write to the same object.
        final TTarget target = target();
        _IAction<TSource, TTarget, TParameters> action = null;
        // When the predicate holds, neither keyMapper nor writeTable is called.
        if (!isDefaultAction().test(source)) {
            action = writeTable().find(keyMapper().exec(source));
        }
        // A null lookup result, or a skipped lookup, selects the default action.
        if (action == null) {
            action = defaultWriteAction();
        }
        // Runs in fixed order with the same parameters; an exception in one action stops those
        // after it.
        beforeWriteAction().write(source, target, parameters);
        action.write(source, target, parameters);
        afterWriteAction().write(source, target, parameters);
    }
}
