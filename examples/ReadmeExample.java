/*
 * Shows the library's lifecycle in one run. It registers the common library, parses a JSON text
 * into a serialized object tree, and prints that tree first as text and then as YAML. It then
 * joins sorted words through the library's stream and collector types. The unregister call sits in
 * a finally block, so it runs even when one of these steps throws.
 */
import nut.java.portable.lib.common.admin.JavaPortableLibCommonLibrary;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.util.collection.core.ArrayList;
import nut.java.portable.lib.common.util.outer.collector.Collectors;

/**
 * README example: starts the library, reads a JSON text and prints it as YAML,
 * sorts words through a stream, and stops the library.
 */
public class ReadmeExample {

    public static void main(String[] args) {
        // Registration comes first, because the serialize factory and the collection and stream
        // types used below are obtained through the library once it is registered.
        JavaPortableLibCommonLibrary.instance().register();
        try {
            // parse reads the text into a new JSON root, and both the text print and the YAML
            // conversion below use that root.
            _ISObject json = _HandlerSObject.factory().newJsonRoot()
                    .parse("{\"name\": \"nut\", \"tags\": [\"collections\", \"streams\"], \"year\": 2026}");
            System.out.println("JSON read back: " + json);
            System.out.println("as YAML:");
            System.out.println(_HandlerSObject.factory().toYaml(json).toPrettyString());

            String sorted = ArrayList.of("pear", "apple", "fig", "banana").stream()
                    .sorted()
                    .collect(Collectors.joining(", "));
            System.out.println("sorted: " + sorted);
        } finally {
            // Placed in finally so unregistering runs even when parsing, conversion or printing
            // throws.
            JavaPortableLibCommonLibrary.instance().unregister();
        }
    }
}
