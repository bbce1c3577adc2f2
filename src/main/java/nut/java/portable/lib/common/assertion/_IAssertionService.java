package nut.java.portable.lib.common.assertion;

import nut.java.portable.lib.common.core._IService;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IMatcher;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.text.StandardWriteOption;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.iterator._IIterator;

/**
 * Core interface which carries out assertion tasks.
 *
 * Here are the descriptions of assertion methods:
 * <ul style="list-style-type:disc">
 * <li>{@link #assertNotNull(Object)} and
 * {@link #assertNull(Object)} assert that the given
 * Object is not/is {@code null}<br/></li>
 * <li>{@link #assertFalse(boolean)} and
 * {@link #assertTrue(boolean)} assert that the given
 * statement is false/true<br/></li>
 * <li>{@link #assertEquals(byte, byte)},
 * {@link #assertEquals(char, char)},
 * {@link #assertEquals(short, short)}
 * ,{@link #assertEquals(float, float)},
 * {@link #assertEquals(int, int)},
 * {@link #assertEquals(Object, Object)},
 * and all the corresponding not equal alternatives assert that two
 * given primitive types/Objects are equal/not equal.<br/></li>
 * <li>{@link #assertIterableEquals(nut.java.portable.lib.common.util.iterable._IIterable, nut.java.portable.lib.common.util.iterable._IIterable)}
 * and {@link #assertIterableNotEquals(nut.java.portable.lib.common.util.iterable._IIterable, nut.java.portable.lib.common.util.iterable._IIterable)}
 * assert whether given two iterables are considered equal,
 * matched by {@link #assertEquals(Object, Object)}
 * one by one.<br/></li>
 * <li>{@link #assertThrows(Clazz, _IRunnable)} and
 * {@link #assertNotThrows(nut.java.portable.lib.common.reflect.Clazz, _IRunnable)}
 * assert that the given function throws/does not throw the
 * given Throwable.<br/></li>
 * </ul>
 *
 * Every assertion fail generates an AssertionFailedError of class
 * {@code org.opentest4j.AssertionFailedError} with given error
 * messages.
 *
 */
public interface _IAssertionService extends _IService {

    /**
     * Use {@link #errorClass()} for error clazz data.
     *
     * @see #throwNewError(String)
     * @see #throwNewError(Object, Object, String)
     */
    String ERROR_CLASS_NAME = "org.opentest4j.AssertionFailedError";

    /**
     * @return the AssertionFailedError clazz, typed as AssertionError.
     */
    default Clazz<AssertionError> errorClass() {
        // The class is looked up by name on each call, so it has to be loadable at run time;
        // nothing here references it at compile time.
        return _HandlerObject.cast(Clazz.forName(ERROR_CLASS_NAME));
    }

    /**
     * Lets the given matcher test the object in asserting mode.
     *
     * @param o       the object to check
     * @param matcher the matcher that checks the object
     */
    default <T> void assertThat(T o, _IMatcher<T> matcher) {
        // The boolean result is dropped; the true flag leaves reporting a failure to the matcher
        // itself.
        matcher.test(o, true);
    }

    /**
     * A successful invocation on this method generates an {@link AssertionError } with the
     * given data.
     *
     * @param message the base error message without any extra identifier to be put into
     *                the AssertionError. May be null or blank String.
     * @throws AssertionError an error of clazz AssertionFailedError and contains given data
     * @see #errorClass()
     */
    default void throwNewError(String message) {
        // Only the single-String constructor is used, so errors built here carry no separate
        // expected or actual values.
        throw errorClass().constructor(Clazz.of(String.class))
                .newInstance(message);
    }

    /**
     * A successful invocation on this method generates an {@link AssertionError } with a
     * given data. The expected (actual) data is passed to the constructor.
     *
     * <pre>
     * {@code
     *  throwNewError("one", "two", "") -> org.opentest4j.AssertionFailedError: expected [one] but found [two]
     *  throwNewError("one", "two", "hello")  -> org.opentest4j.AssertionFailedError: hello ==> expected [one] but found [two]
     *  }
     * </pre>
     *
     * @param expected        expected value, the expected message appended/preceded is built
     *                        in the pattern "expected [%s]".
     * @param actual          actual value, the actual message appended/preceded is built in
     *                        the pattern "but found [%s]".
     * @param messagePrefixed a message to be prepended, should be in a form of preparation
     *                        to build the message in prefixed with the pattern
     *                        {@code s ! = "" ? s + " ==> " : s}.
     * @throws AssertionError an error of clazz AssertionFailedError and contains given data
     * @see #errorClass()
     */
    default void throwNewError(Object expected, Object actual, String messagePrefixed) {
        // Besides the text, expected and actual go to the constructor as separate values, so the
        // error carries them as objects and not only inside its message.
        throw errorClass().constructor(
                Clazz.asArray(String.class, Object.class, Object.class)
        ).newInstance(
                _HandlerString.buildPrefix(messagePrefixed)
                        + _HandlerString.format("expected [%s] but found [%s]", expected, actual),
                expected, actual
        );
    }

