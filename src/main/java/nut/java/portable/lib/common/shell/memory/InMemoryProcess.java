/*
 * Stands in for a process whose results already exist. Neither destroy nor waitFor blocks: each
 * runs its callback, if one was given, and then returns the current outcome. The holder supplied
 * at construction is returned by unbox.
 */
package nut.java.portable.lib.common.shell.memory;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.shell.core.CommonProcess;
import nut.java.portable.lib.common.shell.core._IProcess;
import nut.java.portable.lib.common.shell.core._IProcessHolder;
import nut.java.portable.lib.common.thread.core._IFuture;
import nut.java.portable.lib.common.util.optional.Optional;

public class InMemoryProcess
	extends CommonProcess
{
	
	
	
	
	private final _IProcessHolder internalProcessHolder;
	
	
	
	
	public InMemoryProcess(_IProcessHolder internalProcessHolder, _IFuture<_IOutStream> inStreamFuture, _IFuture<_IInStream> outStreamFuture, _IFuture<_IInStream> errStreamFuture, _IRunnable onCompletion, _IRunnable onDestroy) {
		super(inStreamFuture,outStreamFuture,errStreamFuture,onCompletion,onDestroy);
		// A null holder is rejected at construction, so unbox never returns null.
		this.internalProcessHolder = _HandlerObject.requireNonNull(internalProcessHolder);
	}
	
	
	
	
	@Override
	public _IProcessHolder unbox() {
		return this.internalProcessHolder;
	}
	
	
	@Override
	public _IProcess.Outcome destroy() {
		// A null onDestroy is skipped, and the outcome is returned in either case.
		Optional.ofNullable(this.onDestroy).ifPresent(_IRunnable::run);
		return this.toOutcome();
	}
	
	
	@Override
	public _IProcess.Outcome waitFor() {
		// Returns at once, since nothing is running. The callback runs on every call, so calling
		// waitFor twice runs onCompletion twice.
		Optional.ofNullable(this.onCompletion).ifPresent(_IRunnable::run);
		return this.toOutcome();
	}
	
	
	
	
}
