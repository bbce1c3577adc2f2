/*
 * Base for the buffer wrappers: holds one nio buffer and exposes it through unbox. The self-type
 * parameter lets select and the subclasses' fluent methods return the concrete wrapper.
 */
package nut.java.portable.lib.common.buffer;

import java.nio.Buffer;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public abstract class CommonBuffer<T extends Buffer, A extends CommonBuffer<T, A>> extends _Object implements _IBuffer {
    public CommonBuffer(T internalBuffer) {
        this.internalBuffer = _HandlerObject.requireNonNull(internalBuffer);
    }
    
    public abstract A select(T internalBuffer, boolean returnThis);
    
    @Override
    public T unbox() {
        return internalBuffer;
    }
    
    @Override
    public int hashCode() {
        return internalBuffer.hashCode();
    }
    
    @Override
    public String toString() {
        return internalBuffer.toString();
    }
    
    @Override
    public boolean equals(Object o) {
        // Equal when filterEqualsCast accepts o for this object's class and the nio buffers are
        // equal; nio compares remaining content, so moving position changes equals and hashCode.
        return this == o ||
                Optional.ofNullable(o)
                        .filterEqualsCast(getClazz())
                        .filter(buffer -> internalBuffer.equals(((CommonBuffer<?, ?>) buffer).internalBuffer))
                        .isPresent();
    }
    
    protected final T internalBuffer;
}