    /**
     * An invocation on this method is generally paired with a negative assertion, expecting
     * that the given data to be filtered away.
     *
     * @param nonExpected     the value that should not be found/encountered.
     * @param messagePrefixed a message to be prepended, should be in a form of preparation
     *                        to build the message in prefixed with the pattern
     *                        {@code s ! = "" ? s + " ==> " : s}.
     * @throws AssertionError an error of clazz AssertionFailedError and contains given data
     * @see #errorClass()
     * @see #throwNewError(Object, Object, String)
     */
    default void throwNewError(Object nonExpected, String messagePrefixed) {
        // %1$s reuses the first argument in both places, so nonExpected 5 with an empty prefix
        // yields "did not expect [5] but found [5]". The same value also fills both the expected
        // and actual constructor arguments.
        throw errorClass().constructor(
                Clazz.asArray(String.class, Object.class, Object.class)
        ).newInstance(
                _HandlerString.buildPrefix(messagePrefixed)
                        + _HandlerString.format("did not expect [%1$s] but found [%1$s]", nonExpected),
                nonExpected, nonExpected
        );
    }

    /**
     * An unexpected behaviour of some assertion method indicating that some certain
     * throwable is not thrown, when it is expected thrown. The error will be translated
     * as per {@link #throwNewError(String)}, with form passed as
     * "expected..., but...".
     *
     * <pre>
     * {@code
     *  throwNewErrorOnFailure(Clazz.of(SampleThrowable.class), Clazz.of(RuntimeException.class), "")
     *  ->
     *  org.opentest4j.AssertionFailedError: expected SampleThrowable to be thrown, but RuntimeException was thrown
     *  }
     * </pre>
     *
     * @param expected        the expected throwable to be thrown and its value (clazz) will be used
     * @param actual          not null, the actual thrown value, if none is thrown,
     *                        {@link #throwNewErrorOnFailure(Clazz, String)} is used
     * @param messagePrefixed a message to be prepended, should be in a form of preparation
     *                        to build the message in prefixed with the pattern
     *                        {@code s ! = "" ? s + " ==> " : s}.
     * @throws AssertionError an unexpected error of not-thrown throwable
     * @see #throwNewError(String)
     */
    default <T extends Throwable> void throwNewErrorOnFailure(Clazz<T> expected, Clazz<Throwable> actual, String messagePrefixed) {
        // This goes through throwNewError(String), so the error holds only text, with both classes
        // given by their canonical names.
        String base = "expected %s to be thrown, but %s was thrown";
        throwNewError(
                _Handler.buildPrefix(messagePrefixed)
                        + _HandlerString.format(base, expected.canonicalName(), actual.canonicalName())
        );
    }

    /**
     * An unexpected behaviour of some assertion method indicating that some certain
     * throwable is not thrown, when it is expected thrown. The error will be translated
     * as per {@link #throwNewError(String)}, with generated form "expected...,but..."
     *
     * <pre>
     * {@code
     *  throwNewErrorOnFailure(Clazz.of(SampleThrowable.class), "")
     *  -> org.opentest4j.AssertionFailedError: expected SampleThrowable to be thrown, but nothing was thrown
     *  }
     * </pre>
     *
     * @param expected        the expected throwable to be thrown and its value (clazz) will be used
     * @param messagePrefixed a message to be prepended, should be in a form of preparation
     *                        to build the message in prefixed with the pattern
     *                        {@code s ! = "" ? s + " ==> " : s}.
     * @throws AssertionError an unexpected error of not-thrown throwable
     * @see #throwNewErrorOnFailure(Clazz, Clazz, String)
     * @see #throwNewError(String)
     */
    default <T extends Throwable> void throwNewErrorOnFailure(Clazz<T> expected, String messagePrefixed) {
        String base = "expected %s to be thrown, but nothing was thrown";
        throwNewError(_Handler.buildPrefix(messagePrefixed) + _HandlerString.format(base, expected.canonicalName()));
    }

