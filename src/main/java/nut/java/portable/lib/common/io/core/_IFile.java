/*
 * Describes a file or directory object and builds traversal on a few abstract operations such as
 * path, list and getLastModifiedTime. FileStream wraps a stream of files with filters and sorts
 * keyed on file attributes. Walking with a Visitor turns each visited entry into an Event that
 * carries a bit-flag Result. walkEvents emits a directory's own visit first, then its children and
 * their subtrees depth-first, then its post-visit. walk drops skipped events, stops after the
 * first terminating one and keeps only the files, while the name and extension helpers derive
 * their values from the last path segment.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core.Comparators;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.ComparatorBuilder;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IFile;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.time.LocalDateTime;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.BoxedStream;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * File object with abstract functions.
 *
 * @see _L_IFile
 */
public interface  _IFile extends _I, _L_IFile {

	/**
	 * Inherited stream operations are rewrapped through newBoxed, so filters and sorts can be
	 * chained while the result stays a FileStream.
	 */
	class FileStream extends BoxedStream<_IFile, FileStream> {

		public FileStream(Stream<_IFile> internalStream) {
			super(internalStream);
		}

		// Filter Begin
		public FileStream filterDirectory() {
			return filter(_L_IFile::isDirectory);
		}

		public FileStream filterRegularFile() {
			return filter(_L_IFile::isRegularFile);
		}

		public FileStream filterExists() {
			return filter(_L_IFile::exists);
		}

		public FileStream filterNonExists() {
			return filterNot(_L_IFile::exists);
		}

		public FileStream filterEmpty() {
			return filter(_IFile::isEmpty);
		}

		public FileStream filterNonEmpty() {
			return filter(_IFile::nonEmpty);
		}

		public FileStream filterLastModifiedTime(_IPredicate<FileTime> predicate) {
			// Each attribute filter uses PredicateBuilder.test to pull one value from each file
			// and apply the caller's predicate to it.
			return filter(PredicateBuilder.test(_IFile::getLastModifiedTime, predicate));
		}

		public FileStream filterName(_IPredicate<String> predicate) {
			return filter(PredicateBuilder.test(_IFile::name, predicate));
		}

		public FileStream filterNameWithoutExtension(_IPredicate<String> predicate) {
			return filter(PredicateBuilder.test(_IFile::nameWithoutExtension, predicate));
		}

		public FileStream filterParentName(_IPredicate<String> predicate) {
			return filter(PredicateBuilder.test(_IFile::parentName, predicate));
		}

		public FileStream filterExtension(_IPredicate<String> predicate) {
			return filter(PredicateBuilder.test(_IFile::extension, predicate));
		}

		public FileStream filterSize(_IPredicate<Long> predicate) {
			return filter(PredicateBuilder.test(_L_IFile::size, predicate));
		}
		// Filter End

		// Sorted Begin
		public FileStream sortedLastModifiedTime() {
			// The no-argument sorts use the key's natural ordering; the comparator overloads below
			// accept any other order for the same key.
			return sortedLastModifiedTime(Comparators.fromComparable());
		}

		public FileStream sortedName() {
			return sortedName(Comparators.fromComparable());
		}

		public FileStream sortedParentName() {
			return sortedParentName(Comparators.fromComparable());
		}

		public FileStream sortedExtension() {
			return sortedExtension(Comparators.fromComparable());
		}

		public FileStream sortedLastModifiedTime(_IComparator<FileTime> comparator) {
			return sorted(ComparatorBuilder.compare(_IFile::getLastModifiedTime, comparator));
		}

		public FileStream sortedName(_IComparator<String> comparator) {
			return sorted(ComparatorBuilder.compare(_IFile::name, comparator));
		}

		public FileStream sortedParentName(_IComparator<String> comparator) {
			return sorted(ComparatorBuilder.compare(_IFile::parentName, comparator));
		}

		public FileStream sortedExtension(_IComparator<String> comparator) {
			return sorted(ComparatorBuilder.compare(_IFile::extension, comparator));
		}
		// Sorted End

		@Override
		protected FileStream newBoxed(Stream<_IFile> internalStream) {
			// Called when a derived stream is wrapped; without this override, chained calls would
			// lose the FileStream type and its filter and sort methods.
			return new FileStream(internalStream);
		}
	}

	class Visitor extends _Object {
		/**
		 * Results are bit flags that can be combined: each constant sets one bit, and each is*
		 * check tests only its own bit.
		 */
		public static class Result extends _Object {

			public static final Result CONTINUE = new Result(1);

			public static final Result SKIP = new Result(1 << 1);

			public static final Result SKIP_SUBTREE = new Result(1 << 2);

			public static final Result SKIP_SIBLINGS = new Result(1 << 3);

			public static final Result TERMINATE = new Result(1 << 4);

			private final int value;

			protected Result(int value) {
				this.value = value;
			}

