/*
 * Two enum-style write options, PLAIN and EXPANDED, for use wherever an _IWriteOption is accepted.
 * The constructor is protected so subclasses can add more constants.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.text._IWriteOption;

public class ShellWriteOption extends _Enum implements _IWriteOption {

    public static final ShellWriteOption PLAIN = new ShellWriteOption();
    public static final ShellWriteOption EXPANDED = new ShellWriteOption();

    protected ShellWriteOption() {
        super();
    }
}