    /**
     * An unexpected behaviour on some assertion method that a throwable
     * was expected not to be thrown, but it was.
     *
     * @param expected        expected throwable that should not be thrown
     * @param actual          actual thrown throwable
     * @param messagePrefixed a message to be prepended, should be in a form of preparation
     *                        to build the message in prefixed with the pattern
     *                        {@code s ! = "" ? s + " ==> " : s}.
     * @throws AssertionError an unexpected error of a thrown throwable
     * @see #throwNewErrorOnFailure(Clazz, Clazz, String)
     * @see #throwNewError(String)
     */
    default <T extends Throwable> void throwNewError(Clazz<T> expected, Clazz<Throwable> actual, String messagePrefixed) {
        // Here expected names the class that was forbidden and actual the class that was thrown;
        // both appear only in the message text.
        String base = "expected %s not to be thrown, but %s was thrown";
        throwNewError(
                _Handler.buildPrefix(messagePrefixed)
                        + _HandlerString.format(base, expected.canonicalName(), actual.canonicalName())
        );
    }

    /**
     * An unexpected behaviour on some assertion method that nothing
     * was expected to be thrown, but a throwable was.
     *
     * @param expected        the throwable that was thrown
     * @param messagePrefixed a message to be prepended, should be in a form of preparation
     *                        to build the message in prefixed with the pattern
     *                        {@code s ! = "" ? s + " ==> " : s}.
     * @throws AssertionError an unexpected error of a thrown throwable
     * @see #throwNewErrorOnFailure(Clazz, Clazz, String)
     * @see #throwNewError(String)
     */
    default <T extends Throwable> void throwNewError(Clazz<T> expected, String messagePrefixed) {
        // The parameter named expected holds the class that was actually thrown, since nothing was
        // expected.
        String base = "expected nothing to be thrown, but found %s";
        throwNewError(_Handler.buildPrefix(messagePrefixed) + _HandlerString.format(base, expected.canonicalName()));
    }

    /**
     * Checks whether given object is not null and throws error with empty prefixed
     * message if it is null. See {@link #assertNotNull(Object, String)}.
     *
     * @param o the object
     * @return o
     * @see #assertThat(Object, Object, _IBiPredicate, String)
     */
    default <T> T assertNotNull(T o) {
        // A null message stands for no prefix, as in the other single-argument forms.
        return assertNotNull(o, null);
    }

    /**
     * Checks whether given object is null and throws error with empty prefixed
     * message if it is not null. See {@link #assertNull(Object, String)}.
     *
     * @param o the object
     * @see #assertThat(Object, Object, _IBiPredicate, String)
     */
    default <T> void assertNull(T o) {
        assertNull(o, null);
    }

    /**
     * Checks whether given object is false and throws error with empty prefixed
     * message if it is not false. See {@link #assertFalse(boolean, String)}.
     *
     * @param onlyIfFalse the boolean
     * @see #assertFalse(boolean, String)
     */
    default void assertFalse(boolean onlyIfFalse) {
        assertFalse(onlyIfFalse, null);
    }

    /**
     * Checks whether given object is true and throws error with empty prefixed
     * message if it is not true. See {@link #assertTrue(boolean, String)}.
     *
     * @param onlyIfTrue the boolean
     * @see #assertTrue(boolean, String)
     */
    default void assertTrue(boolean onlyIfTrue) {
        assertTrue(onlyIfTrue, null);
    }

    /**
     * See {@link #assertEquals(byte, byte, String)}
     */
    default void assertEquals(byte expected, byte actual) {
        assertEquals(expected, actual, null);
    }

    /**
     * See {@link #assertNotEquals(byte, byte, String)}
     */
    default void assertNotEquals(byte expected, byte actual) {
        assertNotEquals(expected, actual, null);
    }

    /**
     * See {@link #assertEquals(char, char, String)}
     */
    default void assertEquals(char expected, char actual) {
        assertEquals(expected, actual, null);
    }

    /**
     * See {@link #assertNotEquals(char, char, String)}
     */
    default void assertNotEquals(char expected, char actual) {
        assertNotEquals(expected, actual, null);
    }

    /**
     * See {@link #assertEquals(short, short, String)}
     */
    default void assertEquals(short expected, short actual) {
        assertEquals(expected, actual, null);
    }

    /**
     * See {@link #assertNotEquals(short, short, String)}
     */
    default void assertNotEquals(short expected, short actual) {
        assertNotEquals(expected, actual, null);
    }

    /**
     * See {@link #assertEquals(float, float, String)}
     */
    default void assertEquals(float expected, float actual) {
        assertEquals(expected, actual, null);
    }

    /**
     * See {@link #assertNotEquals(float, float, String)}
     */
    default void assertNotEquals(float expected, float actual) {
        assertNotEquals(expected, actual, null);
    }

    /**
     * See {@link #assertEquals(double, double, String)}
     */
    default void assertEquals(double expected, double actual) {
        assertEquals(expected, actual, null);
    }

