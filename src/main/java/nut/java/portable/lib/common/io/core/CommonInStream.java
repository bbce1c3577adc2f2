/*
 * Holds an InputStream of type T and returns it with its exact type from unbox(). The field is
 * private, so subclasses can reach the stream only through unbox().
 */
package nut.java.portable.lib.common.io.core;

import java.io.InputStream;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.reflect.common.API;

@API
public class CommonInStream<T extends InputStream> extends _Object implements _IInStream {

    private final T internalInputStream;

    public CommonInStream(final T internalInputStream) {
        this.internalInputStream = internalInputStream;
    }

    @Override
    public T unbox() {
        return internalInputStream;
    }
}
