/*
 * Implements an in-memory file system over a tree of directory and file nodes hanging from one
 * root directory. Each operation resolves a path by walking down from the root with a
 * FindParameters whose fallback decides what a missing segment does. Usually the walk stops at the
 * parent directory, and the last name is then looked up on its own as a file or a directory. Most
 * public calls hold the shared lock for their whole body. Streams, readers and writers come from
 * the found file node, with a null-object stream when the node supplies none. Copy and move share
 * one transfer routine that checks options, source and target before changing the tree.
 */
package nut.java.portable.lib.common.io.filesystem;

import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.InReaderLineIterator;
import nut.java.portable.lib.common.io.core.InStreamInReader;
import nut.java.portable.lib.common.io.core.NullInStream;
import nut.java.portable.lib.common.io.core.NullOutStream;
import nut.java.portable.lib.common.io.core.OutStreamOutWriter;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StandardCopyOption;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.core._ICopyOption;
import nut.java.portable.lib.common.io.core._IFileSystem;
import nut.java.portable.lib.common.io.core._IInReader;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.io.exception.NutDirectoryNotEmptyException;
import nut.java.portable.lib.common.io.exception.NutFileAlreadyExistsException;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.io.exception.NutNotDirectoryException;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.spliterator.ThresholdSpliterator;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.IncompleteCoverage;

public abstract class CommonFileSystem<TFile extends FileSystemFile<TFile>, TDirectory extends FileSystemDirectory<TFile, TDirectory>, TRoot extends FileSystemDirectory<TFile, TDirectory>> extends _Object implements _IFileSystem, _ISerializable {

    /**
     * Picks the branch taken in transfer; compared by identity, so only these two instances have
     * meaning there.
     */
    protected static class TransferType extends _Enum {
        public static final TransferType COPY = new TransferType();
        public static final TransferType MOVE = new TransferType();
    }

    /**
     * Top of the tree; every path lookup starts here, and clear empties it in place rather than
     * replacing it.
     */
    protected final TRoot root;
    /**
     * Each locking method closes the handle returned by lock() at the end of its try block, even
     * when the body throws.
     */
    @Transient
    private final NutLock lock;

    @Override
    public NutLock getLock() {
        return lock;
    }

    public CommonFileSystem(TRoot root) {
        this.root = root;
        this.lock=new NutLock();
    }

    /**
     * Paths are compared by equality alone; neither path has to exist, and two different paths
     * never count as the same file here.
     */
    @Override
    public boolean isSameFile(Path path1, Path path2) {
        return _HandlerObject.equals(path1, path2);
    }

    /**
     * IDLE makes a missing parent give false instead of throwing; a parent chain that runs through
     * a regular file still throws, because FileSystemDirectory.findDirectory rejects file segments
     * under any fallback.
     */
    @Override
    public boolean isRegularFile(Path path) {
        try (
                final NutLock ignored = lock()
        ) {
            return findRegularFile(path, FileSystemDirectory.FindFallback.IDLE).isPresent();
        }
    }

    @Override
    public boolean isDirectory(Path path) {
        try (
                final NutLock ignored = lock()
        ) {
            return findDirectory(path, FileSystemDirectory.FindFallback.IDLE).isPresent();
        }
    }

    /**
     * A missing parent directory and a missing file both surface as NutNoSuchFileException; the
     * file node computes its own size and is handed newFallbackInStream for that.
     */
    @Override
    public long size(Path path) {
        return findRegularFile(path, FileSystemDirectory.FindFallback.THROW).orElseThrow(NutNoSuchFileException::new, path)
                .size(path, this::newFallbackInStream);
    }

    @Override
    public boolean exists(Path path) {
        try (
                final NutLock ignored = lock()
        ) {
            // endIndex -1 stops the walk before the last segment, which is then looked up by name
            // as either a directory or a file.
            final TDirectory directory = root.findDirectory(
                    new FileSystemDirectory.FindParameters.Builder()
                            .setPath(path)
                            .setEndIndex(-1)
                            .setFallback(FileSystemDirectory.FindFallback.IDLE)
                            .build()
            );
            // IDLE yields null when a segment on the way is missing, so the target cannot exist.
            if (directory == null) {
                return false;
            }
            return findDirectory(directory, path.last()).isPresent()
                    || findRegularFile(directory, path.last()).isPresent();
        }
    }