    /**
     * See {@link #assertNotEquals(double, double, String)}
     */
    default void assertNotEquals(double expected, double actual) {
        assertNotEquals(expected, actual, null);
    }

    /**
     * See {@link #assertEquals(int, int, String)}
     */
    default void assertEquals(int expected, int actual) {
        assertEquals(expected, actual, null);
    }

    /**
     * See {@link #assertNotEquals(int, int, String)}
     */
    default void assertNotEquals(int expected, int actual) {
        assertNotEquals(expected, actual, null);
    }

    /**
     * See {@link #assertEquals(long, long, String)}
     */
    default void assertEquals(long expected, long actual) {
        assertEquals(expected, actual, null);
    }

    /**
     * See {@link #assertNotEquals(long, long, String)}
     */
    default void assertNotEquals(long expected, long actual) {
        assertNotEquals(expected, actual, null);
    }

    /**
     * See {@link #assertEquals(Object, Object, String)}
     */
    default void assertEquals(Object expected, Object actual) {
        assertEquals(expected, actual, null);
    }

    /**
     * See {@link #assertNotEquals(Object, Object, String)}
     */
    default void assertNotEquals(Object expected, Object actual) {
        assertNotEquals(expected, actual, null);
    }

    /**
     * See {@link #assertIterableEquals(_IIterable, _IIterable, String)}
     *
     * @param expected the expected iterable
     * @param actual   the actual iterable to be checked
     * @see #assertIterableEquals(_IIterable, _IIterable, String)
     * @see #assertIterableNotEquals(_IIterable, _IIterable, String)
     */
    default <T> void assertIterableEquals(_IIterable<T> expected, _IIterable<T> actual) {
        assertIterableEquals(expected, actual, null);
    }

    /**
     * See {@link #assertIterableNotEquals(_IIterable, _IIterable, String)}
     *
     * @param unexpected the iterable that should not be equal
     * @param actual     the actual iterable to be checked
     * @see #assertIterableEquals(_IIterable, _IIterable, String)
     * @see #assertIterableNotEquals(_IIterable, _IIterable, String)
     */
    default <T> void assertIterableNotEquals(_IIterable<T> unexpected, _IIterable<T> actual) {
        assertIterableNotEquals(unexpected, actual, null);
    }

    /**
     * See {@link #assertThrows(Clazz, _IRunnable, String)}.
     *
     * @param claxx the expected throwable
     * @param action the side-effect action/runnable that throws
     * @see #assertThrows(Clazz, _IRunnable, String)
     * @see #assertNotThrows(Clazz, _IRunnable)
     */
    default <T extends Throwable> void assertThrows(Clazz<T> claxx, _IRunnable action) {
        assertThrows(claxx, action, null);
    }

    /**
     * See {@link #assertNotThrows(Clazz, _IRunnable, String)}.
     *
     * @param claxx the throwable that should not be thrown
     * @see #assertThrows(Clazz, _IRunnable, String)
     * @see #assertNotThrows(Clazz, _IRunnable)
     */
    default <T extends Throwable> void assertNotThrows(Clazz<T> claxx, _IRunnable action) {
        assertNotThrows(claxx, action, null);
    }

    /**
     * See {@link #assertNotThrows(Clazz, _IRunnable, String)}.
     *
     * @param action the runnable that should not throw
     * @see #assertThrows(Clazz, _IRunnable, String)
     * @see #assertNotThrows(Clazz, _IRunnable)
     */
    default void assertNotThrows(_IRunnable action) {
        // A null clazz means any throwable fails the assertion; see the null branch of
        // assertNotThrows(Clazz, _IRunnable, String).
        assertNotThrows(null, action);
    }

    /**
     * Checks whether given object is not null and throws error with given prefixed
     * message if it is null.
     *
     * @param o             the object
     * @param messageUntyped the error message
     * @return o
     * @see #assertThat(Object, Object, _IBiPredicate, String)
     */
    default <T> T assertNotNull(T o, String messageUntyped) {
        // This uses throwNewError(String), so the error carries no expected or actual values.
        if (o == null)
            throwNewError(
                    _Handler.buildPrefix(messageUntyped) + _HandlerString.format("expected object to not be null")
            );
        // Returning o lets the check wrap an expression inline.
        return o;
    }

    /**
     * Checks whether given object is null and throws error with given prefixed
     * messageTyped if it is not null.
     *
     * @param o              the object
     * @param messageUntyped the error message
     * @see #assertThat(Object, Object, _IBiPredicate, String)
     */
    default <T> void assertNull(T o, String messageUntyped) {
        // This is reported as expected null, found o, so the error carries the offending value.
        if (o != null) throwNewError(null, o, messageUntyped);
    }

