/*
 * Implements the IO repository by forwarding path, file, stream and read/write calls straight to
 * the wrapped _IFileSystem, while loaded properties are kept in a PropertiesPool. Operations that
 * produce a file object go through newFile, which wraps a path in a _ConcreteFile bound to the
 * same file system. Properties move one way: loadProperties gives the file system the pool's
 * compute as its callback. properties, findProperties and findProperty then read back from that
 * pool, and unloadProperties empties it. Both collaborators are fixed at construction, so every
 * call on one instance uses the same file system and pool.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class _ConcreteIORepo extends _Object implements _IIORepo {

	/**
	 * Target of nearly every call, and also handed to each _ConcreteFile that newFile builds, so
	 * the file objects act through the same file system as the repo.
	 */
	protected final _IFileSystem fileSystem;

	/**
	 * Filled through loadProperties, read by the properties lookups and emptied by
	 * unloadProperties.
	 */
	protected final PropertiesPool propertiesPool;

	public _ConcreteIORepo(_IFileSystem fileSystem, PropertiesPool propertiesPool) {
		this.fileSystem = fileSystem;
		this.propertiesPool = propertiesPool;
	}

	/**
	 * Uses the PropertiesPool.MAIN constant, so all repos built with this constructor share one
	 * pool object and see each other's loaded and cleared properties.
	 */
	public _ConcreteIORepo(_IFileSystem fileSystem) {
		this(fileSystem, PropertiesPool.MAIN);
	}

	@Override
	public String pathSeparator() {
		return fileSystem.pathSeparator();
	}

	@Override
	public boolean isAbsolutePath(String pathString) {
		return fileSystem.isAbsolutePath(pathString);
	}

	@Override
	public String join(String... paths) {
		return fileSystem.join(paths);
	}

	@Override
	public String homePathString() {
		return fileSystem.homePathString();
	}

	@Override
	public String homePathString(String path) {
		return fileSystem.homePathString(path);
	}

	@Override
	public String nutPathString() {
		return fileSystem.nutPathString();
	}

	@Override
	public String nutPathString(String path) {
		return fileSystem.nutPathString(path);
	}

	@Override
	public String nutAppPathString() {
		return fileSystem.nutAppPathString();
	}

	@Override
	public String nutAppPathString(String path) {
		return fileSystem.nutAppPathString(path);
	}

	@Override
	public String tmpPathString() {
		return fileSystem.tmpPathString();
	}

	@Override
	public String tmpPathString(String path) {
		return fileSystem.tmpPathString(path);
	}

	@Override
	public String workingPathString() {
		return fileSystem.workingPathString();
	}

	@Override
	public String workingPathString(String path) {
		return fileSystem.workingPathString(path);
	}

	@Override
	public _IFile createDirectory(Path path) {
		// The result wraps the path the caller passed; any value the file system call might
		// produce is not used.
		fileSystem.createDirectory(path);
		return newFile(path);
	}

	@Override
	public _IFile createDirectories(Path path) {
		fileSystem.createDirectories(path);
		return newFile(path);
	}

	@Override
	public _IFile move(Path source, Path target, _ICopyOption... options) {
		// Unlike the create methods, the result wraps the path the file system returns from the
		// move, not the requested target; copy below does the same.
		return newFile(fileSystem.move(source, target, options));
	}

	@Override
	public _IFile copy(Path source, Path target, _ICopyOption... options) {
		return newFile(fileSystem.copy(source, target, options));
	}

	@Override
	public void delete(Path path) {
		fileSystem.delete(path);
	}

	@Override
	public boolean deleteIfExists(Path path) {
		return fileSystem.deleteIfExists(path);
	}

	@Override
	public _IFile createFile(Path path) {
		fileSystem.createFile(path);
		return newFile(path);
	}

	@Override
	public boolean exists(Path path) {
		return fileSystem.exists(path);
	}

	@Override
	public boolean isSameFile(Path path1, Path path2) {
		return fileSystem.isSameFile(path1, path2);
	}

	@Override
	public void write(FileOptions options, byte[] bytes) {
		fileSystem.write(options, bytes);
	}

	@Override
	public void write(FileOptions options, String text) {
		fileSystem.write(options, text);
	}

	@Override
	public void write(FileOptions options, _IInStream stream) {
		fileSystem.write(options, stream);
	}

	@Override
	public void write(FileOptions options, _IInReader reader) {
		fileSystem.write(options, reader);
	}

	@Override
	public _IInStream newFileInStream(FileOptions options) {
		return fileSystem.newFileInStream(options);
	}

	@Override
	public _IOutStream newFileOutStream(FileOptions options) {
		return fileSystem.newFileOutStream(options);
	}

	@Override
	public _IInReader newFileInReader(FileOptions options) {
		return fileSystem.newFileInReader(options);
	}

	@Override
	public _IOutWriter newFileOutWriter(FileOptions options) {
		return fileSystem.newFileOutWriter(options);
	}

	@Override
	public _IFile newFile(Path path) {
		// Each call builds a new wrapper object, so two calls for one path give two distinct
		// objects.
		return new _ConcreteFile(fileSystem, path);
	}

	@Override
	public String readString(FileOptions options) {
		return fileSystem.readString(options);
	}

	@Override
	public _IList<String> readAllLines(FileOptions options) {
		return fileSystem.readAllLines(options);
	}

	@Override
	public byte[] readAllBytes(FileOptions options) {
		return fileSystem.readAllBytes(options);
	}

	@Override
	public Stream<String> lines(FileOptions options) {
		return fileSystem.lines(options);
	}

	@Override
	public void loadProperties(Path path) {
		// The method reference is bound to this repo's pool, so whatever the file system passes to
		// the callback while loading goes into that pool, which may be the shared
		// PropertiesPool.MAIN.
		fileSystem.loadProperties(path, propertiesPool::compute);
	}

	@Override
	public void unloadProperties() {
		// Clears the whole pool, not just the entries from one path, and makes no file system
		// call.
		propertiesPool.clear();
	}

	@Override
	public Path newPath(String... segments) {
		return fileSystem.newPath(segments);
	}

	@Override
	public Path newPath(_IList<String> segments) {
		return fileSystem.newPath(segments);
	}

	@Override
	public Path newHomePath() {
		return fileSystem.newHomePath();
	}

	@Override
	public Path newHomePath(String path) {
		return fileSystem.newHomePath(path);
	}

	@Override
	public Path newNutPath() {
		return fileSystem.newNutPath();
	}

	@Override
	public Path newNutPath(String path) {
		return fileSystem.newNutPath(path);
	}

	@Override
	public Path newNutAppPath() {
		return fileSystem.newNutAppPath();
	}

	@Override
	public Path newNutAppPath(String path) {
		return fileSystem.newNutAppPath(path);
	}

	@Override
	public Path newTmpPath() {
		return fileSystem.newTmpPath();
	}

	@Override
	public Path newTmpPath(String path) {
		return fileSystem.newTmpPath(path);
	}

	@Override
	public Path newWorkingPath() {
		return fileSystem.newWorkingPath();
	}

	@Override
	public Path newWorkingPath(String path) {
		return fileSystem.newWorkingPath(path);
	}

	@Override
	public Stream<Properties> properties() {
		return propertiesPool.stream();
	}

	@Override
	public Optional<Properties> findProperties() {
		// The lookups read only the pool, so they reflect what earlier loadProperties calls put
		// there and stay empty until one has run.
		return propertiesPool.findFirst();
	}

	@Override
	public String findProperty(String propertyName) {
		return propertiesPool.find(propertyName);
	}
}
