/*
 * Round-trips a populated bean through the serialized-object factory in JSON, YAML, XML, TOML and
 * NGINX forms, compares deep and shallow clones, reads values with the function builders, and
 * resolves generic array fields through a subclass. Each test takes its factory from
 * _HandlerSObject after the shared test library is registered once for the class. Each comparison
 * gets a fresh bean from bean(), so no test sees another's mutations.
 */
package nut.java.portable.lib.common.serialize;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._ICloneable;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.io.core.Charset;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.version.Version;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Java objects to serialized objects and back, clones, and the function builders over serialized objects.
 */
class SObjectSerializationTest {

    /**
     * Runs once before any test, and stop undoes it after the last one, so all tests in the class
     * share this one registration.
     */
    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    /**
     * Element type of Bean.parts, so reading back has to use the List<Part> type argument to build
     * Part objects.
     */
    public static class Part implements _ISerializable {
        public int size;
    }

    public static class Bean implements _ICloneable {
        @Order(2)
        public String name;
        @Order(1)
        public int count;
        @Transient
        public String secret;
        @Transient(Transient.Value.EMPTY)
        public String note;
        @Order(3)
        public List<Part> parts;
        @Order(4)
        public Version version;
        @Order(5)
        public Path path;
        @Order(6)
        public Charset charset;
        @Order(7)
        public Map<String, Integer> counts;
        @Order(8)
        public Object any;
        @Order(9)
        public byte[] data;
        @Order(10)
        public java.math.BigInteger big;
        @Order(11)
        public State state;
    }

    /**
     * Builds new objects, including a mutable list and map, on each call, so expected and actual
     * values never share objects and the clone tests can compare references.
     */
    private static Bean bean() {
        Part part = new Part();
        part.size = 7;
        Bean bean = new Bean();
        bean.name = "nut";
        bean.count = 3;
        bean.secret = "hidden";
        bean.note = "";
        bean.parts = new java.util.ArrayList<>(List.of(part));
        bean.version = Version.fromString("1.2.3");
        bean.path = Path.of("conf/app.toml");
        bean.charset = Charset.forName("UTF-8");
        bean.counts = new LinkedHashMap<>(Map.of("k", 1));
        bean.any = List.of(1, "x");
        bean.data = new byte[] {1, 2};
        bean.big = java.math.BigInteger.TEN;
        bean.state = State.TOLERANT;
        return bean;
    }

    /**
     * Each field is compared in the form its type allows: path and charset by text, state by
     * identity as an enum constant, any by its printed list, and parts by the first element's
     * size. actual.secret must be null, so this only fits copies that drop transient fields; note
     * is not checked.
     */
    private static void assertSameContent(Bean expected, Bean actual) {
        assertEquals(expected.name, actual.name);
        assertEquals(expected.count, actual.count);
        assertNull(actual.secret);
        assertEquals(expected.parts.get(0).size, actual.parts.get(0).size);
        assertEquals(expected.version, actual.version);
        assertEquals(expected.path.toString(), actual.path.toString());
        assertEquals(expected.charset.toString(), actual.charset.toString());
        assertEquals(expected.counts, actual.counts);
        assertEquals("[1, x]", String.valueOf(actual.any));
        assertArrayEquals(expected.data, actual.data);
        assertEquals(expected.big, actual.big);
        assertSame(expected.state, actual.state);
    }

    @Test
    void serializesAndDeserializesAnObject() {
        _ISObjectFactory factory = _HandlerSObject.factory();
        _ISObject json = factory.serialize(bean(), factory::newJsonRoot);
        // The byte[] field is written as a string, the BigInteger as a plain number and the enum
        // by its constant name.
        assertEquals("{\"count\":3,\"name\":\"nut\",\"parts\":[{\"size\":7}],\"version\":\"1.2.3\",\"path\":\"conf/app.toml\","
                + "\"charset\":\"UTF-8\",\"counts\":{\"k\":1},\"any\":[1,\"x\"],\"data\":\"AQI=\",\"big\":10,\"state\":\"TOLERANT\"}",
                json.toString());
        // Reparsing the printed text through a new root makes the read depend only on the text.
        assertSameContent(bean(), factory.deserialize(factory.newJsonRoot().parse(json.toString()), Clazz.of(Bean.class)));
    }

