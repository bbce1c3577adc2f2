/*
 * Checks reading, editing and writing of JSON, YAML, XML, TOML, CSV and nginx text through one
 * shared factory, converting between these formats, and the parse errors. Each test parses text
 * into an _ISObject tree, changes it with put, add and remove calls, and compares the compact or
 * pretty output against exact expected text. Many checks also re-parse the written text and
 * compare it with the first result, so a writer and its reader must agree. The library is
 * registered once before all tests and unregistered after them.
 */
package nut.java.portable.lib.common.serialize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.csv.CSVReadOption;
import nut.java.portable.lib.common.serialize.csv.CSVWriteOption;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.serialize.toml.TOMLWriteOption;
import nut.java.portable.lib.common.serialize.yaml.BlockChomping;
import nut.java.portable.lib.common.serialize.yaml.YAMLWriteOption;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.text.NutParseException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Reading, changing and writing the six text formats, converting between them, and the parse errors.
 */
class SObjectFormatsTest {

    @BeforeAll
    static void start() {
        // The factory and the format handlers are used only after this registration, so it must
        // run before any test.
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    private static _ISObjectFactory factory() {
        return _HandlerSObject.factory();
    }

    /**
     * Joins with "\n" and adds no newline at the end, so a trailing "" argument is how a test asks
     * for one: lines("a", "") gives "a\n".
     */
    private static String lines(String... lines) {
        return String.join("\n", lines);
    }

    @Test
    void jsonReadChangeWrite() {
        _ISObject json = factory().newJsonRoot()
                .parse("{\"name\": \"nut\", \"tags\": [\"a b\", \"c\"], \"year\": 2026, \"sub\": {\"x\": 1.5, \"n\": null}}");
        assertEquals("a b", json.findObject("tags").findString(0));
        json.putString("name", "lib \"q\"");
        json.findObject("tags").addInteger(BigInteger.valueOf(5));
        json.removeObject("year", false);
        // The compact form has no spaces, escapes the inner quotes, and appends 5 after "c".
        // "year" is gone, and the remaining keys keep their parsed order.
        assertEquals("{\"name\":\"lib \\\"q\\\"\",\"tags\":[\"a b\",\"c\",5],\"sub\":{\"x\":1.5,\"n\":null}}", json.toString());
        assertEquals(lines("{", "  \"name\": \"lib \\\"q\\\"\",", "  \"tags\": [", "    \"a b\",", "    \"c\",", "    5", "  ],",
                "  \"sub\": {", "    \"x\": 1.5,", "    \"n\": null", "  }", "}"), json.toPrettyString());
        // Re-parsing the pretty text must give the same compact text, so the pretty writer loses
        // nothing.
        assertEquals(json.toString(), factory().newJsonRoot().parse(json.toPrettyString()).toString());
    }

    @Test
    void yamlReadChangeWrite() {
        _ISObject yaml = factory().newYamlRoot()
                .parse(lines("name: nut", "tags:", "  - a b", "  - c", "text: |", "  line1", "  line2", "sub:", "  x: 1", ""));
        // The "|" block keeps one final newline, so both lines come back joined with a trailing
        // "\n".
        assertEquals("line1\nline2\n", yaml.findString("text"));
        yaml.findObject("sub").putString("y", "two words");
        yaml.findObject("tags").addString("d");
        yaml.removeObject("text", false);
        // The removed block scalar leaves no lines behind, and the new key "y" is written after
        // the existing "x".
        assertEquals(lines("name: nut", "tags:", "  - a b", "  - c", "  - d", "sub:", "  x: 1", "  y: two words"), yaml.toPrettyString());
        _ISObject flow = factory().newYamlRoot().parse("{a: 1, b: [x, y]}");
        // The flow input is written back in flow syntax, not as a block mapping.
        assertEquals("{a: 1, b: [x, y]}", flow.toString(YAMLWriteOption.JSON_SYNTAX));
        assertEquals("y", flow.findObject("b").findString(1));
    }

    @Test
    void xmlReadChangeWrite() {
        _ISObject xml = factory().newXmlRoot().parse("<root id=\"7\"><name>nut</name><tag>a</tag><tag>b</tag><note>x &amp; y</note></root>");
        // The repeated <tag> elements are read as one list under "tag", so index 1 is the second
        // element, "b".
        assertEquals("b", xml.findObject("tag").findString(1));
        assertEquals("x & y", xml.findString("note"));
        xml.putInteger("year", BigInteger.valueOf(2026));
        xml.removeObject("note", false);
        // The attribute id="7" survives, the new "year" element follows the last <tag>, and the
        // declaration is added in front.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root id=\"7\"><name>nut</name><tag>a</tag><tag>b</tag><year>2026</year></root>",
                xml.toString());
        assertEquals(lines("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "<root id=\"7\">", "  <name>nut</name>", "  <tag>a</tag>",
                "  <tag>b</tag>", "  <year>2026</year>", "</root>"), xml.toPrettyString());
    }