			/**
			 * ORs the flags together. For example, of(SKIP, TERMINATE) gives 2 | 16 = 18, for
			 * which isSkip and isTerminate are true and the other checks false. With no arguments
			 * the value is 0 and every check is false.
			 */
			public static Result of(Result... results) {
				int value = 0;
				for (Result result : results) {
					value |= result.value;
				}
				return new Result(value);
			}

			public boolean isContinue() {
				return (value & CONTINUE.value) != 0;
			}

			public boolean isSkip() {
				return (value & SKIP.value) != 0;
			}

			public boolean isSkipSubTree() {
				return (value & SKIP_SUBTREE.value) != 0;
			}

			public boolean isSkipSiblings() {
				return (value & SKIP_SIBLINGS.value) != 0;
			}

			public boolean isTerminate() {
				return (value & TERMINATE.value) != 0;
			}
		}

		/**
		 * The default bounds accept every depth: isMinDepthRange holds for any int, and
		 * isMaxDepthRange holds for any depth below Integer.MAX_VALUE.
		 */
		public int minDepth() {
			return Integer.MIN_VALUE;
		}

		public int maxDepth() {
			return Integer.MAX_VALUE;
		}

		/**
		 * visit calls this for each child directory. The default SKIP hides the directory entry
		 * from walk, but its subtree is still walked because SKIP_SUBTREE is not set.
		 */
		public Result preVisitDirectory(_IFile file) {
			_HandlerObject.requireNonNull(file);
			return Result.SKIP;
		}

		public Result visitFile(_IFile file) {
			_HandlerObject.requireNonNull(file);
			return Result.CONTINUE;
		}

		/**
		 * walkEvents calls this for the directory being walked, before its children. Because
		 * CONTINUE is not SKIP, the directory appears in walk's output.
		 */
		public Result visitDirectory(_IFile file) {
			_HandlerObject.requireNonNull(file);
			return Result.CONTINUE;
		}

		/**
		 * Called after the children; the default SKIP keeps the post-visit out of walk's output.
		 */
		public Result postVisitDirectory(_IFile file) {
			_HandlerObject.requireNonNull(file);
			return Result.SKIP;
		}

		/**
		 * Entry point for each listed child: directories go to preVisitDirectory, and everything
		 * else goes to visitFile.
		 */
		public Result visit(_IFile file) {
			return _HandlerObject.requireNonNull(file).isDirectory() ? preVisitDirectory(file) : visitFile(file);
		}

		/**
		 * By default the exception is rethrown and propagates out of the event mapping. An
		 * override can instead return a Result, which becomes the event for that file.
		 */
		public Result visitFileFailed(@AccessPoint _IFile file, NutException e) {
			throw e;
		}

		/**
		 * The lower bound is inclusive and the upper bound exclusive. With maxDepth 2, children
		 * are listed only at depths 0 and 1, so entries down to depth 2 are visited.
		 */
		public boolean isMinDepthRange(int depth) {
			return minDepth() <= depth;
		}

		public boolean isMaxDepthRange(int depth) {
			return maxDepth() > depth;
		}
	}

	/**
	 * Event produced while walking with a {@link Visitor}.
	 */
	class Event extends _Object {
		private final boolean isRegularFile;
		private final _IFile file;

		private final Visitor.Result result;

		public Event(boolean isRegularFile, _IFile file, Visitor.Result result) {
			this.isRegularFile = isRegularFile;
			this.file = file;
			this.result = result;
		}

		public static _IFunction<_IFile, Event> fromVisitor(_IFunction<_IFile, Visitor.Result> mapper,
														 _IBiFunction<_IFile, NutException, Visitor.Result> exceptionMapper) {
			return file -> {
				try {
					return new Event(file.isRegularFile(), file, mapper.exec(file));
				} catch (NutException e) {
					// A failed entry is marked as a regular file, so walkEvents treats it as a
					// leaf and never descends into a directory whose visit failed.
					return new Event(true, file, exceptionMapper.exec(file, e));
				}
			};
		}

		public boolean isRegularFile() {
			return isRegularFile;
		}

		public _IFile file() {
			return file;
		}

		public boolean isContinue() {
			return result.isContinue();
		}

		public boolean isSkip() {
			return result.isSkip();
		}

		public boolean isSkipSubTree() {
			return result.isSkipSubTree();
		}

		public boolean isSkipSiblings() {
			return result.isSkipSiblings();
		}

		public boolean isTerminate() {
			return result.isTerminate();
		}

		/**
		 * The event is emitted only when it is inside the depth range and its file is a regular
		 * file or it carries CONTINUE or TERMINATE. A directory whose pre-visit returned only SKIP
		 * or SKIP_SUBTREE yields nothing here, though its subtree is handled separately.
		 */
		public Stream<Event> newStream(boolean inRange) {
			return inRange && (file().isRegularFile() || isContinue() || isTerminate()) ? Stream.of(this) : Stream.empty();
		}
	}

	FileTime getLastModifiedTime();

	void setLastModifiedTime(FileTime lastModifiedTime);

	void delete();