    /**
     * Only the root's children are dropped; the root node itself stays and keeps serving lookups.
     */
    @Override
    public void clear() {
        try (
                final NutLock ignored = lock()
        ) {
            root.subdirectories().clear();
            root.files().clear();
        }
    }

    @Override
    public Path createFile(Path path) {
        try (
                final NutLock ignored = lock()
        ) {
            // The parent must already exist (THROW), and addFile throws
            // NutFileAlreadyExistsException if any file or directory already has the last name.
            // For example, creating /a/b.txt with no /a throws NutNoSuchFileException for the
            // whole path.
            root.findDirectory(
                    new FileSystemDirectory.FindParameters.Builder()
                            .setPath(path)
                            .setEndIndex(-1)
                            .setFallback(FileSystemDirectory.FindFallback.THROW)
                            .build()
            ).addFile(path, path.last());
            return path;
        }
    }

    /**
     * Same rules as createFile: the parent must exist and the name must be free among both files
     * and directories.
     */
    @Override
    public Path createDirectory(Path path) {
        try (
                final NutLock ignored = lock()
        ) {
            root.findDirectory(
                    new FileSystemDirectory.FindParameters.Builder()
                            .setPath(path)
                            .setEndIndex(-1)
                            .setFallback(FileSystemDirectory.FindFallback.THROW)
                            .build()
            ).addSubDirectory(path, path.last());
            return path;
        }
    }

    @Override
    public Path createDirectories(Path path) {
        try (
                final NutLock ignored = lock()
        ) {
            // No endIndex, so the walk covers every segment and CREATE adds each missing
            // directory; existing ones are reused, so repeated calls succeed, while a segment
            // naming a regular file throws.
            root.findDirectory(
                    new FileSystemDirectory.FindParameters.Builder()
                            .setPath(path)
                            .setFallback(FileSystemDirectory.FindFallback.CREATE)
                            .build()
            );
            return path;
        }
    }

    /**
     * Equal paths make move and copy a no-op that still returns the target, so a node is never
     * removed and re-added onto itself.
     */
    @Override
    public Path move(Path source, Path target, _ICopyOption... options) {
        try (
                final NutLock ignored = lock()
        ) {
            if (!_HandlerObject.equals(source, target)) {
                transfer(TransferType.MOVE, source, target, options);
            }
            return target;
        }
    }

    @Override
    public Path copy(Path source, Path target, _ICopyOption... options) {
        try (
                final NutLock ignored = lock()
        ) {
            if (!_HandlerObject.equals(source, target)) {
                transfer(TransferType.COPY, source, target, options);
            }
            return target;
        }
    }

    @Override
    public void delete(Path path) {
        try (
                final NutLock ignored = lock()
        ) {
            // remove returns false when neither a file nor a directory has the last name, which
            // becomes NutNoSuchFileException; a non-empty directory throws
            // NutDirectoryNotEmptyException inside remove instead.
            if (!root.findDirectory(
                    new FileSystemDirectory.FindParameters.Builder()
                            .setPath(path)
                            .setEndIndex(-1)
                            .setFallback(FileSystemDirectory.FindFallback.THROW)
                            .build()
            ).remove(path, path.last())) {
                throw _HandlerException.newInstance(NutNoSuchFileException::new, path);
            }
        }
    }

    /**
     * The full path must resolve to a directory; a missing segment and one naming a regular file
     * both raise NutNotDirectoryException from the supplied factory. list and walk differ only in
     * which FileSystemWalker method builds the stream.
     */
    @Override
    public Stream<Path> list(Path path) {
        try (
                final NutLock ignored = lock()
        ) {
            return new FileSystemWalker<TFile, TDirectory>().list(
                    root.findDirectory(
                            new FileSystemDirectory.FindParameters.Builder()
                                    .setPath(path)
                                    .setFallback(FileSystemDirectory.FindFallback.THROW)
                                    .setExceptionSupplier(() -> _HandlerException.newInstance(NutNotDirectoryException::new, path))
                                    .build()
                    ),
                    path
            );
        }
    }

