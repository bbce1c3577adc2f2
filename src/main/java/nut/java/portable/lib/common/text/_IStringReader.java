package nut.java.portable.lib.common.text;

import java.util.Map;
import java.util.TreeMap;

import nut.java.portable.lib.common.core.CommonMatcher;
import nut.java.portable.lib.common.core.CommonPattern;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.outer.string._HandlerStringFull;

/**
 * A reader turning the characters of an {@link _IStringIterator} into objects of type {@code TTarget}.<br>
 * Each call of {@link #parse(Object, Parameters)} reads one token: the action registered for it in
 * {@link #tokenTable()} (or {@link #defaultAction()}) consumes the input and returns signal flags.
 *
 * @see CommonStringReader
 */
public interface _IStringReader<TTarget, TParameters extends _IStringReader.Parameters<TTarget, TParameters>>
        extends _IStringIterator {

    /**
     * Parameters passed to every action of a reader.<br>
     * Copies are made through the getters, so a copy keeps what an overriding getter returns.
     */
    abstract class Parameters<TTarget, TParameters extends Parameters<TTarget, TParameters>> extends _Object {
        private final int level;
        private final TTarget parent;
        private final _IOrderedSet<_IReadOption> optionSet;
        private final boolean clear;

        public Parameters(int level, TTarget parent, _IOrderedSet<_IReadOption> optionSet) {
            this.level = level;
            this.parent = parent;
            this.optionSet = optionSet;
            this.clear = true;
        }

        public Parameters(TParameters other) {
            this.level = other.level();
            this.parent = other.parent();
            this.optionSet = other.optionSet();
            this.clear = other.isClear();
        }

        public int level() {
            return this.level;
        }

        public TTarget parent() {
            return this.parent;
        }

        public _IOrderedSet<_IReadOption> optionSet() {
            return this.optionSet;
        }

        /**
         * @return whether the string manager of the reader is cleared before a token is read.
         */
        public boolean isClear() {
            return this.clear;
        }

        public TParameters withClear(boolean clear) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        public TParameters withParent(TTarget parent) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }
    }

    /**
     * An action reading a token.
     */
    @FunctionalInterface
    interface _IAction<TTarget, TParameters> extends _I {
        /**
         * @return the signal flags of the token read.
         */
        int parse(TTarget target, TParameters parameters);
    }

    /**
     * A state of a reader.
     */
    interface _IState extends _I {
    }

    /**
     * Signals returned by the actions of a reader.
     */
    interface _ISignal extends _I {
    }

    /**
     * Phase of a token seen more than once.
     */
    class Phase extends _Enum {
        public static final Phase READY = new Phase();
        public static final Phase IN_PROGRESS = new Phase();
        public static final Phase COMPLETED = new Phase();

        protected Phase() {
        }
    }

    Phase getPhase();

    void setPhase(Phase phase);

    _IStringIterator iterator();

    _IStringManager manager();

    _IAction<TTarget, TParameters> defaultAction();

    TreeMap<_ITokenInstruction, _IAction<TTarget, TParameters>> tokenTable();

    /**
     * @return whether an action is found by the next character only.
     */
    default boolean exactMatch() {
        return false;
    }

    /**
     * @return whether the longer tokens starting with the next character are looked for first.
     */
    default boolean higherMatch() {
        return false;
    }

    /**
     * @return the characters skipped before a token.
     */
    default String ignoredTokens() {
        return "";
    }

    default void reset() {
        setPhase(Phase.READY);
        manager().clear();
    }

    /**
     * Reads one token.
     *
     * @return the signal flags of the action run, 0 when only ignored characters were left.
     */
    default int parse(TTarget target, TParameters parameters) {
        final String ignoredTokens = ignoredTokens();
        while (hasNext() && _HandlerString.contains(ignoredTokens, peekNext())) {
            if (hasNextNewline()) {
                nextNewline();
            } else {
                next();
            }
        }
        if (parameters.isClear()) {
            manager().clear();
        }
        if (!hasNext()) {
            return 0;
        }
        _IAction<TTarget, TParameters> action = null;
        if (exactMatch()) {
            final _ITokenInstruction token = TokenInstructions.ofCharacter(peekNext());
            if (higherMatch()) {
                for (Map.Entry<_ITokenInstruction, _IAction<TTarget, TParameters>> entry
                        : tokenTable().tailMap(token, false).entrySet()) {
                    if (!_HandlerString.startsWith(entry.getKey().stringValue(), token.stringValue())) {
                        break;
                    }
                    if (entry.getKey().matches(this)) {
                        // the longest matching token comes last
                        action = entry.getValue();
                    }
                }
            }
            if (action == null) {
                action = tokenTable().get(token);
            }
        } else {
            for (Map.Entry<_ITokenInstruction, _IAction<TTarget, TParameters>> entry
                    : tokenTable().descendingMap().entrySet()) {
                if (entry.getKey().matches(this)) {
                    action = entry.getValue();
                    break;
                }
            }
        }
        if (action == null) {
            action = defaultAction();
        }
        final int offset = offset();
        final int flags = action.parse(target, parameters);
        if (offset() != offset) {
            // a token seen again without being consumed keeps its phase
            setPhase(Phase.READY);
        }
        return flags;
    }

    /**
     * Checks that nothing but ignored characters is left after the target was read.
     *
     * @return the target
     */
    default TTarget finish(TTarget target, TParameters parameters) {
        final String ignoredTokens = ignoredTokens();
        while (hasNext() && _HandlerString.contains(ignoredTokens, peekNext())) {
            if (hasNextNewline()) {
                nextNewline();
            } else {
                next();
            }
        }
        if (hasNext()) {
            throw newException(newExceptionParameters());
        }
        return target;
    }

    default boolean containsSignal(int flags, int signal) {
        return (flags & signal) == signal;
    }

    default boolean isInteger(String token) {
        return _HandlerStringFull.isInteger(token);
    }

    default boolean isDecimal(String token) {
        return _HandlerStringFull.isDecimal(token);
    }

    default boolean isBoolean(String token) {
        return _HandlerStringFull.isBoolean(token);
    }

    /**
     * @return parameters of an unexpected token exception at the current position.
     */
    default NutParseException.Parameters newExceptionParameters() {
        final NutParseException.Parameters parameters = new NutParseException.Parameters()
                .setLine(line())
                .setColumn(column());
        if (hasNext()) {
            parameters.setCharacter(peekNext());
        }
        return parameters;
    }

    default NutParseException newException(NutParseException.Parameters parameters) {
        return _HandlerException.newOptionInstance(NutParseException::new,
                parameters.getOption(),
                parameters.getCause(),
                parameters.toArguments());
    }

    default NutParseException newException(Exception e) {
        if (e instanceof NutParseException) {
            return (NutParseException) e;
        }
        return newException(newExceptionParameters().setCause(e));
    }

    /**
     * @return an exception located at the last mark.
     */
    default NutParseException newExceptionAtMark(NutParseException.Parameters parameters) {
        resetToMark();
        parameters.setLine(line()).setColumn(column());
        return newException(parameters);
    }

    @Override
    default int offset() {
        return iterator().offset();
    }

    @Override
    default void mark() {
        iterator().mark();
    }

    @Override
    default void resetToMark() {
        iterator().resetToMark();
    }

    @Override
    default _IStringIterator._IColumnList columns() {
        return iterator().columns();
    }

    @Override
    default char current() {
        return iterator().current();
    }

    @Override
    default char next() {
        return iterator().next();
    }

    @Override
    default char prev() {
        return iterator().prev();
    }

    @Override
    default char peek(int offset) {
        return iterator().peek(offset);
    }

    @Override
    default boolean has(int offset) {
        return iterator().has(offset);
    }

    @Override
    default boolean isReverse() {
        return iterator().isReverse();
    }

    @Override
    default void reverse() {
        iterator().reverse();
    }

    @Override
    default void forward() {
        iterator().forward();
    }

    @Override
    default CommonMatcher toMatcher(CommonPattern pattern) {
        return iterator().toMatcher(pattern);
    }

    @Override
    default int read(int count) {
        return iterator().read(count);
    }
}
