/*
 * Wraps the java.nio.file.StandardOpenOption constants as values of this library's enum type, and
 * adds three options that have no JDK counterpart. unbox gives back the wrapped JDK option.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.reflect.common.API;

@API
public
class StandardOpenOption extends _Enum implements _IOpenOption {

    public static final StandardOpenOption READ = new StandardOpenOption(java.nio.file.StandardOpenOption.READ);
    public static final StandardOpenOption WRITE = new StandardOpenOption(java.nio.file.StandardOpenOption.WRITE);
    public static final StandardOpenOption APPEND = new StandardOpenOption(java.nio.file.StandardOpenOption.APPEND);
    public static final StandardOpenOption TRUNCATE_EXISTING = new StandardOpenOption(java.nio.file.StandardOpenOption.TRUNCATE_EXISTING);
    public static final StandardOpenOption CREATE = new StandardOpenOption(java.nio.file.StandardOpenOption.CREATE);
    public static final StandardOpenOption CREATE_NEW = new StandardOpenOption(java.nio.file.StandardOpenOption.CREATE_NEW);
    public static final StandardOpenOption DELETE_ON_CLOSE = new StandardOpenOption(java.nio.file.StandardOpenOption.DELETE_ON_CLOSE);
    /**
     * MOVE_ON_CLOSE, CREATE_DIRECTORY and CREATE_DIRECTORIES wrap null. Code that opens files must
     * handle them itself rather than pass their unboxed value to the JDK.
     */
    public static final StandardOpenOption MOVE_ON_CLOSE = new StandardOpenOption(null);
    public static final StandardOpenOption CREATE_DIRECTORY = new StandardOpenOption(null);
    public static final StandardOpenOption CREATE_DIRECTORIES = new StandardOpenOption(null);

    @Order(1) private final java.nio.file.StandardOpenOption internalOpenOption;

    protected StandardOpenOption(java.nio.file.StandardOpenOption internalOpenOption) {
        this.internalOpenOption = internalOpenOption;
    }

    /**
     * Returns null for the three options that have no JDK counterpart, so callers must check
     * before handing the result to java.nio.
     */
    @Override
    public
    java.nio.file.StandardOpenOption unbox() {
        return internalOpenOption;
    }

}