    /**
     * Checks whether expected and actual matches the biPredicate filter.
     * <p>The clazzes of expected and actual are compared first; afterwards the pair
     * is tested by the biPredicate.</p>
     * An invocation of {@link #throwNewError(Object, Object, String)} is generally the consequence,
     * as that involves called equal to be invoked just as in
     * {@link #assertEquals(Object, Object, String)}.
     *
     * @param expected        the expected object
     * @param actual          the actual object to compare against expected
     * @param matcher         the biPredicate to check
     * @param messagePrefixed the message appended after the typed message
     * @see #throwNewError(Object, Object, String)
     */
    default <T> void assertThat(T expected, T actual, _IBiPredicate<T, T> matcher, String messagePrefixed) {
        // Clazzes are compared before the matcher runs, and a mismatch throws at once. So the
        // matcher runs only once the two clazzes compare equal. For instance, Integer 1 against
        // Long 1 is rejected here, before any value comparison, when their clazzes differ.
        Clazz<Object> expectedClazz = expected == null ? null : Clazz.from(expected);
        Clazz<Object> actualClazz = actual == null ? null : Clazz.from(actual);
        if (!_HandlerObject.equals(expectedClazz, actualClazz))
            throwNewError(_Handler.buildStringClassIdentifier(expected),
                    _Handler.buildStringClassIdentifier(actual),
                    messagePrefixed);

        if (!matcher.test(expected, actual)) {
            // Matcher failed; add class identifiers when both sides print the same.
            String expectedString = _HandlerObject.toString(expected);
            String actualString = _HandlerObject.toString(actual);
            // Distinct printed forms are reported as they are. If both sides print the same, say
            // "x", while the matcher rejects them, plain strings would read "expected [x] but
            // found [x]". So each side is wrapped as identifier<string> instead.
            if (!_HandlerObject.equals(expectedString, actualString))
                throwNewError(expectedString, actualString, messagePrefixed);
            else {
                String expectedName = _Handler.buildStringClassIdentifier(expected) + "<" + expectedString + ">";
                String actualName = _Handler.buildStringClassIdentifier(actual) + "<" + actualString + ">";
                throwNewError(expectedName, actualName, messagePrefixed);
            }
        }
    }

    /**
     * Checks whether expected and actual matches the biPredicate filter.
     * <p>If the expected and actual matches comparison by the given matcher,
     * {@link Object#equals(Object)} is not invoked, the expected.equals(actual) alternative
     * can be implemented inside the given {@link _IBiPredicate}.</p>
     * An invocation of {@link #throwNewError(Object, Object, String)} is generally the consequence,
     * as that involves called equal to be invoked just as in
     * {@link #assertEquals(Object, Object, String)}.
     *
     * @param expected        the expected object
     * @param actual          the actual object to compare against expected
     * @param matcher         the biPredicate to check
     * @param messagePrefixed the message appended after the typed message
     * @see #throwNewError(Object, Object, String)
     */
    default <T extends _ISObject> void assertThat(T expected, T actual, _IBiPredicate<T, T> matcher, String messagePrefixed) {
        // This overload is picked only when both arguments are statically typed as an _ISObject
        // subtype. assertEquals(Object, Object, String) passes plain Object, so it always reaches
        // the generic overload instead. As there, a clazz mismatch throws before the matcher runs.
        Clazz<Object> expectedClazz = expected == null ? null : Clazz.from(expected);
        Clazz<Object> actualClazz = actual == null ? null : Clazz.from(actual);
        if (!_HandlerObject.equals(expectedClazz, actualClazz))
            throwNewError(_Handler.buildStringClassIdentifier(expected),
                    _Handler.buildStringClassIdentifier(actual),
                    messagePrefixed);

        if (!matcher.test(expected, actual)) {
            // Matcher failed; add class identifiers when both sides print the same.
            String expectedString = _HandlerObject.requireNonNull(expected).toString(StandardWriteOption.PRETTY);
            String actualString = _HandlerObject.requireNonNull(actual).toString(StandardWriteOption.PRETTY);
            if (!_HandlerObject.equals(expectedString, actualString))
                throwNewError(expectedString, actualString, messagePrefixed);
            else {
                String expectedName = _Handler.buildStringClassIdentifier(expected) + "<" + expectedString + ">";
                String actualName = _Handler.buildStringClassIdentifier(actual) + "<" + actualString + ">";
                throwNewError(expectedName, actualName, messagePrefixed);
            }
        }
    }

