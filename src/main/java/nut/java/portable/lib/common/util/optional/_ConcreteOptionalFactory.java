package nut.java.portable.lib.common.util.optional;

import nut.java.portable.lib.common.core._Object;

/**
 * Implements the optional factory by passing each call straight to Optional's static empty, of and
 * ofNullable, so of still rejects null values.
 */
public class _ConcreteOptionalFactory extends _Object implements _IOptionalFactory
{
    @Override
    public <T> Optional<T> empty()
    {
        return Optional.empty();
    }

    @Override
    public <T> Optional<T> of(T value)
    {
        return Optional.of(value);
    }

    @Override
    public <T> Optional<T> ofNullable(T value)
    {
        return Optional.ofNullable(value);
    }
}
