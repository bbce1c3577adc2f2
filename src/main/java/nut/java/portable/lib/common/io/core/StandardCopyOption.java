/*
 * Wraps each java.nio.file.StandardCopyOption constant as a value of this library's enum type, so
 * copy options can pass through _ICopyOption. unbox gives back the wrapped JDK option.
 */
package nut.java.portable.lib.common.io.core;

import java.nio.file.CopyOption;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.reflect.common.API;

@API
public
class StandardCopyOption extends _Enum implements _ICopyOption {

    public static final StandardCopyOption REPLACE_EXISTING = new StandardCopyOption(java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    public static final StandardCopyOption COPY_ATTRIBUTES = new StandardCopyOption(java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
    public static final StandardCopyOption ATOMIC_MOVE = new StandardCopyOption(java.nio.file.StandardCopyOption.ATOMIC_MOVE);

    /**
     * The JDK option that this constant stands for, returned as is by unbox.
     */
    @Order(1) private final CopyOption copyOption;

    protected StandardCopyOption(CopyOption copyOption) {
        this.copyOption = copyOption;
    }

    @Override
    public
    CopyOption unbox() {
        return copyOption;
    }

}