    /**
     * Checks whether the given boolean is false and throws an error with given prefixedMessage if
     * it is not false.
     *
     * @param actual   the boolean to assert
     * @param messageUntyped the prefix errorMessage type to formalise
     * @see #throwNewError(Object, Object, String)
     */
    default void assertFalse(boolean actual, String messageUntyped) {
        // The booleans are boxed into the expected and actual slots, so after the prefix a failure
        // reads "expected [false] but found [true]".
        if (actual) throwNewError(false, true, messageUntyped);
    }

    /**
     * Checks whether the given boolean is true and throws an error with given prefixedMessage if
     * it is not true.
     *
     * @param actual   the boolean to assert
     * @param messageUntyped the prefix errorMessage type to formalise
     * @see #throwNewError(Object, Object, String)
     */
    default void assertTrue(boolean actual, String messageUntyped) {
        // This mirrors assertFalse: a failure reads "expected [true] but found [false]" after the
        // prefix.
        if (!actual) throwNewError(true, false, messageUntyped);
    }

    /**
     * See {@link #assertEquals(Object, Object, String)}
     */
    default void assertEquals(byte expected, byte actual, String messagePrefixed) {
        // Primitive arguments are boxed when passed on, so the error holds Byte values; in the
        // char overloads the values print as characters.
        if (expected != actual) throwNewError(expected, actual, messagePrefixed);
    }

    /**
     * See {@link #assertNotEquals(Object, Object, String)}
     */
    default void assertNotEquals(byte expected, byte actual, String messagePrefixed) {
        if (expected == actual) throwNewError(expected, messagePrefixed);
    }

    /**
     * See {@link #assertEquals(Object, Object, String)}
     */
    default void assertEquals(char expected, char actual, String messagePrefixed) {
        if (expected != actual) throwNewError(expected, actual, messagePrefixed);
    }

    /**
     * See {@link #assertNotEquals(Object, Object, String)}
     */
    default void assertNotEquals(char expected, char actual, String messagePrefixed) {
        if (expected == actual) throwNewError(expected, messagePrefixed);
    }

    /**
     * See {@link #assertEquals(Object, Object, String)}
     */
    default void assertEquals(short expected, short actual, String messagePrefixed) {
        if (expected != actual) throwNewError(expected, actual, messagePrefixed);
    }

    /**
     * See {@link #assertNotEquals(Object, Object, String)}
     */
    default void assertNotEquals(short expected, short actual, String messagePrefixed) {
        if (expected == actual) throwNewError(expected, messagePrefixed);
    }

    /**
     * See {@link #assertEquals(Object, Object, String)}
     */
    default void assertEquals(float expected, float actual, String messagePrefixed) {
        // Plain == on floats follows IEEE 754. NaN never equals NaN, so assertEquals(NaN, NaN)
        // fails, while 0.0f and -0.0f compare equal and pass.
        if (expected != actual) throwNewError(expected, actual, messagePrefixed);
    }

    /**
     * See {@link #assertNotEquals(Object, Object, String)}
     */
    default void assertNotEquals(float expected, float actual, String messagePrefixed) {
        // By the same IEEE 754 rule, assertNotEquals(NaN, NaN) passes, and 0.0f against -0.0f
        // fails.
        if (expected == actual) throwNewError(expected, messagePrefixed);
    }

    /**
     * See {@link #assertEquals(Object, Object, String)}
     */
    default void assertEquals(double expected, double actual, String messagePrefixed) {
        // As with float, NaN against NaN fails here, and 0.0 against -0.0 passes.
        if (expected != actual) throwNewError(expected, actual, messagePrefixed);
    }

    /**
     * See {@link #assertNotEquals(Object, Object, String)}
     */
    default void assertNotEquals(double expected, double actual, String messagePrefixed) {
        // As with float, NaN against NaN passes here, and 0.0 against -0.0 fails.
        if (expected == actual) throwNewError(expected, messagePrefixed);
    }

    /**
     * See {@link #assertEquals(Object, Object, String)}
     */
    default void assertEquals(int expected, int actual, String messagePrefixed) {
        if (expected != actual) throwNewError(expected, actual, messagePrefixed);
    }

    /**
     * See {@link #assertNotEquals(Object, Object, String)}
     */
    default void assertNotEquals(int expected, int actual, String messagePrefixed) {
        if (expected == actual) throwNewError(expected, messagePrefixed);
    }

    /**
     * See {@link #assertEquals(Object, Object, String)}
     */
    default void assertEquals(long expected, long actual, String messagePrefixed) {
        if (expected != actual) throwNewError(expected, actual, messagePrefixed);
    }

