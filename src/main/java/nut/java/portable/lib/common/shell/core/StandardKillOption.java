/*
 * Defines the single standard kill option, FORCE, as an enum-style constant whose toString returns
 * the name it was built with, here "FORCE".
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;

public class StandardKillOption extends _Enum implements _IKillOption {

    public static final _IKillOption FORCE = new StandardKillOption("FORCE");

    private @Order(1) final String value;

    protected StandardKillOption(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
