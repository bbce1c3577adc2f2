/*
 * Defines a file system backend as abstract operations on Path: metadata queries, creation, move,
 * copy, delete, listing and walking, and opening byte or text streams. Default methods are built
 * on those operations. The write helpers open an output and pour an input into it. The path
 * factories bind a new FileSystemPath to this object and join context path strings. computeOptions
 * validates FileOptions, creates parent directories and the target file as requested, then strips
 * those creation flags before any stream is opened. createFileIfNotExists, merge and
 * loadProperties run their whole body while holding lock().
 */
package nut.java.portable.lib.common.io.core;

import java.util.Iterator;

import nut.java.portable.lib.common.core.Locale;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.exception.NutFileAlreadyExistsException;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.library.LibraryPool;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.regex.Matcher;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.AccessPoint;

public interface _IFileSystem extends _IPathContext {
    /**
     * Group 1 and group 2 are the optional underscore suffixes before ".properties". For
     * "messages_fr_CA.properties", the lazy prefix stops at "messages", giving "fr" and "CA". For
     * "messages.properties" both groups are null.
     */
    Pattern LOCALE_PATTERN = Pattern.compile(".+?(?:_(\\w+?))?(?:_(\\w+?))?\\.properties");
    /**
     * Matches "@" or "~" alone, or followed by a slash or backslash and anything. So "~/docs"
     * matches and "~docs" does not.
     */
    Pattern IS_ABSOLUTE_PATH_PATTERN = Pattern.compile("[@~]([\\\\/].*)?");
    /**
     * A single word character followed by a colon, as in "C:\data".
     */
    Pattern IS_WINDOWS_PATH_PATTERN = Pattern.compile("\\w:.*");

    FileTime getLastModifiedTime(Path path);

    Path setLastModifiedTime(Path path, FileTime fileTime);

    Path setReadOnly(Path path, boolean readOnly);

    boolean isSameFile(Path first, Path second);

    boolean isExecutable(Path path);

    boolean isReadable(Path path);

    boolean isWritable(Path path);

    boolean isHidden(Path path);

    boolean isRegularFile(Path path);

    boolean isDirectory(Path path);

    long size(Path path);

    boolean exists(Path path);

    void clear();

    Path createFile(Path targetPath);

    Path createDirectory(Path targetPath);

    Path createDirectories(Path targetPath);

    Path move(Path source, Path target, _ICopyOption... copyOptions);

    Path copy(Path source, Path target, _ICopyOption... copyOptions);

    void delete(Path path);

    Stream<Path> list(Path path);

    Stream<Path> walk(Path path);

    _IInStream newFileInStream(FileOptions fileOptions);

    _IOutStream newFileOutStream(FileOptions fileOptions);

    _IInReader newFileInReader(FileOptions fileOptions);

    _IOutWriter newFileOutWriter(FileOptions fileOptions);

    _IList<String> readAllLines(FileOptions fileOptions);

    byte[] readAllBytes(FileOptions fileOptions);

    Stream<String> lines(FileOptions fileOptions);

    String readString(FileOptions fileOptions);

    /**
     * Only the output is opened and closed by this block, so the caller still owns _inStream and
     * must close it.
     */
    default void write(final FileOptions fileOptions, final _IInStream _inStream) {
        try (final _IOutStream _outStream = newFileOutStream(fileOptions)) {
            _inStream.transferTo(_outStream);
        }
    }

    default void write(final FileOptions fileOptions, final _IInReader _inReader) {
        try (final _IOutWriter _outWriter = newFileOutWriter(fileOptions)) {
            _inReader.transferTo(_outWriter);
        }
    }

    /**
     * Wraps the bytes in an in-memory input and reuses the stream overload, which opens the output
     * from fileOptions.
     */
    default void write(final FileOptions fileOptions, final byte[] bytes) {
        write(fileOptions, new ByteArrayInStream(bytes));
    }

    /**
     * Wraps the string in an in-memory reader, so the text path goes through newFileOutWriter and
     * not the byte stream.
     */
    default void write(final FileOptions fileOptions, final String string) {
        write(fileOptions, new StringInReader(string));
    }