	Path path();

	_IFile parent();

	FileStream list();

	FileStream walk();

	default FileStream walk(_IPredicate<_IFile> predicate) {
		return walk().filter(predicate);
	}

	default FileStream walk(Visitor visitor) {
		return walk(visitor, 0);
	}

	/**
	 * Skipped events are removed before the terminate check. takeWhileInclusiveNot keeps the first
	 * terminating event, so that event's file is the last one returned.
	 */
	default FileStream walk(Visitor visitor, int depth) {
		return new FileStream(walkEvents(visitor, depth, false)
				.filterNot(Event::isSkip)
				.takeWhileInclusiveNot(Event::isTerminate)
				.map(Event::file));
	}

	/**
	 * Depth-first walk: visits this directory, then its children, then post-visits this directory.
	 * When {@code flat} is set, children are not walked.
	 */
	default Stream<Event> walkEvents(Visitor visitor, int depth, boolean flat) {
		// This directory's visit and post-visit events appear only once depth reaches the
		// visitor's minimum. takeWhile on a one-element stream either keeps that element or drops
		// it.
		Stream<Event> visitStream = Stream.of(this)
				.takeWhile(file -> visitor.isMinDepthRange(depth))
				.map(Event.fromVisitor(visitor::visitDirectory, visitor::visitFileFailed));
		Stream<Event> postVisitStream = Stream.of(this)
				.takeWhile(file -> visitor.isMinDepthRange(depth))
				.map(Event.fromVisitor(visitor::postVisitDirectory, visitor::visitFileFailed));
		Stream<Event> walkStream;
		if (flat) {
			walkStream = Stream.empty();
		} else {
			// Children are listed only while depth is below maxDepth. The condition does not
			// depend on the child, so it keeps all children or none.
			walkStream = list().takeWhile(file -> visitor.isMaxDepthRange(depth))
					.collect()
					.map(Event.fromVisitor(visitor::visit, visitor::visitFileFailed))
					.takeWhileInclusiveNot(Event::isSkipSiblings)
					.flatMap(event -> {
						// Children sit one level deeper, so their events are checked against depth
						// + 1. The earlier takeWhileInclusiveNot keeps the first SKIP_SIBLINGS
						// event, so the entry that asked to skip its siblings is still processed
						// and only later siblings are dropped.
						boolean inRange = visitor.isMinDepthRange(depth + 1);
						if (event.isRegularFile()) {
							return event.newStream(inRange);
						} else {
							// With SKIP_SUBTREE set, the recursive call is flat. It still emits
							// the child directory's visitDirectory and postVisitDirectory events,
							// because flat empties only the children part.
							return Stream.concat(
									event.newStream(inRange),
									event.file().walkEvents(visitor, depth + 1, event.isSkipSubTree()));
						}
					});
		}
		return Stream.concat(visitStream, walkStream, postVisitStream);
	}

	default FileStream listFiles() {
		return list().filter(_L_IFile::isRegularFile);
	}

	default Stream<String> listFileNames() {
		return listFiles().map(_IFile::name);
	}

	default FileStream listDirectories() {
		return list().filter(_L_IFile::isDirectory);
	}

	default Stream<String> listDirectoryNames() {
		return listDirectories().map(_IFile::name);
	}

	default String extension() {
		// Directories never have an extension. For files the text after the last dot is returned:
		// report.txt gives txt, archive.tar.gz gives gz and .bashrc gives bashrc. A name without a
		// dot, or one ending in a dot, gives an empty string.
		if (isDirectory()) {
			return "";
		}
		String name = path().last();
		int index = _HandlerString.lastIndexOf(name, '.');
		return index == -1 ? "" : _HandlerString.substring(name, index + 1);
	}

	/**
	 * Returns null when there is no last modified time.
	 */
	default LocalDateTime lastModifiedLocalDateTime() {
		return Optional.ofNullable(getLastModifiedTime()).map(FileTime::toLocalDateTime).orElseNull();
	}

	@Override
	default String name() {
		return path().last();
	}

	@Override
	default String nameWithoutExtension() {
		// Strips the extension and its dot by length. For report.txt, minus is 3 and the name
		// length is 10, so the first 6 characters, report, are kept. With no extension nothing is
		// removed, and .bashrc becomes an empty string because everything after its dot is the
		// extension.
		int minus = _HandlerString.length(extension());
		String name = path().last();
		return _HandlerString.substring(name, 0, _HandlerString.length(name) - (minus > 0 ? minus + 1 : 0));
	}

	@Override
	default String parentName() {
		return path().sub(-2, -1).toString();
	}

	@Override
	default String pathString() {
		return path().toString();
	}

	@Override
	default boolean isEmpty() {
		// Emptiness is judged only from size(); isEmpty and nonEmpty are never both true.
		return size() == 0;
	}

	@Override
	default boolean nonEmpty() {
		return size() > 0;
	}

	@Override
	default boolean nonExists() {
		return !exists();
	}

}
