/*
 * Represents a file as a pair of a file system and a path, and passes each query or change to that
 * file system with the stored path. parent, list and walk return new instances on the same file
 * system, so every file reached from one instance uses the same backend. Equality and hashing look
 * only at the path.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public
class _ConcreteFile extends _Object implements _IFile {

    /**
     * Receives every operation, together with the path.
     */
    private final _IFileSystem fileSystem;
    private final Path path;

    @Override
    public
    FileTime getLastModifiedTime() {
        return fileSystem.getLastModifiedTime(path);
    }

    @Override
    public
    void setLastModifiedTime(FileTime fileTime) {
        fileSystem.setLastModifiedTime(path, fileTime);
    }

    @Override
    public
    void setReadOnly(boolean readonly) {
        fileSystem.setReadOnly(path, readonly);
    }

    public
    _ConcreteFile(_IFileSystem fileSystem, Path path) {
        this.fileSystem = fileSystem;
        this.path = path;
    }

    @Override
    public
    boolean isExecutable() {
        return fileSystem.isExecutable(path);
    }

    @Override
    public
    boolean isReadable() {
        return fileSystem.isReadable(path);
    }

    @Override
    public
    boolean isWritable() {
        return fileSystem.isWritable(path);
    }

    @Override
    public
    boolean exists() {
        return fileSystem.exists(path);
    }

    @Override
    public
    Path path() {
        return path;
    }

    @Override
    public
    _IFile parent() {
        // Builds the parent from path.parent() without any check on the file system, so the parent
        // file may not exist.
        return new _ConcreteFile(fileSystem, path.parent());
    }

    @Override
    public
    boolean isDirectory() {
        return fileSystem.isDirectory(path);
    }

    @Override
    public
    boolean isRegularFile() {
        return fileSystem.isRegularFile(path);
    }

    @Override
    public
    boolean isHidden() {
        return fileSystem.isHidden(path);
    }

    @Override
    public
    long size() {
        return fileSystem.size(path);
    }

    @Override
    public
    FileStream list() {
        // Wraps each child path from the file system as a _ConcreteFile and collects them into a
        // FileStream. walk below does the same with every path that fileSystem.walk returns.
        return fileSystem.list(path).map(nextPath -> new _ConcreteFile(fileSystem, nextPath)).filterInstanceCast(Clazz.of(_IFile.class)).box(FileStream::new);
    }

    @Override
    public
    FileStream walk() {
        return fileSystem.walk(path).map(nextPath -> new _ConcreteFile(fileSystem, nextPath)).filterInstanceCast(Clazz.of(_IFile.class)).box(FileStream::new);
    }

    @Override
    public
    void delete() {
        fileSystem.delete(path);
    }

    @Override
    public
    boolean equals(Object o) {
        // Equal only to an object of exactly the same class with an equal path. The file system is
        // not compared, so the same path on two different file systems counts as equal.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(that -> _HandlerObject.equals(path, ((_ConcreteFile) that).path))
                .isPresent();
    }

    @Override
    public
    int hashCode() {
        // Hashes only the path, which matches equals.
        return _HandlerObject.hash(path);
    }

}
