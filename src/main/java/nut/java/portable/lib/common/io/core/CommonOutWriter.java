/*
 * Wraps a Java Writer and adds a level setting; unbox returns the wrapped writer unchanged.
 */
package nut.java.portable.lib.common.io.core;

import java.io.Writer;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.reflect.common.API;

@API
public class CommonOutWriter<T extends Writer> extends _Object implements _IOutWriter {

    /**
     * The writer is stored exactly as passed to the constructor, with no null check.
     */
    protected final T internalWriter;

    /**
     * maximum level written (writes without level are at 300)
     */
    private int level = 300;

    public CommonOutWriter(final T internalWriter) {
        this.internalWriter = internalWriter;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(final int level) {
        this.level = level;
    }

    @Override
    public T unbox() {
        return internalWriter;
    }
}
