/*
 * Thread factory type for this package; it adds nothing to the lite factory contract it extends.
 */
package nut.java.portable.lib.common.thread.core;

import nut.java.portable.lib.common.lite.thread._L_INutThreadFactory;

public interface _INutThreadFactory extends _L_INutThreadFactory {}