    @Override
    public Stream<Path> walk(Path path) {
        try (
                final NutLock ignored = lock()
        ) {
            return new FileSystemWalker<TFile, TDirectory>().walk(
                    root.findDirectory(
                            new FileSystemDirectory.FindParameters.Builder()
                                    .setPath(path)
                                    .setFallback(FileSystemDirectory.FindFallback.THROW)
                                    .setExceptionSupplier(() -> _HandlerException.newInstance(NutNotDirectoryException::new, path))
                                    .build()
                    ),
                    path
            );
        }
    }

    @Override
    public _IInStream newFileInStream(FileOptions options) {
        try (
                final NutLock ignored = lock()
        ) {
            // A missing parent or file throws NutNoSuchFileException; if the file offers no stream
            // a NullInStream stands in, and the result passes through options.box before the cast.
            return (_IInStream) findRegularFile(computeBinaryReadOptions(options).targetPath(), FileSystemDirectory.FindFallback.THROW).orElseThrow(NutNoSuchFileException::new, options.targetPath())
                    .newInStream(options.targetPath(), options, this::newFallbackInStream)
                    .orGet(NullInStream::new)
                    .map(options::box)
                    .get();
        }
    }

    /**
     * Mirrors newFileInStream for writing; the file must already exist, since the lookup uses
     * THROW and creates nothing, and a missing stream becomes a NullOutStream.
     */
    @Override
    public _IOutStream newFileOutStream(FileOptions options) {
        try (
                final NutLock ignored = lock()
        ) {
            return (_IOutStream) findRegularFile(computeBinaryWriteOptions(options).targetPath(), FileSystemDirectory.FindFallback.THROW).orElseThrow(NutNoSuchFileException::new, options.targetPath())
                    .newOutStream(options.targetPath(), options)
                    .orGet(NullOutStream::new)
                    .map(options::box)
                    .get();
        }
    }

    /**
     * Text variant of newFileInStream: the byte stream, or NullInStream, is wrapped in
     * InStreamInReader before boxing.
     */
    @Override
    public _IInReader newFileInReader(FileOptions options) {
        try (
                final NutLock ignored = lock()
        ) {
            return (_IInReader) findRegularFile(computeTextReadOptions(options).targetPath(), FileSystemDirectory.FindFallback.THROW).orElseThrow(NutNoSuchFileException::new, options.targetPath())
                    .newInStream(options.targetPath(), options, this::newFallbackInStream)
                    .orGet(NullInStream::new)
                    .map(InStreamInReader::new)
                    .map(options::box)
                    .get();
        }
    }

    /**
     * Text variant of newFileOutStream: the stream is wrapped in OutStreamOutWriter before boxing.
     */
    @Override
    public _IOutWriter newFileOutWriter(FileOptions options) {
        try (
                final NutLock ignored = lock()
        ) {
            return (_IOutWriter) findRegularFile(computeTextWriteOptions(options).targetPath(), FileSystemDirectory.FindFallback.THROW).orElseThrow(NutNoSuchFileException::new, options.targetPath())
                    .newOutStream(options.targetPath(), options)
                    .orGet(NullOutStream::new)
                    .map(OutStreamOutWriter::new)
                    .map(options::box)
                    .get();
        }
    }

    /**
     * Resources close in reverse order, so the reader is closed before the lock handle;
     * newFileInReader takes the lock again while this method already holds it.
     */
    @IncompleteCoverage
    @Override
    public String readString(FileOptions options) {
        try (
                final NutLock ignored = lock();
                final _IInReader reader = newFileInReader(options)
        ) {
            return reader.readString();
        }
    }

    /**
     * Takes no lock itself; the lock is held only while newFileInReader opens the reader, and the
     * returned stream pulls lines from that reader through InReaderLineIterator.
     */
    @Override
    public Stream<String> lines(FileOptions options) {
        return Optional.of(options)
                .map(this::newFileInReader)
                .map(InReaderLineIterator::new)
                .map(ThresholdSpliterator.ofCharacteristics(16))
                .map(Stream::ofSpliterator)
                .orElseGet(Stream::empty);
    }

