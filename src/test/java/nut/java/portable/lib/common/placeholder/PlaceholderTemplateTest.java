/*
 * Checks parsing of double-brace placeholder templates and filling them from a context backed by a
 * two-entry map. Parsing and rendering are separate steps. PH.fromString reports syntax errors as
 * NutParseException with line and column. toString with a context looks up values and reports a
 * missing key as NutPHException. Backslash escapes, a transformer suffix after '$' and a null
 * template are covered as well.
 */
package nut.java.portable.lib.common.placeholder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.text.NutParseException;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlaceholderTemplateTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    /**
     * A new mutable map on each call, so one test's context cannot see changes made in another.
     */
    static _IMap<String, String> values() {
        final _IMap<String, String> map = _HandlerMap.factory().newHashMap();
        map.put("name", "Ann");
        map.put("city", "Oslo");
        return map;
    }

    @Test
    void fillsTemplateFromContext() {
        final PH ph = PH.fromString("my name is: {{name}}, i am in {{city}}!");
        // Five parts: "my name is: ", {{name}}, ", i am in ", {{city}} and "!".
        assertEquals(5, ph.size());
        assertEquals("my name is: Ann, i am in Oslo!", ph.toString(new DefaultPHContext(values())));
    }

    @Test
    void escapesAndTransformers() {
        // The anonymous context receives the text after '$' in {{name$upper}} as the transformer
        // name and returns the looked-up value in upper case.
        final DefaultPHContext upper = new DefaultPHContext(values()) {
            @Override
            public String transformKey(String key, String transformer) {
                assertEquals("upper", transformer);
                return _HandlerString.toUpperCase(findValueOrThrow(key));
            }
        };
        // Inside the Java literal each backslash is doubled; in the template, \{ \} \$ and \\
        // render as literal {, }, $ and a single backslash, so only {{name$upper}} is replaced.
        assertEquals("{{x}} $5 \\ ANN", PH.fromString("\\{\\{x\\}\\} \\$5 \\\\ {{name$upper}}").toString(upper));
        // A null template renders as the empty string rather than failing.
        assertEquals("", PH.fromString(null).toString(upper));
    }

    @Test
    void rejectsBadTemplatesAndMissingKeys() {
        // The template parses fine; the missing key only fails when rendered with the context.
        final NutPHException missing = assertThrows(NutPHException.class,
                () -> PH.fromString("{{nobody}}").toString(new DefaultPHContext(values())));
        assertEquals("Placeholder key 'nobody' has no value", missing.getMessage());
        // "hi {{name" has 9 characters, so column 10 is the 1-based position just past the end.
        final NutParseException end = assertThrows(NutParseException.class, () -> PH.fromString("hi {{name"));
        assertEquals("Unexpected end of input at line 1, column 10", end.getMessage());
        // After "{{a" a second opening starts at column 4, and nesting is rejected there.
        final NutParseException nested = assertThrows(NutParseException.class, () -> PH.fromString("{{a{{b}}"));
        assertEquals("Unexpected token '{{' at line 1, column 4", nested.getMessage());
        // A closing "}}" with no opening is reported where it starts, column 2.
        final NutParseException closing = assertThrows(NutParseException.class, () -> PH.fromString("a}}"));
        assertEquals("Unexpected token '}}' at line 1, column 2", closing.getMessage());
    }
}
