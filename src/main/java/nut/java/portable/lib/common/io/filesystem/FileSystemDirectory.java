/*
 * Models a directory node that holds its files and subdirectories in two insertion-ordered
 * distinct lists and resolves paths by recursing down those lists. A FindParameters carries one
 * shared segment iterator. Each findDirectory call consumes one segment, looks it up among its
 * subdirectories and passes the same parameters to that child, so a built FindParameters serves a
 * single walk. The fallback decides whether a missing segment yields null, throws or is created,
 * while a segment matching a file always throws. Adding checks both lists, so a name taken by one
 * kind is refused for the other.
 */
package nut.java.portable.lib.common.io.filesystem;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._IBuilder;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.exception.NutDirectoryNotEmptyException;
import nut.java.portable.lib.common.io.exception.NutFileAlreadyExistsException;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collection.core._IDistinctList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.optional.Optional;

public abstract class FileSystemDirectory<TFile extends FileSystemFile<TFile>, TDirectory extends FileSystemDirectory<TFile, TDirectory>> extends FileSystemNode<TDirectory> {

    /**
     * Compared by identity in findDirectory: IDLE returns null, THROW throws, and anything else
     * (CREATE in practice) creates the missing directory.
     */
    public static class FindFallback extends _Object {
        public static final FindFallback IDLE = new FindFallback();
        public static final FindFallback THROW = new FindFallback();
        public static final FindFallback CREATE = new FindFallback();

        protected FindFallback() {
        }
    }

    /**
     * Every field is final, but the iterator advances as the walk goes, so an instance cannot
     * serve a second lookup.
     */
    public static class FindParameters extends _Object {
        private final Path path;
        private final FindFallback fallback;
        private final _IListIterator<String> iterator;
        private final _ISupplier<NutException> exceptionSupplier;

        public static class Builder extends _Object implements _IBuilder<FindParameters> {
            private Path path;
            private FindFallback fallback;
            private Integer endIndex;
            private _ISupplier<NutException> exceptionSupplier;

            public Builder setPath(Path path) {
                this.path = path;
                return this;
            }

            public Builder setFallback(FindFallback fallback) {
                this.fallback = fallback;
                return this;
            }

            public Builder setEndIndex(Integer endIndex) {
                this.endIndex = endIndex;
                return this;
            }

            public Builder setExceptionSupplier(_ISupplier<NutException> exceptionSupplier) {
                this.exceptionSupplier = exceptionSupplier;
                return this;
            }

            @Override
            public FindParameters build() {
                // Path and fallback are required; the exception supplier may stay null, and
                // lookups then raise NutNoSuchFileException for the whole path.
                _HandlerObject.requireNonNull(path);
                _HandlerObject.requireNonNull(fallback);
                // Without an end index all segments are walked, while callers pass -1 to stop
                // before the last one. An empty path is iterated as it is, so the walk ends at the
                // starting directory.
                endIndex = endIndex == null ? path.size() : endIndex;
                final _IListIterator<String> listIterator = (path.isEmpty() ? path : path.sub(0, endIndex))
                        .segments().listIterator();
                return new FindParameters(path, fallback, listIterator, exceptionSupplier);
            }
        }

        private FindParameters(Path path, FindFallback fallback, _IListIterator<String> iterator, _ISupplier<NutException> exceptionSupplier) {
            this.path = path;
            this.fallback = fallback;
            this.iterator = iterator;
            this.exceptionSupplier = exceptionSupplier;
        }

        public _IListIterator<String> iterator() {
            return iterator;
        }

        public Path path() {
            return path;
        }

        public FindFallback fallback() {
            return fallback;
        }

        public _ISupplier<NutException> exceptionSupplier() {
            return exceptionSupplier;
        }
    }

    /**
     * Insertion-ordered and distinct, so adding an equal file a second time makes files.add return
     * false and addFile throw.
     */
    @Order(6)
    @Transient(Transient.Value.EMPTY)
    private final _IDistinctList<TFile> files = _HandlerCollection.factory().newLinkedHashSet();
    @Order(7)
    @Transient(Transient.Value.EMPTY)
    private final _IDistinctList<TDirectory> subdirectories = _HandlerCollection.factory().newLinkedHashSet();

    public FileSystemDirectory(String name) {
        super(name);
    }