    /**
     * The given path is appended under the temp root with join, so it is expected to be relative,
     * e.g. "cache/x.bin".
     */
    default Path createTempFile(Path path) {
        return createFile(newTmpPath().join(path));
    }

    default Path createTempDirectory(Path path) {
        return createDirectory(newTmpPath().join(path));
    }

    default Path createTempDirectories(Path path) {
        return createDirectories(newTmpPath().join(path));
    }

    /**
     * The existence check and the creation both happen under lock(), so code that takes the same
     * lock cannot slip in between them.
     */
    default Path createFileIfNotExists(Path path) {
        try (final NutLock _nutLock = lock()) {
            return exists(path) ? path : createFile(path);
        }
    }

    /**
     * Returns true only when this call performed the delete. Unlike createFileIfNotExists, it
     * takes no lock.
     */
    default boolean deleteIfExists(Path path) {
        if (exists(path)) {
            delete(path);
            return true;
        }
        return false;
    }

    /**
     * Each call builds a new FileSystemPath bound to this file system and then appends the given
     * segments.
     */
    default Path newPath(_IList<String> path) {
        return new FileSystemPath(this).join(path);
    }

    default Path newPath(String... path) {
        return newPath(_HandlerCollection.asList(path));
    }

    default Path newHomePath() {
        return newPath(homePathString());
    }

    default Path newHomePath(String s) {
        return newPath(homePathString(s));
    }

    default Path newNutPath() {
        return newPath(nutPathString());
    }

    default Path newNutPath(String s) {
        return newPath(nutPathString(s));
    }

    default Path newNutAppPath() {
        return newPath(nutAppPathString());
    }

    default Path newNutAppPath(String s) {
        return newPath(nutAppPathString(s));
    }

    default Path newTmpPath() {
        return newPath(tmpPathString());
    }

    default Path newTmpPath(String s) {
        return newPath(tmpPathString(s));
    }

    default Path newWorkingPath() {
        return newPath(workingPathString());
    }

    default Path newWorkingPath(String s) {
        return newPath(workingPathString(s));
    }

    /**
     * Without auditing there are no audit results, so the default is an empty set.
     */
    default _ISet<Path> auditResults() {
        return _HandlerCollection.emptySet();
    }

    default boolean isAuditing() {
        return false;
    }

    /**
     * Copies the tree under startPath from the other file system into this one, using the same
     * Path objects on both sides. The per-file action is chosen once, before walking. NO_CONTENT
     * recreates each file empty. Otherwise the file's bytes are copied, appended under COMBINE and
     * truncated first under PREFER_OLD or PREFER_NEW.
     */
    default void merge(_IFileSystem _FIleSystem, Path startPath, MergeStrategy mergeStrategy, TransferStrategy transferStrategy) {
        try (final NutLock __ = lock()) {
            final _IConsumer<Path> accumulator;
            if (transferStrategy == TransferStrategy.NO_CONTENT) {
                accumulator = path -> {
                    if (exists(path)) {
                        delete(path);
                    }
                    createFile(path);
                };
            } else {
                accumulator = path -> {
                    try (final _IOutStream outStream = newFileOutStream(FileOptions.ofBinary(
                            path, StandardOpenOption.WRITE, StandardOpenOption.CREATE)
                            .addAll(mergeStrategy == MergeStrategy.COMBINE
                                    ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING));
                            final _IInStream inStream = _FIleSystem.newFileInStream(FileOptions.ofBinary(
                                    path, StandardOpenOption.READ))) {
                        inStream.transferTo(outStream);
                    }
                };
            }

            final Iterator<Path> iterator = _FIleSystem.walk(startPath).iterator();
            while (iterator.hasNext()) {
                final Path crr = iterator.next();
                // An entry is skipped only when it is already a regular file here and the strategy
                // is PREFER_OLD. For example, with PREFER_OLD an existing local "a.txt" stays
                // untouched, while with PREFER_NEW it is overwritten. Source files go to the
                // accumulator, and every other source entry becomes a directory here.
                if (!isRegularFile(crr) || mergeStrategy != MergeStrategy.PREFER_OLD) {
                    if (_FIleSystem.isRegularFile(crr)) {
                        accumulator.perform(crr);
                    } else {
                        createDirectories(crr);
                    }
                }

            }
        }
    }