    /**
     * Drains every line into a list, so the whole file is read before this returns.
     */
    @Override
    public _IList<String> readAllLines(FileOptions options) {
        return lines(options).collect(Collectors.toList());
    }

    /**
     * Same lock-then-stream order as readString, returning every byte the stream yields.
     */
    @IncompleteCoverage
    @Override
    public byte[] readAllBytes(FileOptions options) {
        try (
                final NutLock ignored = lock();
                final _IInStream stream = newFileInStream(options)
        ) {
            return stream.readAllBytes();
        }
    }

    /**
     * Passed to file nodes by size, the stream openers and file copy; each call receives the
     * requested path and the file node.
     */
    protected abstract Optional<_IInStream> newFallbackInStream(Path path, TFile file);

    /**
     * The two-argument lookups pass no exception supplier, so failures under THROW fall back to
     * NutNoSuchFileException for the whole path.
     */
    protected Optional<TDirectory> findDirectory(Path path, FileSystemDirectory.FindFallback fallback) {
        return findDirectory(path, fallback, null);
    }

    protected Optional<TFile> findRegularFile(Path path, FileSystemDirectory.FindFallback fallback) {
        return findRegularFile(path, fallback, null);
    }

    /**
     * Resolves the parent with endIndex -1 and then the last name; an IDLE miss on the way yields
     * an empty Optional.
     */
    protected Optional<TDirectory> findDirectory(Path path, FileSystemDirectory.FindFallback fallback, _ISupplier<NutException> exceptionISupplier) {
        final TDirectory directory = root.findDirectory(
                new FileSystemDirectory.FindParameters.Builder()
                        .setPath(path)
                        .setEndIndex(-1)
                        .setFallback(fallback)
                        .setExceptionSupplier(exceptionISupplier)
                        .build()
        );
        if (directory == null) {
            return Optional.empty();
        }
        return findDirectory(directory, path.last());
    }

    protected Optional<TFile> findRegularFile(Path path, FileSystemDirectory.FindFallback fallback, _ISupplier<NutException> exceptionISupplier) {
        final TDirectory directory = root.findDirectory(
                new FileSystemDirectory.FindParameters.Builder()
                        .setPath(path)
                        .setEndIndex(-1)
                        .setFallback(fallback)
                        .setExceptionSupplier(exceptionISupplier)
                        .build()
        );
        if (directory == null) {
            return Optional.empty();
        }
        return findRegularFile(directory, path.last());
    }

    /**
     * An empty name means the directory itself, so a lookup whose last segment is empty ends at
     * the directory reached so far.
     */
    protected Optional<TDirectory> findDirectory(TDirectory directory, String name) {
        if (_HandlerString.isEmpty(name)) {
            return Optional.of(directory);
        }
        return directory.findSubdirectory(name);
    }

    /**
     * An empty name never matches a file, so such a path can only resolve to a directory.
     */
    protected Optional<TFile> findRegularFile(TDirectory directory, String name) {
        if (_HandlerString.isEmpty(name)) {
            return Optional.empty();
        }
        return directory.findFile(name);
    }

