/*
 * Tests the library's functional types and builders. _IFunction is passed straight to Stream.map,
 * so it is a subtype of java.util.function.Function. TryFunctions adapts lambdas of several
 * arities, including a form whose last parameter collects varargs. ComparatorBuilder,
 * PredicateBuilder and FunctionBuilder compose ordering, membership and mapping.
 * ExceptionTransformers choose how a checked exception thrown inside a wrapped lambda becomes a
 * library exception.
 */
package nut.java.portable.lib.common.function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._ITetraFunction;
import nut.java.portable.lib.common.lite.lite.function.tri._ITriPredicate;
import nut.java.portable.lib.common.lite.lite.function.tri._IVarargsTriFunction;
import nut.java.portable.lib.common.reflect.Clazz;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreFunctionsTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void functionalFormsOfEveryArityRunAndBridgeToJava() {
        _IFunction<String, Integer> length = String::length;
        // map accepts a java.util.function.Function, so this compiles only because _IFunction
        // extends it.
        assertEquals(List.of(1, 3), List.of("a", "abc").stream().map(length).toList());
        _ITriPredicate<String, String, String> allEqual = TryFunctions.triPredicate((a, b, c) -> a.equals(b) && b.equals(c));
        assertTrue(allEqual.test("x", "x", "x"));
        _ITetraFunction<Integer, Integer, Integer, Integer, Integer> sum = TryFunctions.tetraFunction((a, b, c, d) -> a + b + c + d);
        assertEquals(10, sum.exec(1, 2, 3, 4));
        // The third parameter gathers all arguments after the second, so "c" and "d" arrive there.
        _IVarargsTriFunction<String, String, String, String> joiner =
                TryFunctions.varargsTriFunction((a, b, rest) -> a + b + String.join("", rest));
        assertEquals("abcd", joiner.exec("a", "b", "c", "d"));
    }

    @Test
    void combinatorBuildersOrderFilterAndMap() {
        // Orders first by length. thenCompare() with no argument breaks ties by natural order,
        // which puts "ab" before "bb".
        ComparatorBuilder<String> byLengthThenText = ComparatorBuilder.<String, Integer>compare(String::length).thenCompare();
        String[] words = {"bb", "a", "ab", null};
        // nullsLast wraps the comparator so the null sorts to the end instead of reaching
        // String::length.
        Arrays.sort(words, ComparatorBuilder.nullsLast(byLengthThenText));
        assertEquals(Arrays.asList("a", "ab", "bb", null), Arrays.asList(words));
        assertTrue(ComparatorBuilder.<Integer>reverseOrder().compare(1, 2) > 0);
        assertTrue(PredicateBuilder.<String>in("a", "b").test("a"));
        assertFalse(PredicateBuilder.<String>notIn("a", "b").test("b"));
        assertTrue(StringPredicateBuilder.startsWith("nut.").test("nut.java"));
        // Applies String::length and then the identity, so "abc" gives 3.
        assertEquals(3, FunctionBuilder.<String, Integer, Integer>map(String::length, x -> x).exec("abc"));
        // mapNull returns the given default for a null input.
        assertEquals("none", FunctionBuilder.mapNull("none").exec(null));
        NutIllegalStateException failure = new NutIllegalStateException("too short", null);
        // "x".substring(5) fails, and the very failure instance supplied is thrown in place of
        // that error.
        assertSame(failure, assertThrows(NutIllegalStateException.class,
                () -> FunctionBuilder.<String, String>mapOrElseThrow(s -> s.substring(5), failure).exec("x")));
    }

    @Test
    void thenCompareByIntKeyDoesNotOverflow() {
        Integer[] numbers = {1, Integer.MIN_VALUE, 0, Integer.MAX_VALUE, -5};
        // The first key is the same for every element, so the int key alone decides the order. A
        // comparator that subtracted keys would overflow for Integer.MIN_VALUE against positive
        // values, and the expected order rules that out.
        Arrays.sort(numbers, ComparatorBuilder.<Integer, String>compare(x -> "same").thenCompare((_IToIntFunction<Integer>) x -> x));
        assertEquals(Arrays.asList(Integer.MIN_VALUE, -5, 0, 1, Integer.MAX_VALUE), Arrays.asList(numbers));
    }

    @Test
    void wrapsCheckedExceptionsIntoLibraryExceptions() {
        // sourceMessage keeps the IOException's own message, so the result reads "bad x".
        _IFunction<String, String> reading = TryFunctions.function(s -> { throw new IOException("bad " + s); },
                ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIllegalArgumentException::new));
        NutException source = assertThrows(NutIllegalArgumentException.class, () -> reading.exec("x"));
        assertEquals("bad x", source.getMessage());

        // targetMessage drops the source message, so the target class's default text is used.
        _IFunction<String, String> targeted = TryFunctions.function(s -> { throw new IOException("bad"); },
                ExceptionTransformers.targetMessage(Clazz.ofLazy(IOException.class), NutIllegalStateException::new));
        assertEquals("The object is in an illegal state", assertThrows(NutIllegalStateException.class, () -> targeted.exec("x")).getMessage());

        // InterruptedException does not match the IOException transformer. It is therefore wrapped
        // in a plain NutException, with the original kept as cause.
        _IFunction<String, String> unmatched = TryFunctions.function(s -> { throw new InterruptedException(); },
                ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIllegalArgumentException::new));
        NutException unknown = assertThrows(NutException.class, () -> unmatched.exec("x"));
        assertSame(NutException.class, unknown.getClass());
        assertTrue(unknown.getCause() instanceof InterruptedException);

        NutIllegalStateException own = new NutIllegalStateException("own", null);
        // An exception that is already a library exception passes through as the same object.
        assertSame(own, assertThrows(NutIllegalStateException.class, () -> TryFunctions.runnable(() -> { throw own; }).run()));
    }
}