    /**
     * The locale comes from the file name, with language "en" and country "" as defaults. File
     * names that do not match the pattern are ignored without error. The loader gets a function
     * that reads this file and merges its entries into the given properties, or into new ones if
     * null. PREFER_OLD keeps keys that are already present.
     */
    default void loadProperties(Path path, _IPropertiesLoader _propertiesLoader) {
        try (final NutLock _nutLock = lock()) {
            final Matcher matcher = LOCALE_PATTERN.matcher(path.last());
            if (matcher.matches()) {
                final String language = Optional.ofNullable(matcher.group(1)).orElse("en");
                final String country = Optional.ofNullable(matcher.group(2)).orElse("");
                _propertiesLoader.load(Locale.of(language, country), (locale, properties) -> {
                    try (final _IInReader _inReader = newFileInReader(FileOptions.ofText(path, StandardOpenOption.READ))) {
                        return Optional.ofNullable(properties).orElseGet(Properties::new)
                                .mergeAll(Properties.fromReader(_inReader), Properties.MergeStrategy.PREFER_OLD);
                    }
                });
            }
        }
    }

    /**
     * Puts the separator between the parts but not after the last one. With separator "/", ("a",
     * "b", "c") gives "a/b/c", and no arguments give "".
     */
    default String join(String... paths) {
        String path = "";
        final String separator = pathSeparator();
        for (int index = 0; index < _HandlerArray.length(paths); index++) {
            path += paths[index] + (index + 1 < _HandlerArray.length(paths) ? separator : "");
        }
        return path;
    }

    default boolean nonExists(Path path) {
        return !exists(path);
    }

    interface _IPropertiesLoader extends _I {
        void load(@AccessPoint Locale locale, @AccessPoint _IBiFunction<Locale, Properties, Properties> propertyLoader);
    }

    /**
     * Adapts this file system's move and delete to the finisher FileOptions uses. computeOptions
     * passes ATOMIC_MOVE here.
     */
    default FileOptions._IFinisher newFinisher(_ICopyOption... copyOptions) {
        return new FileOptions._IFinisher() {
            @Override
            public void move(Path source, Path target) {
                _IFileSystem.this.move(source, target, copyOptions);
            }

            @Override
            public void delete(Path path) {
                _IFileSystem.this.delete(path);
            }
        };
    }

    /**
     * Adds WRITE first, then checks the combined options. A text request that also asks to read,
     * or that is binary, is rejected.
     */
    default FileOptions computeTextWriteOptions(FileOptions file) {
        return computeTextOptions(file.addAll(StandardOpenOption.WRITE)).throwIfRead();
    }

    /**
     * Adds READ, then rejects text options that also ask to write.
     */
    default FileOptions computeTextReadOptions(FileOptions file) {
        return computeTextOptions(file.addAll(StandardOpenOption.READ)).throwIfWrite();
    }

    default FileOptions computeTextOptions(FileOptions file) {
        return computeOptions(file).throwIfBinary();
    }

    /**
     * The binary form of computeTextWriteOptions: it adds WRITE, then rejects a read request or
     * text options.
     */
    default FileOptions computeBinaryWriteOptions(FileOptions file) {
        return computeBinaryOptions(file.addAll(StandardOpenOption.WRITE)).throwIfRead();
    }

    default FileOptions computeBinaryReadOptions(FileOptions file) {
        return computeBinaryOptions(file.addAll(StandardOpenOption.READ)).throwIfWrite();
    }

    default FileOptions computeBinaryOptions(FileOptions file) {
        return computeOptions(file).throwIfText();
    }