    @Test
    void marshallersWriteAndReadThroughEachFormat() {
        _ISObjectFactory factory = _HandlerSObject.factory();
        _ISObjectFactory.Marshaller<_IYAMLObject> yaml = factory.newYamlMarshaller();
        // YAML follows the same @Order, so the first line is count: 3.
        String text = yaml.serialize(bean()).toPrettyString();
        assertEquals("count: 3", text.lines().findFirst().orElseThrow());
        // No text is passed here, so the read uses what the marshaller holds after serialize.
        assertSameContent(bean(), yaml.deserialize(Clazz.of(Bean.class)));
        for (_ISObjectFactory.Type type : List.of(_ISObjectFactory.Type.XML, _ISObjectFactory.Type.TOML, _ISObjectFactory.Type.NGINX)) {
            // One marshaller writes each format, and a fresh one parses that text before reading,
            // so the check covers the text form.
            String written = factory.newSObjectMarshaller(type).serialize(bean()).toString();
            assertSameContent(bean(), factory.newSObjectMarshaller(type)
                    .map(root -> root.parse(written)).deserialize(Clazz.of(Bean.class)));
        }
    }

    @Test
    void clonesDeepAndShallow() {
        _ISObjectFactory factory = _HandlerSObject.factory();
        Bean original = bean();
        Bean deep = factory.cloneDeep(original, Clazz.of(Bean.class));
        assertSameContent(original, deep);
        // The deep clone copies the list itself and, through assertSameContent, drops secret as
        // serialization does.
        assertNotSame(original.parts, deep.parts);
        Bean shallow = factory.cloneShallow(original, Clazz.of(Bean.class));
        assertNotSame(original, shallow);
        // The shallow clone is a new Bean whose fields point at the same objects, and it keeps the
        // transient secret.
        assertSame(original.parts, shallow.parts);
        assertEquals("hidden", shallow.secret);
    }

    @Test
    void buildersReadSerializedObjects() {
        _ISObjectFactory factory = _HandlerSObject.factory();
        _ISObject json = factory.newJsonRoot().parse("{\"a\": {\"b\": 4, \"c\": [\"x\", \"y\"]}}");
        // findObject("a") then findInteger("b") gives 4, and the mapped step adds one, giving 5.
        assertEquals(5, SObjectUnaryOperatorBuilder.<_ISObject>findObject("a")
                .thenMap(SObjectFunctionBuilder.<_ISObject>findInteger("b")).thenMap(b -> b.unbox().intValue() + 1).exec(json));
        // findObject("c") yields the array, and findString(1) takes its second element, "y",
        // because indexes start at zero.
        assertEquals("y", SObjectFunctionBuilder.<_ISObject>findString(1)
                .exec(SObjectUnaryOperatorBuilder.<_ISObject>findObject("c").exec(json.findObject("a"))));
        assertEquals("{\"z\":1}", SObjectUnaryOperatorBuilder.<_ISObject>parse("{\"z\": 1}").exec(factory.newJsonRoot()).toString());
        // The cast lets the XML-only builders below accept it; of the two i elements, the one with
        // id 2 is selected next.
        _IXMLObject items = (_IXMLObject) factory.newXmlRoot().parse("<r><i id=\"1\">a</i><i id=\"2\">b</i></r>").findObject("i");
        _IXMLObject second = SObjectUnaryOperatorBuilder.findXmlObjectByAttribute("id", "2").exec(items);
        assertEquals("b", second.getString());
        assertEquals("2", SObjectFunctionBuilder.findAttribute("id").exec(second));
    }

    /**
     * T[] and List<String>[] are generic array types, so the reader must resolve T through the
     * subclass and the list element type through the field.
     */
    public static class Rows<T> implements _ISerializable {
        public T[] cells;
        public List<String>[] rows;
    }

    public static class NamedRows extends Rows<String> {
    }

    @Test
    void deserializesGenericArrayFields() {
        _ISObjectFactory factory = _HandlerSObject.factory();
        NamedRows rows = factory.deserialize(factory.newJsonRoot().parse("{\"cells\": [\"a\", \"b\"], \"rows\": [[\"c\"]]}"),
                Clazz.of(NamedRows.class));
        assertArrayEquals(new String[] {"a", "b"}, rows.cells);
        assertEquals(List.of("c"), rows.rows[0]);
    }
}