    @Test
    void tomlReadChangeWrite() {
        _ISObject toml = factory().newTomlRoot()
                .parse(lines("title = \"nut\" # comment", "[owner]", "name = 'me'", "[[items]]", "id = 1", "[[items]]", "id = 2", ""));
        // The two [[items]] headers make one array with two entries.
        assertEquals(2, toml.findObject("items").size());
        toml.findObject("owner").putBoolean("admin", true);
        toml.findObject("items").findObject(1).putString("label", "second");
        // The default writer drops the comment, rewrites 'me' with double quotes, and flattens
        // tables into dotted keys. It also writes the array of tables inline.
        assertEquals(lines("title = \"nut\"", "owner.name = \"me\"", "owner.admin = true", "items = [{ id = 1 }, { id = 2, label = \"second\" }]"),
                toml.toString());
        String tables = toml.toString(TOMLWriteOption.TABLE);
        assertEquals(lines("title = \"nut\"", "", "[owner]", "name = \"me\"", "admin = true", "", "[[items]]", "id = 1", "",
                "[[items]]", "id = 2", "label = \"second\""), tables);
        // The table layout must parse back to the same tree as the dotted, inline layout.
        assertEquals(toml.toString(), factory().newTomlRoot().parse(tables).toString());
    }

    @Test
    void tomlTablesWritePlainArraysInline() {
        String json = "{\"a\":[1,2],\"shelf\":{\"row\":[1,2]},\"t\":[{\"x\":1}]}";
        String tables = factory().toToml(factory().newJsonRoot().parse(json)).toString(TOMLWriteOption.TABLE);
        // Arrays of scalars stay inline even inside a table. Only an array whose entries are all
        // tables becomes [[t]].
        assertEquals(lines("a = [1, 2]", "", "[shelf]", "row = [1, 2]", "", "[[t]]", "x = 1"), tables);
        assertEquals(json, factory().toJson(factory().newTomlRoot().parse(tables)).toString());
    }

    @Test
    void csvReadChangeWrite() {
        // The second field of each data row is quoted: one holds a comma, the other holds doubled
        // quotes.
        _ISObject csv = factory().newCsvRoot().parse(lines("a,b", "1,\"x,y\"", "2,\"he said \"\"hi\"\"\"", ""));
        // The header line is not a row, so index 1 is the second data row.
        assertEquals("he said \"hi\"", csv.findObject(1).findString("b"));
        csv.findObject(0).putString("b", "z");
        // Only the field that needs it is quoted again: "z" is written bare, and output ends with
        // a newline.
        assertEquals(lines("a,b", "1,z", "2,\"he said \"\"hi\"\"\"", ""), csv.toString());
        assertEquals(lines("1,z", "2,\"he said \"\"hi\"\"\"", ""), csv.toString(CSVWriteOption.NO_HEADER));
        // Without a header, columns are named column0, column1 and so on, and numeric fields are
        // read as integers.
        _ISObject rows = factory().newCsvRoot().parse(lines("1,2", "3,4", ""), CSVReadOption.NO_HEADER);
        assertEquals(BigInteger.valueOf(3), rows.findObject(1).findInteger("column0"));
    }

