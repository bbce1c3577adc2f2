/*
 * Holds a java.io Reader of type T and returns it with its exact type from unbox(). The field is
 * protected, so subclasses can read from it directly.
 */
package nut.java.portable.lib.common.io.core;

import java.io.Reader;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.reflect.common.API;

@API
public class CommonInReader<T extends Reader> extends _Object implements _IInReader {

    protected final T internalReader;

    public CommonInReader(final T internalReader) {
        this.internalReader = internalReader;
    }

    @Override
    public T unbox() {
        return internalReader;
    }
}
