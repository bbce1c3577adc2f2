/*
 * Bash flavour of the Linux shell service. It parses a composite command string into a list of
 * process builders with LinuxBashCPBReader, and renders a builder back to text with
 * LinuxBashCPBWriter. A rendered string can be wrapped as a "bash -c" builder, and processes are
 * killed by name through pkill. Every builder is obtained through emptyProcessBuilder or
 * newProcessBuilder, so a subclass that overrides those controls what kind of builder all these
 * methods produce.
 */
package nut.java.portable.lib.common.shell.linux;

import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.core.StringOutWriter;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.shell.core.StandardKillOption;
import nut.java.portable.lib.common.shell.core._IKillOption;
import nut.java.portable.lib.common.shell.core._IProcessBuilder;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public class LinuxBashShellService
	extends CommonLinuxShellService
{
	
	
	
	
	@Override
	public _IList<_IProcessBuilder> newCompositeProcessBuilder(String command, _IReadOption... options) {
		final _IList<_IProcessBuilder> targets = _HandlerCollection.factory().newArrayList();
		final var parameters = new LinuxBashCPBReader.Parameters(options);
		final var reader = new LinuxBashCPBReader(_HandlerString.factory().newStringIterator(command),parameters.isPlain());
		_IProcessBuilder target;
		// The list starts with one builder before any input is read, so an empty command string
		// yields a single empty builder. If signal 1 is the last thing parsed, a trailing empty
		// builder is left in the list.
		targets.add(target = this.emptyProcessBuilder());
		while (reader.hasNext()) {
			// Each parse call fills the current target in place and reports what it met as flags.
			final int flags = reader.parse(target,parameters);
			// signal 1 starts a new process builder
			if (reader.containsSignal(flags,1)) targets.add(target = this.emptyProcessBuilder());
		}
		return targets;
	}
	
	
	@Override
	public String toCompositeProcessBuilderString(_IProcessBuilder processBuilder, _IWriteOption... options) {
		// The writer is closed by try-with-resources only after its text has been read into the
		// return value.
		try (final _IOutWriter writer = new StringOutWriter()) {
			new LinuxBashCPBWriter(writer).write(processBuilder,new LinuxBashCPBWriter.Parameters(options));
			return writer.toString();
		}
	}
	
	
	@Override
	public _IProcessBuilder toShellProcessBuilder(_IProcessBuilder processBuilder, _IWriteOption... options){
		// The whole rendered line is one argument after -c, e.g. a builder for ["ls","-l"] becomes
		// ["bash","-c","ls -l"].
		return this.newProcessBuilder("bash","-c",this.toCompositeProcessBuilderString(processBuilder,options));
	}
	
	
	@Override
	public void killProcess(String name, _IKillOption... options) {
		// pkill -f matches against full command lines, not just process names. With FORCE, "-9" is
		// inserted at index 1, giving "pkill -9 -f name".
		final _IList<String> command = _HandlerCollection.factory().arrayListOf(_HandlerArray.as("pkill","-f",name));
		if (_HandlerArray.contains(options,StandardKillOption.FORCE)) command.add(1,"-9");
		// Blocks until pkill has finished, then checks its error output.
		this.newProcessBuilder(command).start().waitFor().throwIfErrReaderNotEmpty();
	}
	
	
	
	
}
