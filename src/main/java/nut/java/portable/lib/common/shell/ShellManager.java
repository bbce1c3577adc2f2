/*
 * Picks the shell service that matches the running operating system, through one lazily created
 * shared instance. The no-argument findService() lowercases the reported OS name and passes it to
 * findService(String), which tests substrings in a fixed order and returns a new service object on
 * each call.
 */
package nut.java.portable.lib.common.shell;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.shell.core._IShellService;
import nut.java.portable.lib.common.shell.handler._HandlerShell;
import nut.java.portable.lib.common.shell.linux.LinuxBashShellService;
import nut.java.portable.lib.common.shell.windows.WindowsCmdShellService;
import nut.java.portable.reflect.common.Singleton;

@Singleton
public class ShellManager extends _Object {

	private static ShellManager instance;

	private ShellManager() {
		super();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ShellManager instance() {
		if (instance == null) {
			instance = new ShellManager();
		}

		return instance;
	}

	public _IShellService findService() {
		return findService(_HandlerString.toLowerCase(_HandlerShell.osName()));
	}

	/**
	 * Tests "win" before "mac", and anything else falls to bash. For example, "windows 11" gives
	 * the cmd service, "mac os x" gives null and "linux" gives the bash service.
	 */
	public _IShellService findService(String os) {
		if (_HandlerString.contains(os, "win")) {
			return new WindowsCmdShellService();
		} else if (_HandlerString.contains(os, "mac")) {
			// There is no macOS service, so callers must be ready for a null result here.
			return null;
		} else {
			return new LinuxBashShellService();
		}
	}
}
