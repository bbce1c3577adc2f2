/*
 * Two enum-style read options, PLAIN and EXPANDED, that can be passed wherever an _IReadOption is
 * accepted. The constructor is protected so subclasses can add more constants.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.text._IReadOption;

public class ShellReadOption extends _Enum implements _IReadOption {

    public static final ShellReadOption PLAIN = new ShellReadOption();
    public static final ShellReadOption EXPANDED = new ShellReadOption();

    protected ShellReadOption() {
        super();
    }
}