    public abstract TFile createFile(String name);

    public abstract TDirectory createDirectory(String name);

    public _IDistinctList<TFile> files() {
        return files;
    }

    public _IDistinctList<TDirectory> subdirectories() {
        return subdirectories;
    }

    public boolean removeSubdirectory(TDirectory subdirectory) {
        return subdirectories.remove(subdirectory);
    }

    public boolean removeFile(TFile file) {
        return files.remove(file);
    }

    /**
     * Directories are checked first: a matching empty directory is removed and a non-empty one
     * throws; otherwise a file of that name is removed. Returns false when nothing has the name.
     */
    public boolean remove(Path path, String name) {
        final TDirectory subdirectory = subdirectories.find(PredicateBuilder.equalTo(FileSystemNode::getName, name));
        if (subdirectory == null) {
            return findFile(name).filter(this::removeFile).isPresent();
        }
        if (subdirectory.nonEmpty()) {
            throw _HandlerException.newInstance(NutDirectoryNotEmptyException::new, path);
        }
        return removeSubdirectory(subdirectory);
    }

    public TFile addFile(Path path, String name) {
        return addFile(path, createFile(name));
    }

    /**
     * A probe directory built from the file's name tests whether a subdirectory already uses it,
     * and only then is the file added; a clash or duplicate throws NutFileAlreadyExistsException
     * naming the path.
     */
    public TFile addFile(Path path, TFile file) {
        if (!subdirectories.contains(createDirectory(file.getName())) && files.add(file)) {
            return file.box();
        }
        throw _HandlerException.newInstance(NutFileAlreadyExistsException::new, path);
    }

    public TDirectory addSubDirectory(Path path, String name) {
        return addSubDirectory(path, createDirectory(name));
    }

    /**
     * Mirror of addFile, probing with a throwaway file of the same name before adding.
     */
    public TDirectory addSubDirectory(Path path, TDirectory subdirectory) {
        if (!files.contains(createFile(subdirectory.getName())) && subdirectories.add(subdirectory)) {
            return subdirectory.box();
        }
        throw _HandlerException.newInstance(NutFileAlreadyExistsException::new, path);
    }

    /**
     * For example, resolving a/b/c with endIndex -1 from the root reads a, then b, and the call at
     * b finds the iterator exhausted and returns b.
     */
    public TDirectory findDirectory(FindParameters parameters) {
        if (parameters.iterator().hasNext()) {
            String current;
            // A file with the segment's name stops the walk and throws under every fallback,
            // including IDLE.
            if (findFile(current = parameters.iterator().next()).isPresent()) {
                throw Optional.ofNullable(parameters.exceptionSupplier())
                        .orElse(() -> _HandlerException.newInstance(NutNoSuchFileException::new, parameters.path()))
                        .doProcess();
            }
            TDirectory subdirectory;
            if ((subdirectory = subdirectories.find(PredicateBuilder.equalTo(FileSystemNode::getName, current))) == null) {
                if (parameters.fallback() == FindFallback.IDLE) {
                    return null;
                }
                if (parameters.fallback() == FindFallback.THROW) {
                    throw Optional.ofNullable(parameters.exceptionSupplier())
                            .orElse(() -> _HandlerException.newInstance(NutNoSuchFileException::new, parameters.path()))
                            .doProcess();
                }
                // CREATE adds the new directory and the walk continues into it, so a whole chain
                // of missing segments is created in one call.
                subdirectories.add(subdirectory = createDirectory(current));
            }
            return subdirectory.findDirectory(parameters);
        }
        return box();
    }

    public Optional<TFile> findFile(String name) {
        return Optional.ofNullable(files.find(PredicateBuilder.equalTo(FileSystemNode::getName, name)));
    }

    public Optional<TDirectory> findSubdirectory(String name) {
        return Optional.ofNullable(subdirectories.find(PredicateBuilder.equalTo(FileSystemNode::getName, name)));
    }

    public boolean isEmpty() {
        return subdirectories.isEmpty() && files.isEmpty();
    }

    public boolean nonEmpty() {
        return !isEmpty();
    }

    /**
     * Sorts both lists at this level, then recurses into every subdirectory.
     */
    public void sort() {
        files.sort();
        subdirectories.sort();
        subdirectories.forEach(FileSystemDirectory::sort);
    }
}