    /**
     * See {@link #assertNotEquals(Object, Object, String)}
     */
    default void assertNotEquals(long expected, long actual, String messagePrefixed) {
        if (expected == actual) throwNewError(expected, messagePrefixed);
    }

    /**
     * Checks whether the expected and actual equals. This method aims to be a replacement
     * for {@link Object#equals(Object)} and can be extended when necessary.
     *
     * @param expected        the expected object
     * @param actual          the object to be compared against expected
     * @param messagePrefixed the error message to be appended
     */
    default void assertEquals(Object expected, Object actual, String messagePrefixed) {
        // The static types here are Object, so the generic assertThat overload runs, and its class
        // check comes before _L_HandlerObject::equals is consulted.
        assertThat(expected, actual, _L_HandlerObject::equals, messagePrefixed);
    }

    /**
     * Assert expected doesn't equal to actual.
     *
     * @param expected        the expected object
     * @param unexpected      the object to be rejected
     * @param messagePrefixed the error message to be prepended
     */
    default void assertNotEquals(Object expected, Object unexpected, String messagePrefixed) {
        // Unlike assertEquals, no class check is made; only _HandlerObject.equals decides. The one
        // value fills both the expected and actual slots of the error.
        if (_HandlerObject.equals(expected, unexpected)) throwNewError(expected, messagePrefixed);
    }

    /**
     * Check whether the given iterable expose the same data as expected. The iterable are considered equal
     * if both iterable has same number of elements and each element matches the other at each index based on
     * equalities given by {@link #assertEquals(Object, Object, String)}.
     * <p>An invocation of {@link #throwNewError(Object, Object, String)} is generally the consequence,
     * as that involves called equal to be invoked just as in {@link #assertEquals(Object, Object, String)}.
     *
     * @param expected        the expected iterable
     * @param actual          the actual iterable to be checked
     * @param messagePrefixed the error message to be prepended
     * @see #assertIterableEquals(_IIterable, _IIterable)
     * @see #assertEquals(Object, Object, String)
     * @see #throwNewError(Object, Object, String)
     */
    default <T> void assertIterableEquals(_IIterable<T> expected, _IIterable<T> actual, String messagePrefixed) {
        // Two nulls pass; this call fails only when actual is non-null.
        if (expected == null) {
            // passes only when actual is null as well
            assertNull(actual, messagePrefixed);
        } else if (actual == null) {
            // actual is null on this branch, so this assertion always fails, reporting with the
            // not-null message.
            assertNotNull(actual, messagePrefixed); // fail here
        } else {
            _IIterator<T> itOne = expected.iterator();
            _IIterator<T> itTwo = actual.iterator();
            int index = 0;
            // Elements are paired in order until the shorter side ends. Each pair goes through
            // assertEquals, so clazzes are compared as well as values. The index text is joined to
            // messagePrefixed before throwNewError adds its own prefix handling on top.
            while (itOne.hasNext() && itTwo.hasNext()) {
                // Equal elements in order.
                assertEquals(itOne.next(), itTwo.next(),
                        _Handler.buildPrefix(messagePrefixed)
                                + _HandlerString.format("Element at index %d is not equal", index));
                // index counts the pairs already compared, so the first mismatch in [1, 2] against
                // [1, 3] is reported at index 1. After the loop, an element left on either side
                // fails as a count mismatch: [1, 2] against [1, 2, 3] passes two pairs and then
                // fails.
                index++;
            }

            // Both iterable should have no remaining element otherwise different count of elements
            assertFalse(itOne.hasNext() || itTwo.hasNext(),
                    _Handler.buildPrefix(messagePrefixed) + "Iterable has different count of elements");
        }
    }

