/*
 * Checks the library's Clazz reflection wrapper: looking up classes, methods and constructors,
 * invoking and instantiating, reading annotations and fields, comparing classes and field values,
 * and resolving generic type arguments through a hierarchy. Nested fixtures build that hierarchy:
 * Base has two type variables, Middle fixes the first to String, Leaf fixes the other to Integer,
 * and Registry fixes HashMap's to String and Long. Pair offers only a two-argument constructor, a
 * void method and a generic-array method for the tests on default values and return types.
 */
package nut.java.portable.lib.common.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.lite.lite.exception.NutClassNotFoundException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchMethodException;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreReflectionTest {

    /**
     * Both type variables are left open here; the Order(1) on first is read back in
     * reflectsClassesMembersAndAnnotations.
     */
    public static class Base<A, B> {
        @Order(1)
        public A first;
        public B second;
    }

    /**
     * Binds A to String but passes B on as X, so Middle's generic superclass Base<String, X> still
     * holds a type variable.
     */
    public static class Middle<X> extends Base<String, X> {
    }

    /**
     * Binds X to Integer, so viewed from Leaf both of Base's arguments resolve to concrete
     * classes.
     */
    public static class Leaf extends Middle<Integer> {
        public Leaf() {
        }

        /**
         * The one-argument constructor looked up by parameter type and used to create an instance
         * with first = "made"; the no-argument one serves the plain newInstance check.
         */
        public Leaf(String text) {
            first = text;
        }
    }

    /**
     * Has no no-argument constructor, yet recognisesPrimitiveClazzesAfterTheStart expects
     * newInstance to give an instance whose fields hold 0 and null.
     */
    public static class Pair {
        public final int number;
        public final String text;

        public Pair(int number, String text) {
            this.number = number;
            this.text = text;
        }

        public void clear() {
        }

        /**
         * Its return type T[] is a generic array type; genericArrayReturnTypeIsAReturnType finds
         * it with the erased parameter type Object[].
         */
        public <T> T[] copy(T[] items) {
            return items;
        }
    }

    /**
     * A non-generic class whose superclass binds HashMap's K and V, so Map's arguments can be
     * resolved through two levels.
     */
    public static class Registry extends java.util.HashMap<String, Long> {
    }

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void reflectsClassesMembersAndAnnotations() throws Exception {
        Clazz<?> string = Clazz.forName("java.lang.String");
        assertEquals("String", string.simpleName());
        // The lookup takes parameter types as Clazzes; after unbox, invoking on "hello" with 1 and
        // 3 returns characters 1 to 2, "el".
        assertEquals("el", string.method("substring", Clazz.of(int.class), Clazz.of(int.class)).unbox().invoke("hello", 1, 3));
        Leaf leaf = Clazz.of(Leaf.class).constructor(Clazz.of(String.class)).newInstance("made");
        assertEquals("made", leaf.first);
        // The annotation is found on Base's declared field; its value 1 comes from @Order(1).
        assertEquals(1, Clazz.of(Base.class).declaredField("first").findAnnotation(Clazz.of(Order.class)).orElseThrow().value());
        // allFields on Leaf includes the two inherited fields; sorting makes the assertion
        // independent of the order allFields returns them.
        assertEquals(List.of("first", "second"),
                Clazz.of(Leaf.class).allFields().map(Field::name).sorted().collect(Collectors.toList()).apiList());
        assertTrue(Clazz.of(Leaf.class).newInstance() instanceof Leaf);
        // The assignable comparator puts the supertype Base before Leaf, giving a negative result;
        // equal classes compare as 0 in equalTypesHashAndCompareAlike.
        assertTrue(ClazzComparatorBuilder.assignable().compare(Clazz.of(Base.class), Clazz.of(Leaf.class)) < 0);
        Leaf other = new Leaf("b");
        // Compares the field first of each object: "made" against "b", and 'm' > 'b', so the
        // result is positive.
        assertTrue(FieldComparatorBuilder.<Leaf>compare("first").compare(leaf, other) > 0);

        assertThrows(NutClassNotFoundException.class, () -> Clazz.forName("no.such.Type"));
        assertThrows(NutNoSuchMethodException.class, () -> string.method("noSuchMethod"));
    }

    @Test
    void resolvesTypeArgumentsThroughTheHierarchy() {
        // Base's two arguments seen from Leaf: A was bound to String by Middle and B to Integer
        // through Leaf's binding of X.
        List<Clazz<?>> resolved = Clazz.of(Base.class).typeArguments(new CombinedType(Clazz.of(Leaf.class)))
                .map(CombinedType::toClazz).collect(Collectors.toList()).apiList();
        assertEquals(List.of(Clazz.of(String.class), Clazz.of(Integer.class)), resolved);

        // An ArrayList<String> built by hand; List's single argument is expected to resolve to
        // String through ArrayList's supertypes.
        CombinedType listOfStrings = new CombinedType(ParameterizedType.ofClass(Clazz.of(java.util.ArrayList.class), Clazz.of(String.class)));
        assertEquals(List.of(Clazz.of(String.class)),
                Clazz.of(List.class).typeArguments(listOfStrings).map(CombinedType::toClazz).collect(Collectors.toList()).apiList());

        CombinedType middleSuper = new CombinedType(Clazz.of(Middle.class).genericSuperclass());
        // Base<String, X> is parameterized and still contains X; Leaf on the next line contains
        // none.
        assertTrue(middleSuper.isParameterizedType() && middleSuper.containsTypeVariables());
        assertFalse(new CombinedType(Clazz.of(Leaf.class)).containsTypeVariables());
        CombinedType.NutTypeVariableException e = assertThrows(CombinedType.NutTypeVariableException.class, middleSuper::throwIfContainsTypeVariables);
        // Only the start of the message is checked, and the full message is passed as the failure
        // text.
        assertTrue(e.getMessage().startsWith("Type "), e.getMessage());
    }

    @Test
    void recognisesPrimitiveClazzesAfterTheStart() {
        // Boxed types must match exactly for List equality, so each default has to come back as
        // Integer, Long, Boolean, Character and Double respectively.
        assertEquals(List.of(0, 0L, false, (char) 0, 0d), Arrays.asList(Clazz.of(int.class).defaultValue(), Clazz.of(long.class).defaultValue(),
                Clazz.of(boolean.class).defaultValue(), Clazz.of(char.class).defaultValue(), Clazz.of(double.class).defaultValue()));
        assertTrue(Clazz.of(void.class).isVoid());
        // A void method counts as having no return type.
        assertFalse(Clazz.of(Pair.class).method("clear").hasReturnType());
        Pair pair = Clazz.of(Pair.class).newInstance();
        assertEquals(0, pair.number);
        assertEquals(null, pair.text);
    }

    @Test
    void genericArrayReturnTypeIsAReturnType() {
        assertTrue(Clazz.of(Pair.class).method("copy", Clazz.of(Object[].class)).hasReturnType());
    }

    @Test
    void resolvesMapTypeArgumentsFromHashMap() {
        // Registry's superclass HashMap<String, Long> carries the binding up to Map's K and V.
        assertEquals(List.of(Clazz.of(String.class), Clazz.of(Long.class)), Clazz.of(java.util.Map.class)
                .typeArguments(new CombinedType(Clazz.of(Registry.class))).map(CombinedType::toClazz).collect(Collectors.toList()).apiList());
        // The same resolution starting from a hand-built HashMap<String, Integer> instead of a
        // subclass.
        CombinedType hashMap = new CombinedType(ParameterizedType.ofClass(Clazz.of(java.util.HashMap.class), Clazz.of(String.class), Clazz.of(Integer.class)));
        assertEquals(List.of(Clazz.of(String.class), Clazz.of(Integer.class)),
                Clazz.of(java.util.Map.class).typeArguments(hashMap).map(CombinedType::toClazz).collect(Collectors.toList()).apiList());
    }

    @Test
    void equalTypesHashAndCompareAlike() {
        // Two separately built but equal parameterized types must hash alike.
        assertEquals(ParameterizedType.ofClass(Clazz.of(List.class), Clazz.of(String.class)).hashCode(),
                ParameterizedType.ofClass(Clazz.of(List.class), Clazz.of(String.class)).hashCode());
        assertEquals(0, ClazzComparatorBuilder.assignable().compare(Clazz.of(String.class), Clazz.of(String.class)));
    }
}
