package nut.java.portable.lib.common.lite.util.stream;

import nut.java.portable.lib.common.lite.core._L_I;

/**
 * Represents a feature that can provide a stream over its elements.
 */
public interface _L_IStreamable<T> extends _L_I {

    /**
     * Returns a stream over the elements.
     *
     * @return The stream object based on this collection
     */
    _L_IStream<T> stream();

    /**
     * Returns a parallel stream over the elements.
     *
     * @return The stream object based on this collection
     */
    _L_IStream<T> parallelStream();
}
