/*
 * Gives static access to resource operations. Each method looks up the shared `_IResourceRepo`
 * through `repo()` on every call and forwards its arguments unchanged, so callers use the same
 * repository that the instance factory hands out. The methods are grouped into string reading,
 * properties, reflection and resource loading. The order of calls (load before find, unload
 * afterwards) is left to the repository.
 */
package nut.java.portable.lib.common.io.resource.handler;

import nut.java.portable.lib.common.io.core.Charset;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.Properties;
import nut.java.portable.lib.common.io.resource.core._IResourceRepo;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerResource;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerResource extends _L_HandlerResource {

    /* Protected constructor for handler class */
    @AccessPoint
    protected _HandlerResource() { }

    /*--------------------*/

    public static _IResourceRepo repo() {
        // The repository is not cached in this class. It is requested from the inherited instance
        // factory on each call, so whatever that factory shares for `_IResourceRepo` is used.
        return _HandlerResource.instanceFactory().sharedInstance(_IResourceRepo.class);
    }

    public static String asString(String name, Charset charset) {
        return repo().resourceAsString(name, charset);
    }

    /*--------------------*/

    public static void loadProperties(Path path) {
        repo().loadProperties(path);
    }

    public static void loadProperties(_ILibrary library) {
        repo().loadProperties(library);
    }

    public static void unloadProperties() {
        repo().unloadProperties();
    }

    public static Optional<Properties> findProperties() {
        return repo().findProperties();
    }

    public static Stream<Properties> properties() {
        return repo().properties();
    }

    /*--------------------*/

    public static void loadReflection(_ILibrary library) {
        // Runs the repository's two-pass scan of the library's `.classes.txt` and
        // `.parameters.txt` files.
        repo().loadReflection(library);
    }

    /*--------------------*/

    public static void loadResources(_ILibrary library) {
        // Pairs with `unloadResources`, which clears the file system that this call populated.
        repo().loadResources(library);
    }

    public static void unloadResources() {
        repo().unloadResources();
    }

}
