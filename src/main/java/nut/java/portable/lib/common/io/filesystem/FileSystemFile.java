/*
 * Abstract leaf node of an in-memory tree whose subclasses measure their content and open input
 * and output streams for it. The type parameter refers to the concrete subclass, so overrides take
 * and return that exact type. Reads take a fallback function that receives the requested path and
 * the file itself and may supply a stream. Implementations use it when the file cannot produce
 * content on its own. Both stream methods return an empty Optional when no stream is available.
 */
package nut.java.portable.lib.common.io.filesystem;

import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOpenOption;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.AccessPoint;

public abstract class
FileSystemFile<TFile extends FileSystemFile<TFile>>
	extends FileSystemNode<TFile> {




	//******************************************************************************
	//subclass*********************************************************************
	//******************************************************************************

	public interface _IFallbackInStreamFunction<TFile>
		extends _IBiFunction<Path, TFile, Optional<_IInStream>> {

	}//class




	//******************************************************************************
	//function*********************************************************************
	//******************************************************************************

	public abstract long size(Path path, _IFallbackInStreamFunction<TFile> fallbackStreamFunction);

	/**
	 * Returns an empty Optional when neither the file nor the fallback can supply content; the
	 * fallback gets the same path passed here.
	 */
	public abstract Optional<_IInStream> newInStream(
		@AccessPoint Path path,
		@AccessPoint _ISet<_IOpenOption> optionSet,
		@AccessPoint _IFallbackInStreamFunction<TFile> fallbackStreamFunction
	);

	/**
	 * Returns the stream used to replace or extend this file's content; how the option set affects
	 * the write is up to the subclass.
	 */
	public abstract Optional<_IOutStream> newOutStream(
		@AccessPoint Path path,
		@AccessPoint _ISet<_IOpenOption> optionSet
	);




	//******************************************************************************
	//constructor******************************************************************
	//******************************************************************************

	public FileSystemFile(String name) {
		super(name);
	}




}//class
