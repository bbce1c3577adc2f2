package nut.java.portable.lib.common.aca;

import nut.java.portable.lib.common.core._I;

/**
 * Option value enum for {@link _IACABox} object to decide whether the wrapper object should
 * be closed or create idling during a close operation.
 */
public interface _IACABoxOption extends _I {}