    @Test
    void nginxReadChangeWrite() {
        _ISObject nginx = factory().newNginxRoot().parse(lines("http {", "  # comment", "  listen 80;", "  listen 443 ssl;",
                "  location / {", "    root \"/var/www html\";", "  }", "}", ""));
        // The two "listen" directives are grouped. In the second, argument 0 is "443" and argument
        // 1 is "ssl".
        assertEquals("ssl", nginx.findObject("listen").findObject(1).findString(1));
        nginx.putString("server_name", "example.com");
        // The comment and the layout whitespace are gone, and the new directive is written inside
        // the http block before its closing brace.
        assertEquals("http {listen 80;listen 443 ssl;location / {root \"/var/www html\";}server_name example.com;}", nginx.toString());
        assertEquals(lines("http {", "  listen 80;", "  listen 443 ssl;", "  location / {", "    root \"/var/www html\";", "  }",
                "  server_name example.com;", "}"), nginx.toPrettyString());
    }

    @Test
    void convertsBetweenFormats() {
        String json = "{\"name\":\"nut\",\"tags\":[\"a b\",\"c\"],\"sub\":{\"x\":1,\"y\":2.5,\"ok\":true},\"none\":null}";
        _ISObject source = factory().newJsonRoot().parse(json);
        // The JSON null is written as "~".
        assertEquals(lines("name: nut", "tags:", "  - a b", "  - c", "sub:", "  x: 1", "  y: 2.5", "  ok: true", "none: ~"),
                factory().toYaml(source).toPrettyString());
        assertEquals(json, factory().toJson(factory().newYamlRoot().parse(factory().toYaml(source).toPrettyString())).toString());
        assertEquals(json, factory().toJson(factory().newXmlRoot().parse(factory().toXml(source).toPrettyString())).toString());
        // This copy leaves out the null entry. The TOML and nginx round trips below start from it
        // and must return exactly it.
        String noNull = "{\"name\":\"nut\",\"tags\":[\"a b\",\"c\"],\"sub\":{\"x\":1,\"y\":2.5,\"ok\":true}}";
        _ISObject plain = factory().newJsonRoot().parse(noNull);
        assertEquals(noNull, factory().toJson(factory().newTomlRoot().parse(factory().toToml(plain).toString())).toString());
        assertEquals(noNull, factory().toJson(factory().newNginxRoot().parse(factory().toNginx(plain).toString())).toString());
        String rows = "[{\"a\":1,\"b\":\"x y\"},{\"a\":2,\"b\":\"z\"}]";
        // The keys of the objects become the header. "x y" needs no quotes because a space is not
        // a CSV separator.
        assertEquals(lines("a,b", "1,x y", "2,z", ""), factory().toCsv(factory().newJsonRoot().parse(rows)).toString());
        assertEquals(rows, factory().toJson(factory().newCsvRoot().parse(factory().toCsv(factory().newJsonRoot().parse(rows)).toString())).toString());
        // The nested mapping "b" is flattened to the dotted key b.c.
        assertEquals("a = 1\nb.c = \"x\"", factory().toToml(factory().newYamlRoot().parse("a: 1\nb:\n  c: x\n")).toString());
        // The "@yaml " prefix tells the generic parse which format the rest of the text is in.
        assertEquals("{\"a\":[1,2]}", factory().toJson(factory().parse("@yaml a: [1, 2]")).toString());
    }

