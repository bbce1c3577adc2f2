/*
 * Turns a directory tree into streams of Paths, each built by joining node names onto the base
 * path the caller supplies. list covers only direct children, giving subdirectories first and then
 * files. walk recurses depth-first: a directory's own path comes first, then its files, then the
 * full walk of each subdirectory in turn.
 */
package nut.java.portable.lib.common.io.filesystem;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.outer.collection.CollectionFunctionBuilder;
import nut.java.portable.lib.common.util.stream.Stream;

public class
FileSystemWalker<TFile extends FileSystemFile<TFile>, TDirectory extends FileSystemDirectory<TFile, TDirectory>>
	extends _Object {




	//******************************************************************************
	//function*********************************************************************
	//******************************************************************************

	public Stream<Path> list(TDirectory directory, Path path) {
		// Wrapping the directory in a one-element stream lets flatMap turn its child collection
		// into a stream.
		Stream<TDirectory> subdirectories =
				Stream.of(directory)
				.flatMap(CollectionFunctionBuilder.stream(FileSystemDirectory::subdirectories));
		Stream<TFile> files =
				Stream.of(directory)
				.flatMap(CollectionFunctionBuilder.stream(FileSystemDirectory::files));

		// Both streams are cast up to FileSystemNode so the two element types can be merged into
		// one stream before being mapped to paths.
		return Stream.<Stream<FileSystemNode>>of(
				subdirectories
				.filterInstanceCast(Clazz.of(FileSystemNode.class)),

				files
				.filterInstanceCast(Clazz.of(FileSystemNode.class))
		)
		.flatMap(FunctionBuilder.identity())
		.map(node->node.toPath(path));
	}

	/**
	 * For directory a holding file f and subdirectory s, where s holds g, the output order is a,
	 * a/f, a/s, a/s/g.
	 */
	public Stream<Path> walk(TDirectory directory, Path path) {
		Stream<Path> files =
				Stream.of(directory)
				.flatMap(CollectionFunctionBuilder.stream(FileSystemDirectory::files))
				.map(node->node.toPath(path));
		Stream<Path> walk =
				Stream.of(directory)
				.flatMap(CollectionFunctionBuilder.stream(FileSystemDirectory::subdirectories))
				.flatMap(current->walk(current, path.join(current.getName())));

		return Stream.<Stream<Path>>of(
				Stream.of(path),
				files,
				walk
		)
		.flatMap(FunctionBuilder.identity());
	}




}//class
