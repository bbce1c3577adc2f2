/*
 * Adapts the library's file-system interface to java.nio.file.Files on the default platform file
 * system. Each public method null-checks its arguments, unwraps the library Path, FileTime or copy
 * options into JDK types, calls a Files operation held in a static field, and wraps the result
 * back into library types. Most of those fields are built once in the static initializer with
 * TryFunctions and ExceptionTransformers, so the JDK's checked file exceptions surface as library
 * exception types. Read-only handling is shared: setReadOnly tries POSIX permissions and then the
 * DOS attribute, and move and delete call it first to lift read-only protection. The
 * FileOptions-based read and write methods run a compute step on the options before opening the
 * file, and call finish on them once the work or the returned stream ends.
 */
package nut.java.portable.lib.common.io.filesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.AccessDeniedException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.JavaInReader;
import nut.java.portable.lib.common.io.core.JavaInStream;
import nut.java.portable.lib.common.io.core.JavaOutStream;
import nut.java.portable.lib.common.io.core.JavaOutWriter;
import nut.java.portable.lib.common.io.core._ICopyOption;
import nut.java.portable.lib.common.io.core._IFileSystem;
import nut.java.portable.lib.common.io.core._IInReader;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.io.exception.NutAccessDeniedException;
import nut.java.portable.lib.common.io.exception.NutAtomicMoveNotSupportedException;
import nut.java.portable.lib.common.io.exception.NutDirectoryNotEmptyException;
import nut.java.portable.lib.common.io.exception.NutFileAlreadyExistsException;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.io.exception.NutNotDirectoryException;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.bi._IVarargsBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IVarargsBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IToLongFunction;
import nut.java.portable.lib.common.lite.lite.function.tri._IVarargsTriFunction;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.IncompleteCoverage;

/**
 * Keeps no instance state; every field is static, final and set in the static initializer, so one
 * instance behaves like any other and the same functions are shared by all callers.
 */
