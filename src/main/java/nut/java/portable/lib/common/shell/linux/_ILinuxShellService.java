/*
 * Linux defaults for the shell service: "python3" as the Python executable and "linux" as the OS
 * name. openFileManager checks that the path exists and is a directory, then runs xdg-open on it
 * and waits for it to finish.
 */
package nut.java.portable.lib.common.shell.linux;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.io.exception.NutNotDirectoryException;
import nut.java.portable.lib.common.io.handler._HandlerIO;
import nut.java.portable.lib.common.shell.core._IShellService;

public interface _ILinuxShellService
	extends _IShellService
{
	
	@Override
	default String pythonExecutable() {
		return "python3";
	}
	
	
	@Override
	default String os() {
		return "linux";
	}
	
	
	@Override
	default void openFileManager(Path path) {
		// Existence is checked first, so a missing path raises the no-such-file exception and
		// never reaches the directory check.
		if (!_HandlerIO.repo().exists(path)) throw _HandlerException.<NutNoSuchFileException>newInstance(NutNoSuchFileException::new,path);
		// A path that exists but is a regular file is rejected here.
		if (!_HandlerIO.repo().newFile(path).isDirectory()) throw _HandlerException.<NutNotDirectoryException>newInstance(NutNotDirectoryException::new,path);
		this.newProcessBuilder("xdg-open",path.toString()).start().waitFor().throwIfErrReaderNotEmpty();
	}
	
	
	
	
}
