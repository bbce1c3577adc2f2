/*
 * Defines a resource repository as a layer over the IO repository. Resource names become `Path`s,
 * and reads go through the inherited `readString`, `lines`, `readAllLines`, `newFileInStream` and
 * `newFileInReader` calls. A library's resources are located by turning its dotted library name
 * into a folder and walking that folder, which feeds properties and reflection loading. Global
 * properties can also be built from YAML that is given inline in an annotation or in a named
 * resource. Implementors supply only `loadResources` and `unloadResources`; every other method
 * here is a default built on the inherited IO calls.
 */
package nut.java.portable.lib.common.io.resource.core;

import nut.java.portable.lib.common.function.StringPredicateBuilder;
import nut.java.portable.lib.common.global.core.NullGlobalProperties;
import nut.java.portable.lib.common.global.core.PathGlobalProperties;
import nut.java.portable.lib.common.global.core.StringGlobalProperties;
import nut.java.portable.lib.common.global.core._ConcreteGlobalService;
import nut.java.portable.lib.common.global.core._IGlobalService;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.core.Charset;
import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.core._IFile;
import nut.java.portable.lib.common.io.core._IFileSystem;
import nut.java.portable.lib.common.io.core._IIORepo;
import nut.java.portable.lib.common.io.core._IInReader;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.lite.io.resource._L_IResourceRepo;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect.Parameter;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.lib.common.util.stream.Stream;

public interface _IResourceRepo extends _IIORepo, _L_IResourceRepo {

    void loadResources(_ILibrary library);

    void unloadResources();

    /*--------------------*/

    default String resourceAsString(String name, Charset charset) {
        return readString(FileOptions.ofText(Path.of(name), StandardOpenOption.READ).setCharset(charset));
    }

    default Stream<String> linesFromResource(String name) {
        // The defaulting overloads here use `Charset.defaultCharset()`, while
        // `resourceAsString(String)` uses `Charset.resourceCharset()`, so the two ways of reading
        // a resource can decode it differently.
        return linesFromResource(name, Charset.defaultCharset());
    }

    default Stream<String> linesFromResource(String name, Charset charset) {
        return lines(FileOptions.ofText(Path.of(name), StandardOpenOption.READ).setCharset(charset));
    }

    default _IList<String> readAllLinesFromResource(String name) {
        return readAllLinesFromResource(name, Charset.defaultCharset());
    }

    default _IList<String> readAllLinesFromResource(String name, Charset charset) {
        return readAllLines(FileOptions.ofText(Path.of(name), StandardOpenOption.READ).setCharset(charset));
    }

    /*--------------------*/

    default Optional<_IGlobalService> loadGlobalProperties(Object annotatedElement) {
        // All three annotations are read from the element's class. A `NullGlobalProperties`
        // annotation wins over the others and gives an empty result. Otherwise the inline
        // `StringGlobalProperties` YAML is tried before the `PathGlobalProperties` resource.
        NullGlobalProperties nullGlobalProperties = Clazz.from(annotatedElement).annotation(Clazz.of(NullGlobalProperties.class));
        StringGlobalProperties stringGlobalProperties = Clazz.from(annotatedElement).annotation(Clazz.of(StringGlobalProperties.class));
        PathGlobalProperties pathGlobalProperties = Clazz.from(annotatedElement).annotation(Clazz.of(PathGlobalProperties.class));

        if (nullGlobalProperties == null) {
            if (stringGlobalProperties != null) {
                return Optional.of(new _ConcreteGlobalService(_HandlerSObject.factory().newYamlRoot().parse(stringGlobalProperties.value(), 8)));
            } else if (pathGlobalProperties != null) {
                return Optional.of(new _ConcreteGlobalService(_HandlerSObject.factory().newYamlRoot().parse(resourceAsString(pathGlobalProperties.value()), 8)));
            }
        }
        // Reached when `NullGlobalProperties` is present or when neither source annotation is
        // present.
        return Optional.empty();
    }

    default void loadProperties(_ILibrary library) {
        // Only files whose names match `LOCALE_PATTERN` are loaded, each through the inherited
        // path-based `loadProperties`.
        libraryResources(library).filterName(_IFileSystem.LOCALE_PATTERN.asMatchPredicate()).map(_IFile::path).forEachNut(this::loadProperties);
    }

    default void loadReflection(_ILibrary library) {
        // The library folder is walked twice. Each line of every `.classes.txt` file is passed to
        // `Clazz.forName`.
        libraryResources(library).filterName(StringPredicateBuilder.endsWith(".classes.txt")).map(this::toResourceName).flatMap(this::linesFromResource).forEachNut(Clazz::forName);
        // Each line of every `.parameters.txt` file is split on semicolons, and the resulting
        // array is stored in the shared `Parameter` pool.
        libraryResources(library).filterName(StringPredicateBuilder.endsWith(".parameters.txt")).map(this::toResourceName).flatMap(this::linesFromResource).map(Pattern.SEMICOLON::split).forEachNut(Parameter.Pool.instance()::putArray);
    }

    default _IFile.FileStream libraryResources(_ILibrary library) {
        String resourceName = toResourceName(library.libraryName());
        // A library with no resource folder yields an empty stream rather than walking a path that
        // does not exist.
        if (exists(resourceName)) {
            return resources(resourceName);
        } else {
            return new _IFile.FileStream(Stream.empty());
        }
    }

    default _IFile.FileStream resources(String name) {
        // The visitor answers `SKIP` for every directory that the walk reports.
        return resources(name, new _IFile.Visitor() {
            @Override
            public Result visitDirectory(_IFile file) {
                return Result.SKIP;
            }
        });
    }

    default _IFile.FileStream resources(String name, _IFile.Visitor visitor) {
        return resourceAsFile(name).walk(visitor);
    }

    default String toResourceName(_IFile file) {
        // `requireNonNull` makes a null file fail here instead of deeper in the path handling.
        return toResourceName(_HandlerObject.requireNonNull(file).path());
    }

    default String toResourceName(Path path) {
        // Backslash separators are normalised, so `a\b\c.txt` becomes `a/b/c.txt`.
        return _HandlerString.replace(_HandlerObject.requireNonNull(path).toString(), '\\', '/');
    }

    @Override
    default boolean exists(String name) {
        return exists(Path.of(name));
    }

    @Override
    default String resourceAsString(String name) {
        return resourceAsString(name, Charset.resourceCharset());
    }

    @Override
    default String toResourceName(String canonicalName) {
        // Dots become slashes, so a canonical name `x.y.Z` maps to the resource name `x/y/Z`.
        return _HandlerString.replace(_HandlerObject.requireNonNull(canonicalName), '.', '/');
    }

    @Override
    default _IInStream resourceAsStream(String name) {
        // Opened as binary, while `resourceAsReader` opens the same kind of path as text.
        return newFileInStream(FileOptions.ofBinary(Path.of(name), StandardOpenOption.READ));
    }

    @Override
    default _IInReader resourceAsReader(String name) {
        return newFileInReader(FileOptions.ofText(Path.of(name), StandardOpenOption.READ));
    }

    @Override
    default byte[] resourceAsBytes(String name) {
        // try-with-resources closes the stream even when `readAllBytes` throws.
        try (_IInStream stream = resourceAsStream(name)) {
            return stream.readAllBytes();
        }
    }

    @Override
    default _IFile resourceAsFile(String name) {
        return newFile(Path.of(name));
    }

}
