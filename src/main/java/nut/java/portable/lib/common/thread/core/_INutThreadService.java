/*
 * Thread service type for this package; it adds nothing to the lite service contract it extends.
 */
package nut.java.portable.lib.common.thread.core;

import nut.java.portable.lib.common.lite.thread._L_INutThreadService;

public interface _INutThreadService extends _L_INutThreadService {}
