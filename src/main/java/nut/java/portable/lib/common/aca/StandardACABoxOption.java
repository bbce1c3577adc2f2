package nut.java.portable.lib.common.aca;

import nut.java.portable.lib.common.core._Enum;

/**
 * Standard options for AutoCloseable box if a close operation should be performed.
 */
public class StandardACABoxOption extends _Enum implements _IACABoxOption {

    /**
     * Standard enum value indicating that AutoCloseable is be idling during a close operation.
     */
    public static final StandardACABoxOption IDLE = new StandardACABoxOption();

    /**
     * Standard enum value indicating that AutoCloseable should be closed during a close operation.
     */
    public static final StandardACABoxOption CLOSE = new StandardACABoxOption();

    /**
     * Protected so subclasses can add options. Options are compared by reference, so each constant
     * is its own instance.
     */
    protected StandardACABoxOption() {}
}