    /**
     * All checks run before any change: both parents must resolve, the source must exist, and an
     * existing target needs REPLACE_EXISTING and must not be a non-empty directory. Only then is
     * the target removed and the source copied or relinked. For example, moving /a/x to /b/y with
     * REPLACE_EXISTING over an empty directory /b/y removes y, detaches x from /a, renames it y
     * and adds it to /b.
     */
    protected void transfer(TransferType transferType, Path source, Path target, _ICopyOption... options) {
        final _ISet<_ICopyOption> optionSet = _HandlerCollection.asSet(options);
        final _ISupplier<NutException> sourceExceptionSupplier = () -> _HandlerException.newInstance(NutNoSuchFileException::new, source);
        final _ISupplier<NutException> targetExceptionSupplier = () -> _HandlerException.newInstance(NutNoSuchFileException::new, target);
        // parent() is looked up as a directory node, so a parent that is missing or is a regular
        // file raises NutNoSuchFileException naming the source or target path rather than the
        // parent.
        final TDirectory sourceParentDirectory = findDirectory(source.parent(), FileSystemDirectory.FindFallback.THROW, sourceExceptionSupplier).orElseThrow(sourceExceptionSupplier);
        final TDirectory targetParentDirectory = findDirectory(target.parent(), FileSystemDirectory.FindFallback.THROW, targetExceptionSupplier).orElseThrow(targetExceptionSupplier);
        // addFile and addSubDirectory refuse a name already held by the other kind, so at most one
        // of each file/directory pair is present.
        final Optional<TFile> sourceFile = findRegularFile(sourceParentDirectory, source.last());
        final Optional<TFile> targetFile = findRegularFile(targetParentDirectory, target.last());
        final Optional<TDirectory> sourceDirectory = findDirectory(sourceParentDirectory, source.last());
        final Optional<TDirectory> targetDirectory = findDirectory(targetParentDirectory, target.last());
        // Rejected only after the lookups, so a missing path is reported before an unsupported
        // option.
        if (transferType == TransferType.MOVE && optionSet.contains(StandardCopyOption.COPY_ATTRIBUTES)) {
            throw _HandlerException.newOptionInstance(NutUnsupportedOperationException::new, "copy.option", StandardCopyOption.COPY_ATTRIBUTES);
        }
        // The else branch below relies on this check to find the source file present.
        if (sourceDirectory.isEmpty() && sourceFile.isEmpty()) {
            throw sourceExceptionSupplier.doProcess();
        }
        if (targetDirectory.isPresent() || targetFile.isPresent()) {
            if (!optionSet.contains(StandardCopyOption.REPLACE_EXISTING)) {
                throw _HandlerException.newInstance(NutFileAlreadyExistsException::new, target);
            }
            // An empty directory may be replaced; a non-empty one is refused even with
            // REPLACE_EXISTING.
            if (targetDirectory.filter(FileSystemDirectory::nonEmpty).isPresent()) {
                throw _HandlerException.newInstance(NutDirectoryNotEmptyException::new, target);
            }
        }
        // Returns false and changes nothing when the target is absent; done first so the name is
        // free for the add below.
        targetParentDirectory.remove(target, target.last());
        if (sourceDirectory.isPresent()) {
            // Copying a directory creates a new, empty one at the target with copied attributes;
            // its children are not copied.
            if (transferType == TransferType.COPY) {
                targetParentDirectory.addSubDirectory(target, target.last()).copyAttributes(sourceDirectory.get(), optionSet);
            } else {
                // The same node is detached, renamed and relinked, so its whole subtree moves with
                // it; detaching first lets the source list find it under its old name.
                sourceParentDirectory.removeSubdirectory(sourceDirectory.get());
                targetParentDirectory.addSubDirectory(target, sourceDirectory.get().setName(target.last())).copyAttributes(sourceDirectory.get(), optionSet);
            }
        } else {
            if (transferType == TransferType.COPY) {
                // The target file is created, with attributes, before its output stream opens, and
                // try-with-resources closes both streams even if the transfer throws. A source
                // that yields no stream copies nothing, through NullInStream.
                try (
                        final _IInStream inStream = (_IInStream) sourceFile.get().newInStream(source, _HandlerCollection.singletonSet(StandardOpenOption.READ), this::newFallbackInStream).orElseGet(NullInStream::new);
                        final _IOutStream outStream = (_IOutStream) targetParentDirectory.addFile(target, target.last()).copyAttributes(sourceFile.get(), optionSet).newOutStream(target, _HandlerCollection.singletonSet(StandardOpenOption.CREATE)).orElseGet(NullOutStream::new)
                ) {
                    inStream.transferTo(outStream);
                }
            } else {
                // Moving a file relinks the same node under the new name without opening any
                // stream.
                sourceParentDirectory.removeFile(sourceFile.get());
                targetParentDirectory.addFile(target, sourceFile.get().setName(target.last())).copyAttributes(sourceFile.get(), optionSet);
            }
        }
    }
}
