/*
 * Marker type with no members for options that say how a process is stopped. StandardKillOption
 * implements it.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core._I;

public interface _IKillOption extends _I {
}
