package nut.java.portable.lib.common.shell.handler;

import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.shell.core._IShellService;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerShell extends _Handler {

    /* Protected constructor for handler class */
    @AccessPoint
    protected _HandlerShell() { }

    public static _IShellService service() {
        return instanceFactory().sharedInstance(_IShellService.class);
    }

    /**
     * name of the operating system (system property <code>os.name</code>), read directly since it chooses the shell service
     */
    public static String osName() {
        return System.getProperty("os.name");
    }

}
