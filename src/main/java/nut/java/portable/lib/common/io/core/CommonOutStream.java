/*
 * Wraps a Java OutputStream and adds a level setting; unbox returns the wrapped stream itself.
 */
package nut.java.portable.lib.common.io.core;

import java.io.OutputStream;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.reflect.common.API;

@API
public class CommonOutStream<T extends OutputStream> extends _Object implements _IOutStream {

    /**
     * The stream is stored exactly as passed to the constructor, with no null check.
     */
    protected final T internalOutputStream;

    /**
     * maximum level written (writes without level are at 300)
     */
    private int level = 300;

    /**
     * Subclasses choose the concrete stream type through T, and unbox returns that type.
     */
    public CommonOutStream(final T internalOutputStream) {
        this.internalOutputStream = internalOutputStream;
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
        return internalOutputStream;
    }
}
