/*
 * Process builder that launches nothing. When a process holder is requested, it finds the
 * InMemoryCommandCollection entry matching its argument list and effective directory. It then
 * exposes that entry's output, error text, exit value and pid through the holder. Text written to
 * the holder's input stream is stored back into the entry when the stream is closed, changing the
 * shared collection. The command is matched once, when the holder is created, but the redirect
 * flag is read each time a stream is requested, so it still takes effect if changed later. The
 * environment map is kept and returned but plays no part in matching.
 */
package nut.java.portable.lib.common.shell.memory;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.io.core.InReaderInStream;
import nut.java.portable.lib.common.io.core.NullInStream;
import nut.java.portable.lib.common.io.core.OutWriterOutStream;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StringInReader;
import nut.java.portable.lib.common.io.core.StringOutWriter;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.shell.core.CommonProcessBuilder;
import nut.java.portable.lib.common.shell.core._IProcess;
import nut.java.portable.lib.common.shell.core._IProcessBuilder;
import nut.java.portable.lib.common.shell.core._IProcessHolder;
import nut.java.portable.lib.common.shell.exception.NutShellException;
import nut.java.portable.lib.common.thread.core._IFuture;
import nut.java.portable.lib.common.util.collection.core.LinkedList;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.string._HandlerStringFull;

public class InMemoryProcessBuilder
	extends CommonProcessBuilder
{
	
	
	
	
	/**
	 * Null until set; directory() resolves it to the working directory.
	 */
	private Path directory;
	/**
	 * Defaults to an empty list, so an unconfigured builder only matches an entry with an empty
	 * command.
	 */
	private _IList<String> command = _HandlerCollection.factory().newLinkedList();
	private boolean redirectErrorStream;
	
	private final InMemoryCommandCollection commandCollection;
	
	private final _IMap<String,String> environment = _HandlerMap.factory().newHashMap();
	
	
	
	
	public InMemoryProcessBuilder(InMemoryCommandCollection commandCollection) {
		super();
		this.commandCollection = commandCollection;
	}
	
	
	
	
	@Override
	public _IProcessBuilder command(_IList<String> command) {
		// Stores the caller's list itself, so later changes to that list change what this builder
		// matches.
		this.command = command;
		return this;
	}
	
	
	@Override
	public _IProcessBuilder command(String... command) {
		this.command = LinkedList.of(command);
		return this;
	}
	
	
	@Override
	public _IList<String> command() {
		return this.command;
	}
	
	
	@Override
	public _IMap<String,String> environment(){
		return this.environment;
	}
	
	
	@Override
	public Path directory() {
		// Path.ofWorking is evaluated on each call while no directory is set.
		return Optional.ofNullable(this.directory).orElseGet(Path::ofWorking);
	}
	
	
	@Override
	public _IProcessBuilder directory(Path directory) {
		this.directory = directory;
		return this;
	}
	
	
	@Override
	public boolean redirectErrStream() {
		return this.redirectErrorStream;
	}
	
	
	@Override
	public _IProcessBuilder redirectErrStream(boolean redirectErrorStream) {
		this.redirectErrorStream = redirectErrorStream;
		return this;
	}
	
	
	@Override
	public ProcessBuilder unbox() {
		// No JDK ProcessBuilder stands behind this builder, so unwrapping always throws.
		throw _HandlerException.<NutUnsupportedOperationException>newInstance(NutUnsupportedOperationException::new);
	}
	
	
	@Override
	public _IProcessHolder newProcessHolder() {
		// directory() is passed rather than the raw field, so an unset directory is compared as
		// the working directory. That still matches an entry whose own directory is null.
		final var command = this.commandCollection.find(current -> current.isCommandEqual(this.command) && current.isDirectoryEqual(this.directory()));
		// With no matching entry, a NutShellException is raised carrying this builder's text and
		// its effective directory.
		if (command==null) throw _HandlerException.<NutShellException>newInstance(NutShellException::new,this.toString(),this.directory());
		
		return new _IProcessHolder() {
			
			@Override
			public java.lang.Process unbox() {
				throw _HandlerException.<NutUnsupportedOperationException>newInstance(NutUnsupportedOperationException::new);
			}
			
			@Override
			public _IOutStream inStream() {
				// Each call returns a new writer; closing it replaces the entry's in value with
				// that writer's full text.
				return new OutWriterOutStream(new StringOutWriter(){
					@Override
					public void close() {
						super.close();
						command.setIn(this.toString());
					}
				});
			}
			
			@Override
			public _IInStream outStream() {
				// With redirection on, err is joined after out with a newline; with it off, only
				// out is passed.
				final String content = _HandlerStringFull.joinNewline(command.getOut(),InMemoryProcessBuilder.this.redirectErrorStream? command.getErr() : null);
				return new InReaderInStream(new StringInReader(content));
			}
			
			@Override
			public _IInStream errStream() {
				// Yields an empty stream when errors are redirected into the output or the entry
				// has no err text.
				return !InMemoryProcessBuilder.this.redirectErrorStream && command.getErr()!=null? new InReaderInStream(new StringInReader(command.getErr())) : new NullInStream();
			}
			
			@Override
			public boolean isAlive() {
				// The canned results are already complete, so the process is never reported as
				// running.
				return false;
			}
			
			@Override
			public int exitValue() {
				return command.getExitValue();
			}
			
			@Override
			public long pid() {
				return command.getPid();
			}
			
		};
	}
	
	
	@Override
	public _IProcess newProcess(_IProcessHolder internalProcessHolder, _IFuture<_IOutStream> inStreamFuture, _IFuture<_IInStream> outStreamFuture, _IFuture<_IInStream> errStreamFuture, _IRunnable onCompletion, _IRunnable onDestroy) {
		// The holder from newProcessHolder is wrapped in an InMemoryProcess, whose waitFor and
		// destroy return without blocking.
		return new InMemoryProcess(internalProcessHolder,inStreamFuture,outStreamFuture,errStreamFuture,onCompletion,onDestroy);
	}
	
	
	
	
}