    /**
     * The opposite case of {@link #assertIterableEquals(_IIterable, _IIterable, String)}. The iterable
     * are considered unequal if one of the below is met:
     * <ul style="list-style-type:disc">
     * <li>One element at a index is not equal to the other</li>
     * <li> One of the iterable still has elements that requires to be iterated, while the other has
     * reached the end of iteration.</li>
     * </ul>
     *
     * @param unexpected      the iterable that should not be equal
     * @param actual          the actual iterable to be checked
     * @param messagePrefixed the error message to be prepended
     * @see #assertIterableEquals(_IIterable, _IIterable, String) The opposite case, requires strong matcher/equals.
     * @see #assertEquals(Object, Object, String)
     * @see #throwNewError(Object, String)
     * @see #throwNewError(String)
     */
    default <T> void assertIterableNotEquals(_IIterable<T> unexpected, _IIterable<T> actual, String messagePrefixed) {
        // One or both are null: plain inequality check.
        if (unexpected == null || actual == null) assertNotEquals(unexpected, actual);
        else {
            // Unequal if some element differs or one iterable has elements left.
            boolean matches = false;
            // This is reached only when both iterables are non-null. matches turns true at the
            // first differing pair, and that alone is enough to pass. For example, [1, 2] against
            // [1, 2] reaches both ends with matches false and fails, while [1, 2] against [1, 2,
            // 3] passes on the leftover element.
            _IIterator<T> itOne = unexpected.iterator();
            _IIterator<T> itTwo = actual.iterator();
            while (itOne.hasNext() && itTwo.hasNext()) {
                // Pairs are compared with _HandlerObject.equals rather than through assertEquals,
                // so no class check is made here, unlike in assertIterableEquals.
                if (!_HandlerObject.equals(itOne.next(), itTwo.next())) {
                    matches = true;
                    // Stopping at the first difference leaves the remaining elements unread. The
                    // leftover checks below are short-circuited once matches is true.
                    break;
                }
            }

            // matches is false and reached the end of each iteration, everything equal.
            assertTrue(matches || itOne.hasNext() || itTwo.hasNext(),
                    _Handler.buildPrefix(messagePrefixed)
                            + _HandlerString.format("expected: unequal iterable but was: <%s>", unexpected));
        }
    }

    /**
     * Assert that given linedFunction throws throwable with assigned clazz. The error is
     * reported as per {@link #throwNewErrorOnFailure(Clazz, Clazz, String)} or
     * {@link #throwNewErrorOnFailure(Clazz, String)}.
     * If claxx {@link Clazz#isInstance(Object) is an instance of} the thrown
     * throwable, then the assertion passes; otherwise it is falsely asserted.
     *
     * @param claxx    expected claxx
     * @param actual   the runnable that should throw
     * @param messagePrefixed the error messagePrefixed
     * @throws AssertionError if the thrown throwable is not expected
     * @see #assertNotThrows(Clazz, _IRunnable, String)
     * @see #assertNotThrows(_IRunnable)
     */
    default <T extends Throwable> void assertThrows(Clazz<T> claxx, _IRunnable actual, String messagePrefixed) {
        // The catch takes every Throwable, errors included. An AssertionError raised inside the
        // action therefore counts as a thrown value and passes if claxx accepts it.
        try {
            // A normal return falls through to the "nothing was thrown" failure. That failure sits
            // outside the try, so this method's own catch cannot absorb it.
            actual.run();
        } catch (Throwable t) {
            // claxx must be non-null whenever the action throws, since isInstance is called on it.
            // A mismatch throws from inside the catch block, so on that path the no-throw failure
            // below is never reached.
            if (claxx.isInstance(t)) return;
            else {
                // Throwable t is of different class.
                throwNewErrorOnFailure(claxx, Clazz.from(t), messagePrefixed);
            }
        }

        // No throwable is thrown.
        throwNewErrorOnFailure(claxx, messagePrefixed);
    }

    /**
     * Assert that given runnable does not throw a throwable of the given clazz. The error is
     * reported as per {@link #throwNewError(Clazz, Clazz, String)} or {@link #throwNewError(Clazz, String)}.
     * If throwable is thrown and claxx {@link Clazz#isInstance(Object) is an instance of}
     * the thrown throwable, then the assertion fails; otherwise it is passed.
     * If claxx is null, any thrown throwable fails the assertion.
     * <pre>
     * {@code
     *  assertNotThrows(Clazz.of(SampleThrowable.class), runnable)
     *  -> success if runnable throws Throwable other than SampleThrowable or nothing is thrown at all
     *  -> fail if runnable throws SampleThrowable (include subclass)
     *  }
     * </pre>
     *
     * @param claxx    the clazz that should not be thrown
     * @param actual   the runnable that should not throw
     * @param messagePrefixed the error messagePrefixed
     * @throws AssertionError if a forbidden throwable is thrown
     * @see #assertThrows(Clazz, _IRunnable, String)
     * @see #assertNotThrows(_IRunnable)
     */
    default <T extends Throwable> void assertNotThrows(Clazz<T> claxx, _IRunnable actual, String messagePrefixed) {
        // A throwable that claxx does not accept is absorbed, and the method returns normally as
        // if nothing were thrown.
        try {
            actual.run();
        } catch (Throwable t) {
            // A null claxx, as passed by assertNotThrows(_IRunnable), makes any throwable fail.
            // The thrown class is reported in the parameter named expected.
            if (claxx == null) {
                // throws anything => failed here.
                throwNewError(Clazz.from(t), messagePrefixed);
            } else if (claxx.isInstance(t)) {
                // Throwable t is of the forbidden class.
                throwNewError(claxx, Clazz.from(t), messagePrefixed);
            }
        }
    }
}