    @Test
    void malformedTextsReportParseExceptionAtPosition() {
        // The input is seven characters long, so column 8 is just past its end, where the closing
        // brace is missing.
        assertParseError("Unexpected end of input at line 1, column 8", () -> factory().newJsonRoot().parse("{\"a\": 1"));
        // In "[1,,2]" the second comma is the fourth character.
        assertParseError("Unexpected token ',' at line 1, column 4", () -> factory().newJsonRoot().parse("[1,,2]"));
        assertParseError("Wrong indentation at line 3, column 2", () -> factory().newYamlRoot().parse("a:\n  b: 1\n c: 2\n"));
        // In "<root><a>1</b>", the name after "</" starts at column 13.
        assertParseError("Closing tag 'b' does not match opening tag 'a' at line 1, column 13",
                () -> factory().newXmlRoot().parse("<root><a>1</b></root>"));
        assertParseError("Duplicated key 'a' at line 2, column 5", () -> factory().newTomlRoot().parse("a = 1\na = 2\n"));
        // The basic string opened at column 5 reaches the line break at column 7 without closing.
        assertParseError("Unexpected newline at line 1, column 7", () -> factory().newTomlRoot().parse("a = \"x\n"));
        assertParseError("Expected 2 columns but found column 3 at line 2, column 6", () -> factory().newCsvRoot().parse("a,b\n1,2,3\n"));
        // The repeated header name is reported at the second "a", column 3.
        assertParseError("Duplicated key 'a' at line 1, column 3", () -> factory().newCsvRoot().parse("a,a\n1,2\n"));
        assertParseError("Unexpected end of input at line 3, column 1", () -> factory().newNginxRoot().parse("http {\n listen 80;\n"));
    }

    private static void assertParseError(String message, _ISupplier<_ISObject> parse) {
        // Checks both the exception type and the exact message, position included.
        assertEquals(message, assertThrows(NutParseException.class, parse::doProcess).getMessage());
    }

    @Test
    void flowWritersKeepMultilineStringsAndEmptyObjects() {
        _ISObject yaml = factory().newYamlRoot().parse(lines("text: |", "  l1", "  l2", "n: 1", ""));
        // In flow syntax the block scalar becomes a quoted string with escaped newlines, keeping
        // its final one.
        assertEquals("{text: \"l1\\nl2\\n\", n: 1}", yaml.toString(YAMLWriteOption.JSON_SYNTAX));
        _ISObject toml = factory().newTomlRoot().parse(lines("a = 1", "b = {}", "c = { d = 1 }", ""));
        // The empty table is kept as "{ }" instead of being dropped, and the one-key table c is
        // written as the subsequent key c.d.
        assertEquals("{ a = 1, b = { }, c.d = 1 }", toml.toString(TOMLWriteOption.INLINE_SYNTAX, TOMLWriteOption.INLINE_SUBSEQUENT_KEY));
    }

    @Test
    void xmlEntrySpliteratorWithNothingToSplitReturnsNull() {
        _ISObject xml = factory().newXmlRoot().parse("<root><a>1</a></root>");
        // A map with a single entry has nothing to split, so trySplit must give null under the
        // Spliterator contract.
        assertNull(xml.mappingObjects().entrySet().spliterator().trySplit());
    }

    @Test
    void tomlTablesWriteMixedArraysInline() {
        String tables = factory().toToml(factory().newJsonRoot().parse("{\"m\":[1,{\"x\":1}]}")).toString(TOMLWriteOption.TABLE);
        // An array that mixes a number and a table cannot be written as [[m]], so even the table
        // layout writes it inline.
        assertEquals("m = [1, { x = 1 }]", tables);
        assertEquals("{\"m\":[1,{\"x\":1}]}", factory().toJson(factory().newTomlRoot().parse(tables)).toString());
    }

    @Test
    void yamlBlockScalarWritesTheTrailingLinesOfTheChompingItIsWrittenWith() {
        // "|+" keeps the two blank lines after "a", and "|-" drops the final newline after "c".
        _ISObject yaml = factory().newYamlRoot().parse(lines("k: |+", "  a", "", "", "n: 1", "m: |-", "  b", "  c", ""));
        ((_IYAMLObject) yaml.findObject("k")).setBlockChomping(BlockChomping.STRIP);
        ((_IYAMLObject) yaml.findObject("m")).setBlockChomping(BlockChomping.KEEP);
        // Each header follows the chomping set afterwards rather than the parsed one, and k's
        // trailing blank lines are no longer written.
        assertEquals(lines("k: |-", "  a", "n: 1", "m: |+", "  b", "  c"), yaml.toPrettyString());
    }
}