    /**
     * Order matters here. The options are validated and the finisher is attached. The parent
     * directory is made before the file, and the file is created before CREATE and CREATE_NEW are
     * removed, so the stream openers only ever see an existing file and plain open flags.
     */
    default FileOptions computeOptions(FileOptions file) {
        _HandlerObject.requireNonNull(file)
                .throwIfInsufficient()
                .setFinisher(newFinisher(StandardCopyOption.ATOMIC_MOVE));
        // A directory at the target is reported as a missing file, since it cannot be opened as
        // one.
        if (isDirectory(file.targetPath())) {
            throw _HandlerException.newOptionInstance(NutNoSuchFileException::new, "file", file.targetPath());
        }
        // When both flags are present, CREATE_DIRECTORIES wins and builds the whole parent chain.
        // CREATE_DIRECTORY makes only the immediate parent.
        if (file.contains(StandardOpenOption.CREATE_DIRECTORIES)) {
            createDirectories(file.targetPath().parent());
        } else if (file.contains(StandardOpenOption.CREATE_DIRECTORY)) {
            createDirectory(file.targetPath().parent());
        }
        file.removeAll(StandardOpenOption.CREATE_DIRECTORY, StandardOpenOption.CREATE_DIRECTORIES);
        // CREATE_NEW fails if the target already exists. CREATE creates the file only when it is
        // missing and accepts an existing one.
        if (file.contains(StandardOpenOption.CREATE_NEW)) {
            if (exists(file.targetPath())) {
                throw _HandlerException.newInstance(NutFileAlreadyExistsException::new, file.targetPath());
            }
            createFile(file.targetPath());
        } else if (file.contains(StandardOpenOption.CREATE) && nonExists(file.targetPath())) {
            createFile(file.targetPath());
        }
        return file.removeAll(StandardOpenOption.CREATE, StandardOpenOption.CREATE_NEW);
    }

    @Override
    default boolean isAbsolutePath(String path) {
        // "~/x" and "@" count as absolute everywhere. A leading "/" counts only when the separator
        // is "/", so "/x" is not absolute under a backslash separator.
        return IS_ABSOLUTE_PATH_PATTERN.matcher(path).matches() || (_HandlerObject.equals(pathSeparator(), "/") && _HandlerString.startsWith(path, "/"));
    }

    @Override
    default String homePathString(String path) {
        return join(homePathString(), path);
    }

    @Override
    default String nutPathString() {
        // For example, home "/home/u" with separator "/" gives "/home/u/.nut".
        return join(homePathString(), ".nut");
    }

    @Override
    default String nutPathString(String packageName) {
        return join(nutPathString(), packageName);
    }

    @Override
    default String nutAppPathString() {
        // The app folder sits under the nut path and is named after LibraryPool's app name.
        return join(nutPathString(), LibraryPool.instance().appName());
    }

    @Override
    default String nutAppPathString(String packageName) {
        return join(nutAppPathString(), packageName);
    }

    @Override
    default String tmpPathString(String path) {
        return join(tmpPathString(), path);
    }

    @Override
    default String workingPathString(String path) {
        return join(workingPathString(), path);
    }

    /**
     * Enum-like constants, which merge compares by identity.
     */
    class TransferStrategy extends _Enum {
        public static final TransferStrategy
                NO_CONTENT = new TransferStrategy(),
                DEFAULT = new TransferStrategy();

        protected TransferStrategy() {
        }
    }

    /**
     * Chooses how merge treats files that already exist here: keep them (PREFER_OLD), overwrite
     * them (PREFER_NEW) or append to them (COMBINE).
     */
    class MergeStrategy extends _Enum {
        public static final MergeStrategy
                PREFER_OLD = new MergeStrategy(),
                PREFER_NEW = new MergeStrategy(),
                COMBINE = new MergeStrategy();

        protected MergeStrategy() {
        }
    }

    /**
     * The concrete Path that newPath creates. It resolves strings through the context it is given,
     * here the file system itself.
     */
    class FileSystemPath extends Path {
        protected FileSystemPath(_IPathContext pathContext) {
            super(pathContext);
        }
    }
}