@API
public class BasicFileSystem extends _Object
        implements _IFileSystem {
    /**
     * Each field wraps a single Files or attribute-view operation, with a shape matching its
     * arguments: the varargs forms take the trailing LinkOption, FileAttribute, OpenOption or
     * CopyOption array, and methods that pass no such arguments call the JDK overload with an
     * empty array.
     */
    private static final _IVarargsBiFunction<Path, LinkOption, Set<PosixFilePermission>> POSIX_FILE_PERMISSIONS_GETTER;
    private static final _IVarargsBiFunction<Path, LinkOption, FileTime> LAST_MODIFIED_TIME_GETTER;
    private static final _IBiFunction<Path, FileTime, Path> LAST_MODIFIED_TIME_SETTER;
    private static final _IBiFunction<Path, Set<PosixFilePermission>, Path> POSIX_FILE_PERMISSIONS_SETTER;
    private static final _IBiConsumer<DosFileAttributeView, Boolean> DOS_FILE_ATTRIBUTE_VIEW_READ_ONLY_SETTER;
    private static final _IBiPredicate<Path, Path> IS_SAME_FILE_TESTER;
    private static final _IPredicate<Path> IS_HIDDEN_TESTER;
    private static final _IToLongFunction<Path> SIZE_SUPPLIER;
    private static final _IVarargsBiFunction<Path, FileAttribute<?>, Path> DIRECTORY_CREATOR;
    private static final _IVarargsBiFunction<Path, FileAttribute<?>, Path> DIRECTORIES_CREATOR;
    private static final _IVarargsBiFunction<Path, FileAttribute<?>, Path> FILE_CREATOR;
    private static final _IFunction<Path, Stream<Path>> LIST_SUPPLIER;
    private static final _IVarargsTriFunction<Path, Path, CopyOption, Path> MOVER;
    private static final _IVarargsTriFunction<Path, Path, CopyOption, Path> COPIER;
    private static final _IConsumer<Path> DELETER;
    private static final _IVarargsBiFunction<Path, FileVisitOption, Stream<Path>> WALKER;
    private static final _IBiFunction<Path, Charset, String> STRING_READER;
    private static final _IBiFunction<Path, Charset, List<String>> ALL_LINES_READER;
    private static final _IBiFunction<Path, Charset, Stream<String>> LINES_READER;
    private static final _IVarargsBiFunction<Path, OpenOption, InputStream> INPUT_STREAM_CREATOR;
    private static final _IBiFunction<Path, Charset, Reader> READER_CREATOR;
    private static final _IVarargsBiFunction<Path, OpenOption, OutputStream> OUTPUT_STREAM_CREATOR;
    private static final _IVarargsTriFunction<Path, Charset, OpenOption, Writer> WRITER_CREATOR;
    private static final _IFunction<Path, byte[]> ALL_BYTES_READER;
    private static final _IVarargsTriFunction<Path, Class<DosFileAttributeView>, LinkOption, DosFileAttributeView> DOS_FILE_ATTRIBUTE_VIEW_GETTER;
    private static final _IVarargsBiPredicate<Path, LinkOption> IS_DIRECTORY_TESTER;
    private static final _IVarargsBiPredicate<Path, LinkOption> IS_REGULAR_FILE_TESTER;
    private static final _IPredicate<Path> IS_EXECUTABLE_TESTER;
    private static final _IPredicate<Path> IS_READABLE_TESTER;
    private static final _IPredicate<Path> IS_WRITABLE_TESTER;

    static {
        // Besides the file errors, this maps UnsupportedOperationException, which
        // Files.getPosixFilePermissions throws when the file system has no POSIX attribute view;
        // setReadOnly depends on that failure to fall back to the DOS route. Each transformer
        // pairs one JDK exception type with a library constructor, and the specific IOException
        // subclasses are listed ahead of the IOException entry, which as their superclass would
        // also cover them.
        POSIX_FILE_PERMISSIONS_GETTER = TryFunctions.varargsBiFunction(Files::getPosixFilePermissions,
                ExceptionTransformers.targetMessage(Clazz.ofLazy(UnsupportedOperationException.class),
                        NutUnsupportedOperationException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        LAST_MODIFIED_TIME_GETTER = TryFunctions.varargsBiFunction(Files::getLastModifiedTime,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Files.setLastModifiedTime returns the path it was given, which setLastModifiedTime wraps
        // back into a library Path.
        LAST_MODIFIED_TIME_SETTER = TryFunctions.biFunction(Files::setLastModifiedTime,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Mirrors the getter's mapping, so a non-POSIX file system fails here the same way it
        // fails when reading, and the setReadOnly fallback still applies.
        POSIX_FILE_PERMISSIONS_SETTER = TryFunctions.biFunction(Files::setPosixFilePermissions,
                ExceptionTransformers.targetMessage(Clazz.ofLazy(UnsupportedOperationException.class),
                        NutUnsupportedOperationException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Acts on an attribute view instead of a path; the view is obtained separately through
        // DOS_FILE_ATTRIBUTE_VIEW_GETTER.
        DOS_FILE_ATTRIBUTE_VIEW_READ_ONLY_SETTER = TryFunctions.biConsumer(DosFileAttributeView::setReadOnly,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Files.isSameFile answers true straight away for equal paths and otherwise may need to
        // read both files, which is how the missing-file and access errors can arise.
        IS_SAME_FILE_TESTER = TryFunctions.biPredicate(Files::isSameFile,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Unlike the plain predicates further down, Files.isHidden declares IOException, so it is
        // wrapped and can throw instead of returning false.
        IS_HIDDEN_TESTER = TryFunctions.predicate(Files::isHidden,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Files.size reports the size in bytes and fails on a missing file instead of returning
        // zero.
        SIZE_SUPPLIER = TryFunctions.toLongFunction(Files::size,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Files.createDirectory fails with FileAlreadyExistsException when the path exists and
        // with NoSuchFileException when the parent directory is missing.
        DIRECTORY_CREATOR = TryFunctions.varargsBiFunction(Files::createDirectory,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(FileAlreadyExistsException.class),
                        NutFileAlreadyExistsException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Files.createDirectories also creates missing parents and does not fail if the directory
        // already exists; FileAlreadyExistsException arises only when the path exists but is not a
        // directory.
        DIRECTORIES_CREATOR = TryFunctions.varargsBiFunction(Files::createDirectories,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(FileAlreadyExistsException.class),
                        NutFileAlreadyExistsException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        FILE_CREATOR = TryFunctions.varargsBiFunction(Files::createFile,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(FileAlreadyExistsException.class),
                        NutFileAlreadyExistsException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Files.list throws NotDirectoryException when the path is a regular file, so that type is
        // mapped ahead of the general IOException entry.
        LIST_SUPPLIER = TryFunctions.function(Files::list,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NotDirectoryException.class),
                        NutNotDirectoryException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // AtomicMoveNotSupportedException, which the JDK raises when ATOMIC_MOVE is requested but
        // cannot be honoured, is listed twice with two message choices, ahead of the other
        // entries. DirectoryNotEmptyException comes from REPLACE_EXISTING aimed at a non-empty
        // directory.
        MOVER = TryFunctions.varargsTriFunction(Files::move,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AtomicMoveNotSupportedException.class),
                        NutAtomicMoveNotSupportedException::new),
                ExceptionTransformers.sourceMessage(Clazz.ofLazy(AtomicMoveNotSupportedException.class),
                        NutAtomicMoveNotSupportedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(DirectoryNotEmptyException.class),
                        NutDirectoryNotEmptyException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(FileAlreadyExistsException.class),
                        NutFileAlreadyExistsException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Binds the Path-to-Path overload of Files.copy; its CopyOption array decides whether an
        // existing target is replaced and whether attributes are copied.
        COPIER = TryFunctions.varargsTriFunction(Files::copy,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(DirectoryNotEmptyException.class),
                        NutDirectoryNotEmptyException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(FileAlreadyExistsException.class),
                        NutFileAlreadyExistsException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Files.delete throws rather than returning false: NoSuchFileException for a missing path
        // and DirectoryNotEmptyException for a directory with entries.
        DELETER = TryFunctions.consumer(Files::delete,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(DirectoryNotEmptyException.class),
                        NutDirectoryNotEmptyException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Files.walk yields the start path first, then its descendants depth first, and keeps
        // directories open until the stream is closed.
        WALKER = TryFunctions.varargsBiFunction(Files::walk,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Reads the whole file with the given charset; bytes that do not decode are an IOException
        // in the JDK, so they surface through the NutIOException entry.
        STRING_READER = TryFunctions.biFunction(Files::readString,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        ALL_LINES_READER = TryFunctions.biFunction(Files::readAllLines,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Files.lines reads lazily and keeps the file open until its stream is closed, which is
        // why lines ties finishing the options to stream close.
        LINES_READER = TryFunctions.biFunction(Files::lines,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // With an empty OpenOption array the JDK opens the file for reading.
        INPUT_STREAM_CREATOR = TryFunctions.varargsBiFunction(Files::newInputStream,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // Files.newBufferedReader takes only a path and charset, so newFileInReader cannot pass
        // open options to it.
        READER_CREATOR = TryFunctions.biFunction(Files::newBufferedReader,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        // With an empty OpenOption array the JDK creates the file or truncates an existing one
        // before writing.
        OUTPUT_STREAM_CREATOR = TryFunctions.varargsBiFunction(Files::newOutputStream,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));
        WRITER_CREATOR = TryFunctions.varargsTriFunction(Files::newBufferedWriter,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));

        // Loads the entire file into one array, so its size is limited by memory and by the
        // maximum array length.
        ALL_BYTES_READER = TryFunctions.function(Files::readAllBytes,
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(NoSuchFileException.class),
                        NutNoSuchFileException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(AccessDeniedException.class),
                        NutAccessDeniedException::new),
                ExceptionTransformers.intermediateMessage(Clazz.ofLazy(IOException.class),
                        NutIOException::new));

        // Not wrapped with TryFunctions because Files.getFileAttributeView declares no checked
        // exception.
        DOS_FILE_ATTRIBUTE_VIEW_GETTER = Files::getFileAttributeView;

        // These Files predicates declare no checked exceptions and answer false when the file is
        // missing or its attributes cannot be read, so no exception mapping is attached.
        IS_DIRECTORY_TESTER = Files::isDirectory;
        IS_REGULAR_FILE_TESTER = Files::isRegularFile;
        IS_EXECUTABLE_TESTER = Files::isExecutable;
        IS_READABLE_TESTER = Files::isReadable;
        IS_WRITABLE_TESTER = Files::isWritable;
    }

    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.io.core.FileTime getLastModifiedTime(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        // An empty LinkOption array is passed below, so symbolic links are followed and the time
        // is that of the link's target.
        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        return new nut.java.portable.lib.common.io.core.FileTime(BasicFileSystem.LAST_MODIFIED_TIME_GETTER.exec(_path));
    }

    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.io.core.Path setLastModifiedTime(nut.java.portable.lib.common.io.core.Path path,
                                                                        nut.java.portable.lib.common.io.core.FileTime time) {
        final java.nio.file.Path _path;
        final java.nio.file.attribute.FileTime _time;

        // Both arguments are checked up front, before either is unwrapped into its JDK type.
        _HandlerObject.requireAllNonNull(path,
                time);

        _path = path.toPath();
        _time = time.unbox();

        return nut.java.portable.lib.common.io.core.Path.fromPath(BasicFileSystem.LAST_MODIFIED_TIME_SETTER.exec(_path,
                _time));
    }

    /**
     * Any Exception from the POSIX attempt leads to the DOS attempt, not only an unsupported file
     * system; for example, a null path raises inside setPosixReadyOnly, is caught, and then fails
     * again in setDosReadOnly's null check, and that second exception is the one the caller sees.
     */
    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.io.core.Path setReadOnly(nut.java.portable.lib.common.io.core.Path path,
                                                                boolean value) {
        //依次尝试，posix系统，dos系统
        try {
            return setPosixReadyOnly(path,
                    value);
        } catch (Exception e) {
            return setDosReadOnly(path,
                    value);
        }
    }

    /**
     * Touches only the owner bits: OWNER_READ is always added and OWNER_WRITE is removed or added,
     * while group and other write bits stay. For example rw-rw-r-- with value true becomes
     * r--rw-r--, and with false it becomes rw-rw-r-- again. No null check is made here, since
     * setReadOnly passes any failure on to the DOS route.
     */
    @IncompleteCoverage
    protected nut.java.portable.lib.common.io.core.Path setPosixReadyOnly(nut.java.portable.lib.common.io.core.Path path,
                                                                         boolean value) {
        final java.nio.file.Path _path;
        final Set<PosixFilePermission> permissions;

        _path = path.toPath();
        // The set is read, edited in place and written back, so the bits not named below keep
        // their current values.
        permissions = BasicFileSystem.POSIX_FILE_PERMISSIONS_GETTER.exec(_path);

        permissions.add(PosixFilePermission.OWNER_READ);

        if (value) {
            permissions.remove(PosixFilePermission.OWNER_WRITE);
        } else {
            permissions.add(PosixFilePermission.OWNER_WRITE);
        }

        BasicFileSystem.POSIX_FILE_PERMISSIONS_SETTER.exec(_path,
                permissions);

        // Returns the caller's path object itself, not a path rebuilt from the JDK result.
        return path;
    }

    /**
     * Sets the DOS read-only attribute through the file's DosFileAttributeView; with no LinkOption
     * given, a symbolic link is followed to its target.
     */
    @IncompleteCoverage
    protected nut.java.portable.lib.common.io.core.Path setDosReadOnly(nut.java.portable.lib.common.io.core.Path path,
                                                                      boolean value) {
        final java.nio.file.Path _path;
        final DosFileAttributeView view;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();
        view = BasicFileSystem.DOS_FILE_ATTRIBUTE_VIEW_GETTER.exec(_path,
                DosFileAttributeView.class);

        BasicFileSystem.DOS_FILE_ATTRIBUTE_VIEW_READ_ONLY_SETTER.perform(view,
                value);

        return path;
    }

    @Override
    @IncompleteCoverage
    public boolean isSameFile(nut.java.portable.lib.common.io.core.Path path1,
                              nut.java.portable.lib.common.io.core.Path path2) {
        final java.nio.file.Path _path1, _path2;

        // Each path is checked and converted on its own, so a null in either argument fails before
        // any file access.
        _path1 = _HandlerObject
                .requireNonNull(path1)
                .toPath();

        _path2 = _HandlerObject
                .requireNonNull(path2)
                .toPath();

        return BasicFileSystem.IS_SAME_FILE_TESTER.test(_path1,
                _path2);
    }

    /**
     * Returns the name separator between path elements of the default file system, such as "/" or
     * "\\", not the separator used between entries in a path list.
     */
    @Override
    @IncompleteCoverage
    public String pathSeparator() {
        return FileSystems.getDefault()
                .getSeparator();
    }

    @Override
    @IncompleteCoverage
    public boolean isAbsolutePath(String pathString) {
        // Since && binds tighter than ||, the Windows pattern is tried only when the interface
        // default rejects the string and the default separator is a backslash; on a "/" file
        // system the interface default alone decides.
        return _IFileSystem.super.isAbsolutePath(pathString)
                ||
                _HandlerObject.equals(pathSeparator(),
                        "\\")
                        && _IFileSystem.IS_WINDOWS_PATH_PATTERN.matcher(pathString)
                        .matches();
    }

    /**
     * Like isReadable and isWritable below, answers false instead of throwing when the file does
     * not exist or access cannot be checked.
     */
    @Override
    @IncompleteCoverage
    public boolean isExecutable(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        return BasicFileSystem.IS_EXECUTABLE_TESTER.test(_path);
    }

    @Override
    @IncompleteCoverage
    public boolean isReadable(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        return BasicFileSystem.IS_READABLE_TESTER.test(_path);
    }

    @Override
    @IncompleteCoverage
    public boolean isWritable(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        return BasicFileSystem.IS_WRITABLE_TESTER.test(_path);
    }

    /**
     * Unlike its neighbours, this check can throw the mapped library exceptions, because the
     * wrapped Files.isHidden declares IOException.
     */
    @Override
    @IncompleteCoverage
    public boolean isHidden(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        return BasicFileSystem.IS_HIDDEN_TESTER.test(_path);
    }

    /**
     * Symbolic links are followed, so a link to a directory counts as a directory and a dangling
     * link answers false.
     */
    @Override
    @IncompleteCoverage
    public boolean isDirectory(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        return BasicFileSystem.IS_DIRECTORY_TESTER.test(_path);
    }

    @Override
    @IncompleteCoverage
    public boolean isRegularFile(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        return BasicFileSystem.IS_REGULAR_FILE_TESTER.test(_path);
    }

    /**
     * For a directory the JDK leaves the reported size up to the file system.
     */
    @Override
    @IncompleteCoverage
    public long size(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        return BasicFileSystem.SIZE_SUPPLIER.exec(_path);
    }

    /**
     * Follows symbolic links, so a dangling link answers false; Files.exists also answers false
     * when existence cannot be determined.
     */
    @Override
    @IncompleteCoverage
    public boolean exists(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        return Files.exists(_path);
    }

    /**
     * No state is kept to clear, so the call only invokes _Handler.idle().
     */
    @Override
    @IncompleteCoverage
    public void clear() {
        _Handler.idle();
    }

    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.io.core.Path createDirectory(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        // The JDK returns the path it created, which is wrapped back into a library Path.
        return nut.java.portable.lib.common.io.core.Path.fromPath(BasicFileSystem.DIRECTORY_CREATOR.exec(_path));
    }

    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.io.core.Path createDirectories(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        return nut.java.portable.lib.common.io.core.Path.fromPath(BasicFileSystem.DIRECTORIES_CREATOR.exec(_path));
    }

    /**
     * Moves source to target and preserves read-only protection across the move. If the source is
     * not writable, read-only is lifted first and cleared records that it was; the move then runs,
     * and read-only is set again on the moved path on success, or on the source when the move
     * throws. For example, a read-only a.txt moved to b.txt gets cleared, moved, and b.txt is made
     * read-only.
     */
    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.io.core.Path move(nut.java.portable.lib.common.io.core.Path source,
                                                         nut.java.portable.lib.common.io.core.Path target,
                                                         _ICopyOption... options) {
        final java.nio.file.Path _source, _target;
        final CopyOption[] _options;

        // The array form checks options as well; the later isWritable call would check only
        // source.
        _HandlerObject.requireAllNonNull(new Serializable[]{source,
                target,
                options});

        boolean cleared = false;

        // isWritable also answers false for a missing source; the setReadOnly attempt then fails,
        // is swallowed, and the move itself reports the missing file.
        if (!isWritable(source)) {
            try {
                setReadOnly(source,
                        false);
                cleared = true;
            } catch (RuntimeException e) {
                _Handler.idle();
            }
        }

        _source = source.toPath();
        _target = target.toPath();
        // Each library copy option is unboxed into the JDK CopyOption the move expects.
        _options = (CopyOption[]) _HandlerArray.unbox(options);

        final nut.java.portable.lib.common.io.core.Path moved;

        try {
            moved = nut.java.portable.lib.common.io.core.Path.fromPath(BasicFileSystem.MOVER.exec(_source,
                    _target,
                    _options));
        } catch (RuntimeException e) {
            // The move failed, so the source is still at its old location and gets its read-only
            // setting back before the exception is rethrown.
            if (cleared) {
                setReadOnly(source,
                        true);
            }
            throw e;
        }

        // Read-only is reapplied to the path the JDK reports, since the source path no longer
        // names the file.
        if (cleared) {
            setReadOnly(moved,
                    true);
        }

        return moved;
    }

    /**
     * Unlike move, copy does not lift read-only protection; whether the copy keeps the source's
     * attributes follows the JDK handling of COPY_ATTRIBUTES in the options.
     */
    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.io.core.Path copy(nut.java.portable.lib.common.io.core.Path source,
                                                         nut.java.portable.lib.common.io.core.Path target,
                                                         _ICopyOption... options) {
        final java.nio.file.Path _source, _target;
        final CopyOption[] _options;

        _HandlerObject.requireAllNonNull(new Serializable[]{source,
                target,
                options});

        _source = source.toPath();
        _target = target.toPath();
        _options = (CopyOption[]) _HandlerArray.unbox(options);

        return nut.java.portable.lib.common.io.core.Path.fromPath(BasicFileSystem.COPIER.exec(_source,
                _target,
                _options));
    }

    /**
     * Lifts read-only protection and then deletes, so a read-only file on a POSIX or DOS file
     * system can still be removed.
     */
    @Override
    @IncompleteCoverage
    public void delete(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();
        // Symbolic links are skipped because setReadOnly follows links and would change the
        // target's permissions instead of the link's. Files.isSymbolicLink also answers false for
        // a missing path, in which case the clearing attempt fails, is swallowed, and DELETER
        // reports the missing file.
        if (!Files.isSymbolicLink(_path)) {
            try {
                setReadOnly(path,
                        false);
            } catch (RuntimeException e) {
                // A failure to clear read-only is ignored so the delete is still attempted; it
                // throws on its own if protection prevents it.
                _Handler.idle();
            }
        }

        BasicFileSystem.DELETER.perform(_path);
    }

    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.io.core.Path createFile(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        // Files.createFile fails when the file already exists, so it does not overwrite.
        return nut.java.portable.lib.common.io.core.Path.fromPath(BasicFileSystem.FILE_CREATOR.exec(_path));
    }

    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.util.stream.Stream<nut.java.portable.lib.common.io.core.Path> list(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();

        // Each JDK entry is converted lazily as the stream is consumed; the JDK stream keeps the
        // directory open until it is closed.
        return nut.java.portable.lib.common.util.stream.Stream.fromApi(BasicFileSystem.LIST_SUPPLIER.exec(_path))
                .map(nut.java.portable.lib.common.io.core.Path::fromPath)
                .closing();
    }

    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.util.stream.Stream<nut.java.portable.lib.common.io.core.Path> walk(nut.java.portable.lib.common.io.core.Path path) {
        final java.nio.file.Path _path;

        _path = _HandlerObject
                .requireNonNull(path)
                .toPath();
        // No FileVisitOption is passed, so symbolic links are not followed during the walk; the
        // first element is the start path itself.
        return nut.java.portable.lib.common.util.stream.Stream.fromApi(BasicFileSystem.WALKER.exec(_path))
                .map(nut.java.portable.lib.common.io.core.Path::fromPath)
                .closing();
    }

    @Override
    @IncompleteCoverage
    public String homePathString() {
        // System.getProperty returns null when the property is unset; the same holds for the two
        // methods below.
        return System.getProperty("user.home");
    }

    @Override
    @IncompleteCoverage
    public String tmpPathString() {
        return System.getProperty("java.io.tmpdir");
    }

    @Override
    @IncompleteCoverage
    public String workingPathString() {
        return System.getProperty("user.dir");
    }

    @Override
    @IncompleteCoverage
    public _IInStream newFileInStream(FileOptions options) {

        // Java evaluates arguments left to right, so computeBinaryReadOptions runs on options
        // before options.unbox() supplies the OpenOption array, and unbox sees the options in
        // their computed state; the opened JDK stream is then wrapped and handed to options.box.
        return options.box(new JavaInStream(BasicFileSystem.INPUT_STREAM_CREATOR.exec(computeBinaryReadOptions(options).targetPath()
                .toPath(),
                options.unbox())));
    }

    @Override
    @IncompleteCoverage
    public _IOutStream newFileOutStream(FileOptions options) {
        // Same order as newFileInStream, with the binary-write computation; an empty open-option
        // array gives the JDK default of create-or-truncate.
        return options.box(new JavaOutStream(BasicFileSystem.OUTPUT_STREAM_CREATOR.exec(computeBinaryWriteOptions(options).targetPath()
                .toPath(),
                options.unbox())));
    }

    @Override
    @IncompleteCoverage
    public _IInReader newFileInReader(FileOptions options) {
        // Only the target path and the computed charset reach the JDK reader; open options in
        // FileOptions are not used on this route.
        return options.box(new JavaInReader(BasicFileSystem.READER_CREATOR.exec(computeTextReadOptions(options).targetPath()
                .toPath(),
                options.computeCharset()
                        .unbox())));
    }

    @Override
    @IncompleteCoverage
    public _IOutWriter newFileOutWriter(FileOptions options) {
        // Here both the computed charset and the unboxed open options are passed, after
        // computeTextWriteOptions has run first as the leading argument.
        return options.box(new JavaOutWriter(BasicFileSystem.WRITER_CREATOR.exec(computeTextWriteOptions(options).targetPath()
                .toPath(),
                options.computeCharset()
                        .unbox(),
                options.unbox())));
    }

    @Override
    @IncompleteCoverage
    public String readString(FileOptions options) {
        // The return value of computeTextReadOptions is ignored and targetPath is read back from
        // options afterwards, so this relies on the computation applying to options itself. The
        // finally block calls finish whether the read succeeds, fails, or the computation throws.
        try {
            computeTextReadOptions(options);

            return BasicFileSystem.STRING_READER.exec(options.targetPath()
                    .toPath(),
                    options.computeCharset()
                            .unbox());
        } finally {
            options.finish();
        }

    }

    @Override
    @IncompleteCoverage
    public _IList<String> readAllLines(FileOptions options) {
        // Follows readString: compute, read everything, and finish in finally; the JDK list is
        // wrapped into the library's list type.
        try {
            computeTextReadOptions(options);

            return _HandlerCollection.factory()
                    .newJavaList(BasicFileSystem.ALL_LINES_READER.exec(options.targetPath()
                                    .toPath(),
                            options.computeCharset()
                                    .unbox()));
        } finally {
            options.finish();
        }

    }

    @Override
    @IncompleteCoverage
    public byte[] readAllBytes(FileOptions options) {
        // The binary variant of the compute step is used, and no charset is involved because raw
        // bytes are returned.
        try {
            computeBinaryReadOptions(options);

            return BasicFileSystem.ALL_BYTES_READER.exec(options.targetPath()
                    .toPath());
        } finally {
            options.finish();
        }
    }

    @Override
    @IncompleteCoverage
    public nut.java.portable.lib.common.util.stream.Stream<String> lines(FileOptions options) {
        // Unlike the read-everything methods, finish cannot run here right away because lines are
        // read lazily; it is registered with onClose and so runs only when the caller closes the
        // returned stream.
        return nut.java.portable.lib.common.util.stream.Stream.<String>fromApi(BasicFileSystem.LINES_READER.exec(computeTextReadOptions(options).targetPath()
                        .toPath(),
                options.computeCharset()
                        .unbox()))
                .onClose(options::finish)
                .closing();
    }

}
