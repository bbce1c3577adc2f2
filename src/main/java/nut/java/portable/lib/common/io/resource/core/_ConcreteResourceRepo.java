/*
 * Implements resource loading on top of the `_ConcreteIORepo` file handling. `loadResources` reads
 * a library's `resources.txt` manifest and creates on the file system every file it lists, with
 * any parent directories those files need. `unloadResources` clears that file system again. Both
 * constructors pass their arguments straight to the superclass, which owns the `fileSystem` that
 * these methods use.
 */
package nut.java.portable.lib.common.io.resource.core;

import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.PropertiesPool;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.core._ConcreteIORepo;
import nut.java.portable.lib.common.io.core._IFileSystem;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.JoinStream;
import nut.java.portable.reflect.common.API;

@API
public class _ConcreteResourceRepo extends _ConcreteIORepo implements _IResourceRepo {

	public _ConcreteResourceRepo(_IFileSystem fileSystem, PropertiesPool propertiesPool) {
		super(fileSystem, propertiesPool);
	}

	public _ConcreteResourceRepo(_IFileSystem fileSystem) {
		super(fileSystem);
	}

	@Override
	public void loadResources(_ILibrary library) {
		// The library name becomes a folder path, so `a.b` gives `a/b/resources.txt`. If
		// `readAllLines` yields nothing, the `Optional` falls back to an empty list. Blank lines
		// are dropped and each remaining line becomes a `Path`. Each path is paired with its
		// parent, and the parent directories are created before `createFileIfNotExists` runs, so
		// nested entries get their folders first.
		Optional.of(FileOptions.ofText(Path.of(toResourceName(library.libraryName())).join("resources.txt"), StandardOpenOption.READ, StandardOpenOption.CREATE_DIRECTORIES, StandardOpenOption.CREATE_NEW)).map(this::readAllLines).orElseGet(_HandlerCollection::emptyList).stream()
				.filter(_L_HandlerString::nonBlank).map(Path::of).box(JoinStream.inner(Path::parent)).tapRight((_IConsumer<Path>) fileSystem::createDirectories).forEachNut(fileSystem::createFileIfNotExists);
	}

	@Override
	public void unloadResources() {
		// Drops everything held by the file system that was given to the constructor, undoing what
		// `loadResources` created.
		fileSystem.clear();
	}

}
