/*
 * Shell service for tests that never starts real processes. Every builder it hands out is an
 * InMemoryProcessBuilder sharing one InMemoryCommandCollection, which supplies canned results for
 * matching commands. Parsing and rendering of composite commands reuse a LinuxBashShellService
 * whose builder factories are redirected back to this service, so their builders are in-memory
 * too. openFileManager and killProcess only print their arguments, and the OS name and user name
 * are fixed values.
 */
package nut.java.portable.lib.common.shell.memory;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.handler._HandlerOut;
import nut.java.portable.lib.common.shell.core._IKillOption;
import nut.java.portable.lib.common.shell.core._IProcessBuilder;
import nut.java.portable.lib.common.shell.core._IShellService;
import nut.java.portable.lib.common.shell.linux.LinuxBashShellService;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.outer.string._HandlerStringFull;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.reflect.common.IncompleteCoverage;

public class InMemoryBashShellService
	extends _Object
	implements _IShellService
{
	
	
	
	
	protected static final String ILLEGAL_FILE_NAME_CHARACTERS = "/:";
	/**
	 * Inside the brackets neither character is special, so the class "[/:]" matches either a slash
	 * or a colon.
	 */
	protected static final Pattern ILLEGAL_FILE_NAME_CHARACTERS_PATTERN = Pattern.compile("[" + ILLEGAL_FILE_NAME_CHARACTERS + "]");
	
	/**
	 * Shared by every builder this service creates, so input recorded by one process is visible to
	 * later lookups.
	 */
	private final InMemoryCommandCollection commandCollection;
	private final LinuxBashShellService linuxBashShellService;
	
	
	
	
	public InMemoryBashShellService(InMemoryCommandCollection commandCollection) {
		this.commandCollection = commandCollection;
		// Without these overrides the delegate would build real Linux process builders; routing
		// its factories here keeps newCompositeProcessBuilder and toShellProcessBuilder in memory.
		this.linuxBashShellService = new LinuxBashShellService() {
			
			@IncompleteCoverage
			@Override public _IProcessBuilder emptyProcessBuilder() {return InMemoryBashShellService.this.emptyProcessBuilder();}
			@IncompleteCoverage
			@Override public _IProcessBuilder newProcessBuilder(String... command) {return InMemoryBashShellService.this.newProcessBuilder(command);}
			@IncompleteCoverage
			@Override public _IProcessBuilder newProcessBuilder(_IList<String> command) {return InMemoryBashShellService.this.newProcessBuilder(command);}
			
		};
	}
	
	
	
	
	@Override
	public void openFileManager(Path path) {
		// Only prints; unlike the Linux default there is no existence or directory check.
		_HandlerOut.writelnFormat("openFileManager(path='%s')",path);
	}
	
	
	@Override
	public void killProcess(String name, _IKillOption... options) {
		_HandlerOut.writelnFormat("killProcess(name='%s',options='%s')",name,_HandlerStringFull.joinComma(options));
	}
	
	
	@Override
	public _IProcessBuilder emptyProcessBuilder() {
		// Each call creates a fresh builder and passes it through loadEnvironment before it is
		// returned.
		return this.loadEnvironment(new InMemoryProcessBuilder(this.commandCollection));
	}
	
	
	@Override
	public _IProcessBuilder newProcessBuilder(String... command) {
		return this.emptyProcessBuilder().command(command);
	}
	
	
	@Override
	public _IProcessBuilder newProcessBuilder(_IList<String> command) {
		return this.emptyProcessBuilder().command(command);
	}
	
	
	
	
	@Override
	public String os() {
		return "memory";
	}
	
	
	@Override
	public String illegalFileNameCharacters() {
		return ILLEGAL_FILE_NAME_CHARACTERS;
	}
	
	
	@Override
	public Pattern illegalFileNameCharactersPattern() {
		return ILLEGAL_FILE_NAME_CHARACTERS_PATTERN;
	}
	
	
	@Override
	public _IList<_IProcessBuilder> newCompositeProcessBuilder(String command, _IReadOption... options) {
		// The builders in the returned list come from this service's emptyProcessBuilder via the
		// delegate's override.
		return this.linuxBashShellService.newCompositeProcessBuilder(command,options);
	}
	
	
	@Override
	public String toCompositeProcessBuilderString(_IProcessBuilder processBuilder, _IWriteOption... options) {
		return this.linuxBashShellService.toCompositeProcessBuilderString(processBuilder,options);
	}
	
	
	@Override
	public _IProcessBuilder toShellProcessBuilder(_IProcessBuilder processBuilder, _IWriteOption... options){
		// The result is an in-memory builder for ["bash","-c",<rendered line>], so starting it
		// needs an entry in the collection with exactly that argument list.
		return this.linuxBashShellService.toShellProcessBuilder(processBuilder,options);
	}
	
	
	@Override
	public String userName() {
		return "testuser";
	}
	
	
	
	
}
