/*
 * Declares the repository-level I/O contract, where creation, move and copy return _IFile handles
 * and Java properties files can be loaded and unloaded. Default methods add closing read helpers,
 * and a choice between streams and readers based on FileOptions.isBinary(). They also add guards
 * that throw on presence or absence and "if not exists" variants. Directory delete, clear and copy
 * are built on one pattern: walk an _IFile with a Visitor and drain the result so the visitor's
 * side effects run. The global properties are stored as a YAML file under the app path, and the
 * buffer sizes come from global properties with fixed fallbacks.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.core._IRepo;
import nut.java.portable.lib.common.function.StringUnaryOperatorBuilder;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.global.core._ConcreteGlobalService;
import nut.java.portable.lib.common.global.core._IGlobalService;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.exception.NutFileAlreadyExistsException;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.lite.io.core._L_IIORepo;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.GlobalPropertyDescription;
import nut.java.portable.reflect.common.GlobalPropertyOverride;

public interface _IIORepo extends _IRepo, _L_IIORepo, _IPathContext {
    /**
     * A global property key that can be overridden. numberOfBytes falls back to 8192 when it is
     * unset.
     */
    @GlobalPropertyOverride
    @GlobalPropertyDescription("Define how much bytes should be read in one iteration")
    GlobalPropertyMetadata<Integer> NUMBER_OF_BYTES = GlobalPropertyMetadata.of(Integer.class, "nut.java.portable.lib.common.number.of.bytes");

    /**
     * The character-count counterpart, read by numberOfCharacters with a fallback of 4096.
     */
    @GlobalPropertyOverride
    @GlobalPropertyDescription("Define how much bytes should be read in one iteration")
    GlobalPropertyMetadata<Integer> NUMBER_OF_CHARACTERS = GlobalPropertyMetadata.of(Integer.class, "nut.java.portable.lib.common.number.of.characters");

    _IFile createDirectory(Path path);

    _IFile createDirectories(Path path);

    _IFile move(Path source, Path to, _ICopyOption... copyOptions);

    _IFile copy(Path source, Path target, _ICopyOption... copyOptions);

    void delete(Path path);

    boolean deleteIfExists(Path path);

    _IFile createFile(Path path);

    boolean exists(Path path);

    boolean isSameFile(Path first, Path second);

    void write(FileOptions fileOptions, byte[] bytes);

    void write(FileOptions fileOptions, String string);

    void write(FileOptions fileOptions, _IInStream stream);

    void write(FileOptions fileOptions, _IInReader reader);

    _IInStream newFileInStream(FileOptions fileOptions);

    _IOutStream newFileOutStream(FileOptions fileOptions);

    _IInReader newFileInReader(FileOptions fileOptions);

    _IOutWriter newFileOutWriter(FileOptions fileOptions);

    _IFile newFile(Path path);

    String readString(FileOptions fileOptions);

    _IList<String> readAllLines(FileOptions fileOptions);

    byte[] readAllBytes(FileOptions fileOptions);

    Stream<String> lines(FileOptions fileOptions);

    Stream<Properties> properties();

    Optional<Properties> findProperties();

    void loadProperties(Path path);

    void unloadProperties();

    Path newPath(String... paths);

    Path newPath(_IList<String> paths);

    Path newHomePath();

    Path newHomePath(String path);

    Path newNutPath();

    Path newNutPath(String path);

    Path newNutAppPath();

    Path newNutAppPath(String path);

    Path newTmpPath();

    Path newTmpPath(String path);

    Path newWorkingPath();

    Path newWorkingPath(String path);

    /**
     * Takes ownership of inReader and closes it after reading everything, even when the read
     * throws.
     */
    default String readString(_IInReader inReader) {
        try (final _IInReader _inReader = inReader) {
            return _inReader.readString();
        }
    }

    /**
     * Like readString, it closes the stream it is given once all bytes are read.
     */
    default byte[] readAllBytes(_IInStream inStream) {
        try (final _IInStream _inStream = inStream) {
            return _inStream.readAllBytes();
        }
    }

    /**
     * Binary options get a byte stream, and all others get a text writer.
     */
    default _IOut newFileOut(FileOptions fileOptions) {
        return fileOptions.isBinary() ? newFileOutStream(fileOptions) : newFileOutWriter(fileOptions);
    }

    default _IIn newFileIn(FileOptions fileOptions) {
        return fileOptions.isBinary() ? newFileInStream(fileOptions) : newFileInReader(fileOptions);
    }

    default boolean nonExists(Path path) {
        return !exists(path);
    }

    /**
     * Returns the path unchanged so the check can be chained inline.
     */
    default Path throwIfExists(Path path) {
        if (exists(path)) {
            throw _HandlerException.newInstance(NutFileAlreadyExistsException::new, path);
        }
        return path;
    }

    default Path throwIfNonExists(Path path) {
        if (nonExists(path)) {
            throw _HandlerException.newInstance(NutNoSuchFileException::new, path);
        }
        return path;
    }

    /**
     * An existing path is returned as a handle without checking whether it is a file or a
     * directory. There is no locking between the check and the creation.
     */
    default _IFile createFileIfNotExists(Path path) {
        return exists(path) ? newFile(path) : createFile(path);
    }

    default _IFile createDirectoryIfNotExists(Path path) {
        return exists(path) ? newFile(path) : createDirectory(path);
    }

    default _IFile createDirectoriesIfNotExists(Path path) {
        return exists(path) ? newFile(path) : createDirectories(path);
    }

    /**
     * Files are deleted when visited and directories after their children, in postVisitDirectory.
     * Each directory is therefore empty by the time it is removed, and that includes the starting
     * directory itself.
     */
    default void deleteDirectory(Path path) {
        trimDirectory(path, new _IFile.Visitor() {
            @Override
            public _IFile.Visitor.Result visitFile(_IFile file) {
                file.delete();
                return _IFile.Visitor.Result.SKIP;
            }

            @Override
            public _IFile.Visitor.Result visitDirectory(_IFile file) {
                return _IFile.Visitor.Result.SKIP;
            }

            @Override
            public _IFile.Visitor.Result postVisitDirectory(_IFile file) {
                file.delete();
                return _IFile.Visitor.Result.SKIP;
            }
        });
    }

    /**
     * Same deletion order as deleteDirectory, but minDepth 1 leaves out the starting directory, so
     * only its contents are removed.
     */
    default void clearDirectory(Path path) {
        trimDirectory(path, new _IFile.Visitor() {
            @Override
            public int minDepth() {
                return 1;
            }

            @Override
            public _IFile.Visitor.Result visitFile(_IFile file) {
                file.delete();
                return _IFile.Visitor.Result.SKIP;
            }

            @Override
            public _IFile.Visitor.Result visitDirectory(_IFile file) {
                return _IFile.Visitor.Result.SKIP;
            }

            @Override
            public _IFile.Visitor.Result postVisitDirectory(_IFile file) {
                file.delete();
                return _IFile.Visitor.Result.SKIP;
            }
        });
    }

    /**
     * The walk's result is drained with a no-op so that every visitor callback, and its deletes,
     * actually runs.
     */
    default void trimDirectory(Path path, _IFile.Visitor visitor) {
        newFile(path).walk(visitor).forEachNut(_Handler::idle);
    }

    default void clearDirectoryIfExists(Path path) {
        if (exists(path)) {
            clearDirectory(path);
        }
    }

    default void trimDirectoryIfExists(Path path, _IFile.Visitor visitor) {
        if (exists(path)) {
            trimDirectory(path, visitor);
        }
    }

    default void deleteDirectoryIfExists(Path path) {
        if (exists(path)) {
            deleteDirectory(path);
        }
    }

    default void copyDirectory(Path source, Path targetDirectory, _ICopyOption... copyOptions) {
        copyDirectory(source, targetDirectory, new _IFile.Visitor(), copyOptions);
    }

    default void copyDirectory(Path source, Path targetDirectory, _IFile.Visitor visitor, _ICopyOption... copyOptions) {
        // The walk's root maps to targetDirectory itself. Every other entry maps to
        // targetDirectory joined with the entry's path taken from index source.size(). For
        // example, with source "a/b", the entry "a/b/c/d" is copied to targetDirectory joined with
        // "c/d".
        newFile(source).walk(visitor).forEachNut(crr -> copy(crr.path(), _HandlerObject.equals(crr.path(), source) ? targetDirectory : targetDirectory.join(crr.path().sub(source.size())), copyOptions));
    }

    default void copyDirectories(Path source, Path targetDirectory, _ICopyOption... copyOptions) {
        copyDirectories(source, targetDirectory, new _IFile.Visitor(), copyOptions);
    }

    default void copyDirectories(Path source, Path targetDirectory, _IFile.Visitor visitor, _ICopyOption... copyOptions) {
        // Only the enclosing part of targetDirectory is created here. targetDirectory itself comes
        // from copying the walk's root in copyDirectory.
        createDirectoriesIfNotExists(targetDirectory.sub(0, -1));
        copyDirectory(source, targetDirectory, visitor, copyOptions);
    }

    default Path globalPropertiesFilePath() {
        return Path.ofNutApp().join("global-properties.yaml");
    }

    default Optional<_IGlobalService> loadGlobalProperties() {
        // A missing file yields an empty result rather than an error.
        if (nonExists(globalPropertiesFilePath())) {
            return Optional.empty();
        }
        try (final _IInReader _inReader = newFileInReader(FileOptions.ofText(globalPropertiesFilePath(), StandardOpenOption.READ))) {
            return Optional.of(new _ConcreteGlobalService(_HandlerSObject.factory()
                    .newYamlRoot()
                    .readFrom(_inReader, 8)
                    .root()));
        }
    }

    /**
     * Creates any missing parent directories, then writes the current global properties,
     * truncating old content, and returns a handle to the file.
     */
    default _IFile saveGlobalProperties() {
        final Path path = globalPropertiesFilePath();
        if (!exists(path.parent())) {
            createDirectories(path.parent());
        }
        try (final _IOutWriter _outWriter = newFileOutWriter(FileOptions.ofText(path, StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING))) {
            _outWriter.write(_HandlerGlobal.service().properties());
        }
        return newFile(path);
    }

    default _IFile saveGlobalPropertiesIfNotExists() {
        final Path path = globalPropertiesFilePath();
        // Never overwrites an existing file. It only writes one when none is present.
        return exists(path) ? newFile(path) : saveGlobalProperties();
    }

    @Override
    default String formatExtension(String extension) {
        // For example, "txt" gives ".txt", and a blank extension gives "" so no bare dot is added.
        if (_HandlerString.isBlank(extension)) {
            return "";
        }
        return "." + extension;
    }

    @Override
    default int numberOfBytes() {
        return _HandlerGlobal.service().findProperty(NUMBER_OF_BYTES).orElse(8192);
    }

    @Override
    default int numberOfCharacters() {
        return _HandlerGlobal.service().findProperty(NUMBER_OF_CHARACTERS).orElse(4096);
    }

    @Override
    default String findFormatProperty(String key, Object... args) {
        // Looks up the key and formats its value with args. It returns null instead of throwing
        // when the key is absent.
        return Optional.ofNullable(findProperty(key)).map(StringUnaryOperatorBuilder.format(args)).orElseNull();
    }
}
