/*
 * Holds a whole file system as an in-memory tree: a nameless Root containing Directory and File
 * nodes. The tree is built empty, parsed from YAML text, or parsed from YAML chosen by an
 * annotation on a class. toString writes it back to YAML. A File keeps its text in data. When data
 * is null, reads fall back to a resource named by dataPath. Writes collect text in a writer and
 * store it into the file only when the stream is closed. Path-based operations hold the file
 * system lock and find nodes through findRegularFile or findDirectory with FindFallback.THROW.
 */
package nut.java.portable.lib.common.io.filesystem;

import nut.java.portable.lib.common.core.LengthOptions;
import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.handler._HandlerBoolean;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.core.BufferedInStream;
import nut.java.portable.lib.common.io.core.BufferedOutStream;
import nut.java.portable.lib.common.io.core.FileTime;
import nut.java.portable.lib.common.io.core.InReaderInStream;
import nut.java.portable.lib.common.io.core.NullInStream;
import nut.java.portable.lib.common.io.core.OutWriterOutStream;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.core.StringInReader;
import nut.java.portable.lib.common.io.core.StringOutWriter;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOpenOption;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.io.resource.handler._HandlerResource;
import nut.java.portable.lib.common.library.LibraryPool;
import nut.java.portable.lib.common.lite.lite.exception.NutSecurityException;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.SObjectUnaryOperatorBuilder;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.serialize.yaml.BlockStyle;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.time.LocalDateTime;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;

public class
InMemoryFileSystem
	extends CommonFileSystem<
			InMemoryFileSystem.File,
			InMemoryFileSystem.Directory,
			InMemoryFileSystem.Root
		> {




	//******************************************************************************
	//constant*********************************************************************
	//******************************************************************************

	public static final String INITIAL = "initial";




	//******************************************************************************
	//subclass*********************************************************************
	//******************************************************************************

	protected static class
	File
		extends FileSystemFile<File> {


		/**
		 * The option set is ignored. Inline data wins over the fallback, and whichever stream
		 * results is wrapped in a BufferedInStream.
		 */
		@Override
		public Optional<_IInStream> newInStream(
			Path path,
			_ISet<_IOpenOption> optionSet,
			_IFallbackInStreamFunction<File> fallbackStreamFunction
		) {
			// An empty string is still non-null, so it gives an empty stream and the fallback is
			// not consulted.
			Optional<_IInStream> dataStream =
					Optional.ofNullable(data)
					.map(StringInReader::new)
					.map(InReaderInStream::new);
			return
					dataStream
					.orFlatGet(()->fallbackStreamFunction.exec(path, this))
					.map(BufferedInStream::new);
		}

		/**
		 * A read-only file is rejected with NutSecurityException before any stream is built.
		 * Otherwise the returned Optional always holds a stream.
		 */
		@Override
		public Optional<_IOutStream> newOutStream(Path path, _ISet<_IOpenOption> optionSet) {
			if (getReadOnly()==_HandlerBoolean.TRUE) {
				throw _HandlerException.newInstance(NutSecurityException::new);
			}

			return
					Optional.of(
							new BufferedOutStream(
									new OutWriterOutStream(
											new StringOutWriter(){

												// Content reaches the file only here. Nothing
												// written is stored until the stream chain is
												// closed.
												@Override
												public void close() {
													// The writer is closed first so its string form
													// holds the complete written text before it is read
													// below.
													super.close();

													// With APPEND and existing data "ab", writing "c"
													// stores "abc". Without APPEND, or when data is
													// null, the stored text is just "c".
													File.this.data =
															(optionSet.contains(StandardOpenOption.APPEND) && File.this.data!=null
																	?File.this.data
																	:"")
															+this;
													// Refreshes the cached size as the byte length of
													// the new text, so size() does not need to re-read
													// the content.
													File.this.size=(long)_HandlerString.length(File.this.data, LengthOptions.BYTES);
												}
											}
									)
							)
					);
		}

		/**
		 * Copies the read-only flag, timestamp and dataPath, but not the inline data, so a copy
		 * without data reads through the source's resource.
		 */
		@Override
		public File copyAttributes(File source) {
			return
					setReadOnly(source.getReadOnly())
					.setLastModifiedTime(source.getLastModifiedTime())
					.setDataPath(source.getDataPath());
		}

		/**
		 * Computed lazily: the whole content is read once and its bytes are counted, then the
		 * result is cached in size. When no stream exists at all, a NullInStream is read instead.
		 */
		@Override
		public long size(Path path, _IFallbackInStreamFunction<File> fallbackStreamFunction) {
			if (size==null) {
				// try-with-resources closes the stream after counting.
				try(_IInStream inStream=
							newInStream(path, _HandlerCollection.singletonSet(StandardOpenOption.READ), fallbackStreamFunction)
							.orElseGet(NullInStream::new)) {

					size=(long)_HandlerArray.length(inStream.readAllBytes());
				}
			}
			return size;
		}

		@Override
		public File box() {
			return this;
		}




		//******************************************************************************
		//attributes*******************************************************************
		//******************************************************************************

		@Order(2)
		private LocalDateTime lastModifiedTime;

		/**
		 * Null leaves the file writable in newOutStream.
		 */
		@Order(3)
		private Boolean readOnly;

		/**
		 * Inline content; null means the content comes from dataPath through the fallback.
		 */
		@Order(4)
		private String data;

		/**
		 * Resource name used only when data is null; null or empty means the file has no content
		 * source.
		 */
		@Order(5)
		private String dataPath;

		/**
		 * Transient, so it is not serialized and is recomputed on first size() call after loading.
		 */
		@Transient
		private Long size;




		//******************************************************************************
		//function*********************************************************************
		//******************************************************************************

		public Boolean getReadOnly() {
			return readOnly;
		}

		public LocalDateTime getLastModifiedTime() {
			return lastModifiedTime;
		}

		public String getDataPath() {
			return dataPath;
		}

		public File setReadOnly(Boolean readOnly) {
			this.readOnly=readOnly;return this;
		}

		public File setLastModifiedTime(LocalDateTime lastModifiedTime) {
			this.lastModifiedTime=lastModifiedTime;return this;
		}

		public File setDataPath(String dataPath) {
			this.dataPath=dataPath;return this;
		}




		//******************************************************************************
		//constructor******************************************************************
		//******************************************************************************

		public File(String name) {
			super(name);
		}




	}//class

	/**
	 * Directory node whose factory methods make the tree create children of this file system's
	 * File and Directory types.
	 */
	protected static class
	Directory
		extends FileSystemDirectory<File, Directory> {




		//******************************************************************************
		//attributes*******************************************************************
		//******************************************************************************


		@Order(3)
		private LocalDateTime lastModifiedTime;

		@Order(4)
		private Boolean readOnly;




		//******************************************************************************
		//function*********************************************************************
		//******************************************************************************

		public Boolean getReadOnly() {
			return readOnly;
		}

		public LocalDateTime getLastModifiedTime() {
			return lastModifiedTime;
		}

		public Directory setReadOnly(Boolean readOnly) {
			this.readOnly=readOnly;return this;
		}

		public Directory setLastModifiedTime(LocalDateTime lastModifiedTime) {
			this.lastModifiedTime=lastModifiedTime;return this;
		}




		//******************************************************************************
		//constructor******************************************************************
		//******************************************************************************

		public Directory(String name) {
			super(name);
		}




		//******************************************************************************
		//overridden*******************************************************************
		//******************************************************************************

		@Override
		public File createFile(String name) {
			// Builds a fresh File with no data, dataPath or flags.
			return new File(name);
		}

		@Override
		public Directory createDirectory(String name) {
			return new Directory(name);
		}

		@Override
		public Directory box() {
			return this;
		}

		/**
		 * Copies only the timestamp and the read-only flag from source.
		 */
		@Override
		public Directory copyAttributes(Directory source) {
			return
					setLastModifiedTime(source.getLastModifiedTime())
					.setReadOnly(source.getReadOnly());
		}




	}//class

	/**
	 * Tree root: a Directory that carries a null name.
	 */
	protected static class
	Root
		extends Directory {




		//******************************************************************************
		//constructor******************************************************************
		//******************************************************************************

		public Root() {
			super(null);
		}



	}//class




	//******************************************************************************
	//function*********************************************************************
	//******************************************************************************

	@Override
	public FileTime getLastModifiedTime(Path path) {
		// The lock is held across the type check and the lookup. A node with no stored timestamp
		// reports the current time, which is not saved.
		try(NutLock ignored=lock()) {
			if (isRegularFile(path)) {
				return
						findRegularFile(path, FileSystemDirectory.FindFallback.THROW)
						.map(File::getLastModifiedTime)
						.map(FileTime::from)
						.orElseGet(FileTime::now);
			}
			else {
				return
						findDirectory(path, FileSystemDirectory.FindFallback.THROW)
						.map(Directory::getLastModifiedTime)
						.map(FileTime::from)
						.orElseGet(FileTime::now);
			}
		}
	}

	@Override
	public Path setLastModifiedTime(Path path, FileTime time) {
		try(NutLock ignored=lock()) {
			// The null check runs after the lock is taken, so a bad argument still releases the
			// lock through try-with-resources.
			_HandlerObject.requireAllNonNull(path, time);

			// Stored as a LocalDateTime converted from the given FileTime.
			if (isRegularFile(path)) {
				findRegularFile(path, FileSystemDirectory.FindFallback.THROW)
						.orElseThrow(NutNoSuchFileException::new, path)
						.setLastModifiedTime(time.toLocalDateTime());
			}
			else {
				findDirectory(path, FileSystemDirectory.FindFallback.THROW)
						.orElseThrow(NutNoSuchFileException::new, path)
						.setLastModifiedTime(time.toLocalDateTime());
			}
			return path;
		}
	}

	@Override
	public Path setReadOnly(Path path, boolean value) {
		// Same dispatch as the timestamp setter: a regular file is looked up as a file, anything
		// else as a directory.
		try(NutLock ignored=lock()) {
			if (isRegularFile(path)) {
				findRegularFile(path, FileSystemDirectory.FindFallback.THROW)
						.orElseThrow(NutNoSuchFileException::new, path)
						.setReadOnly(value);
			}
			else {
				findDirectory(path, FileSystemDirectory.FindFallback.THROW)
						.orElseThrow(NutNoSuchFileException::new, path)
						.setReadOnly(value);
			}
			return path;
		}
	}




	//******************************************************************************
	//constructor******************************************************************
	//******************************************************************************

	protected InMemoryFileSystem(Root root) {
		super(root);
	}




	//******************************************************************************
	//factory**********************************************************************
	//******************************************************************************

	public static InMemoryFileSystem fromString(String content) {
		// The YAML text is parsed and the result is deserialized straight into a Root that becomes
		// the tree.
		return
				new InMemoryFileSystem(
						_HandlerSObject.factory().<Root>newYamlMarshaller()
						.map(SObjectUnaryOperatorBuilder.parse(content, 8))
						.deserialize(Clazz.of(Root.class))
				);
	}

	/**
	 * NullFileSystem takes precedence and yields null. Otherwise StringFileSystem text is parsed,
	 * else the PathFileSystem resource text. With none of the three present, the result is null.
	 */
	public static InMemoryFileSystem fromAnnotation(Object annotatedElement) {
		NullFileSystem nullFileSystem = Clazz.from(annotatedElement).annotation(Clazz.of(NullFileSystem.class));
		StringFileSystem stringFileSystem = Clazz.from(annotatedElement).annotation(Clazz.of(StringFileSystem.class));
		PathFileSystem pathFileSystem = Clazz.from(annotatedElement).annotation(Clazz.of(PathFileSystem.class));

		if (nullFileSystem==null) {
			if (stringFileSystem!=null) {
				return fromString(stringFileSystem.value());
			}
			else if (pathFileSystem!=null) {
				return fromString(_HandlerResource.asString(pathFileSystem.value()));
			}
		}

		return null;
	}

	public static InMemoryFileSystem newInstance() {
		// Starts with an empty nameless root.
		return new InMemoryFileSystem(new Root());
	}




	//******************************************************************************
	//overridden*******************************************************************
	//******************************************************************************

	@Override
	public String pathSeparator() {
		return "/";
	}

	@Override
	public boolean isExecutable(Path path) {
		// Every path is reported executable and readable, with no lookup.
		return true;
	}

	@Override
	public boolean isReadable(Path path) {
		return true;
	}

	/**
	 * Negates the node's read-only flag; the lookup throws for a path that does not exist.
	 */
	@Override
	public boolean isWritable(Path path) {
		try(NutLock ignored=lock()) {
			if (isDirectory(path)) {
				return !findDirectory(path, FileSystemDirectory.FindFallback.THROW).map(Directory::getReadOnly).orElse(false);
			}
			else {
				return !findRegularFile(path, FileSystemDirectory.FindFallback.THROW).map(File::getReadOnly).orElse(false);
			}
		}
	}

	@Override
	public boolean isHidden(Path path) {
		// No path is ever hidden.
		return false;
	}

	@Override
	public String homePathString() {
		return "/home/user";
	}

	@Override
	public String tmpPathString() {
		return "/tmp";
	}

	@Override
	public String workingPathString() {
		// The working path depends on the application name from LibraryPool, for example /usr/bin/
		// followed by that name.
		return _HandlerString.format("/usr/bin/%s", LibraryPool.instance().appName());
	}

	@Override
	public String toString() {
		try(NutLock ignored=lock()) {
			// Sorting changes the shared tree, so it runs under the lock together with
			// serialization.
			root.sort();

			return
					((_IYAMLObject) _HandlerSObject.factory().<Root>newYamlMarshaller()
					.serialize(root))
					.applyBlockStyle(BlockStyle.NEWLINES)
					.toString();
		}
	}

	@Override
	protected Optional<_IInStream> newFallbackInStream(Path path, File file) {
		// A null or empty dataPath yields an empty Optional. Otherwise the content comes from the
		// resource repository's stream for that name.
		return Optional.of(file)
				.map(File::getDataPath)
				.filter(_L_HandlerString::nonEmpty)
				.map(_HandlerResource.repo()::resourceAsStream);
	}




}//class
