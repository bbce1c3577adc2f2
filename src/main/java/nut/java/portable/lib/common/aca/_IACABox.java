package nut.java.portable.lib.common.aca;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.function.core._IAutoCloseable;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.reflect.Clazz;

/**
 * Interface, describing an AutoCloseable Box.<br><br>
 *
 * An {@link AutoCloseable} box is a wrapper for a resource object. Closing the box closes the wrapped
 * resource only if the box's {@link _IACABoxOption} is {@link StandardACABoxOption#CLOSE}.
 */
public interface _IACABox<T extends AutoCloseable> extends _I, _IAutoCloseable {

    /**
     * Reusable consumer closing an {@link AutoCloseable}, wrapping any thrown exception into a {@link NutException}.
     */
    _IConsumer<AutoCloseable> CLOSER = TryFunctions.consumer(AutoCloseable::close,
            ExceptionTransformers.sourceMessage(Clazz.ofLazy(Exception.class), NutException::new));

    /**
     * Base method to setup a new {@link _IACABox} instance wrapping the given AutoCloseable object.
     * If the box is closing, the step depends on the set {@link _IACABoxOption} object.
     *
     * @param <T>         Generic type parameter for concrete {@link AutoCloseable} objects.
     * @param autocloseable The wrapped {@link AutoCloseable} object.
     * @param option The option indicating whether closing a resource is to be done or not.
     *
     * @return The new {@link _IACABox} instance.
     */
    static <T extends AutoCloseable> _IACABox<T> ofOption(T autocloseable, _IACABoxOption option) {
        // The box holds the given option and resource exactly as passed, with no null check on
        // either.
        return new _IACABox<T>() {

            @Override
            public _IACABoxOption option() {
                return option;
            }

            @Override
            public T unbox() {
                return autocloseable;
            }

            @Override
            public void close() {
                // Closing an IDLE box does nothing, so a shared resource can sit in
                // try-with-resources without being closed.
                closeIfEnabled();
            }
        };
    }

    /**
     * Base method to setup a new {@link _IACABox} instance wrapping the given AutoCloseable object.
     *
     * @param <T>         Generic type parameter for concrete {@link AutoCloseable} objects.
     * @param autocloseable The wrapped {@link AutoCloseable} object.
     *
     * @return The new {@link _IACABox} instance executing a {@link StandardACABoxOption#CLOSE} option during the close operation.
     */
    static <T extends AutoCloseable> _IACABox<T> ofClose(T autocloseable) {
        return _IACABox.ofOption(autocloseable, StandardACABoxOption.CLOSE);
    }

    /**
     * Base method to setup a new {@link _IACABox} instance wrapping the given AutoCloseable object.
     *
     * @param <T>         Generic type parameter for concrete {@link AutoCloseable} objects.
     * @param autocloseable The wrapped {@link AutoCloseable} object.
     *
     * @return The new {@link _IACABox} instance executing a {@link StandardACABoxOption#IDLE} option during the close operation.
     */
    static <T extends AutoCloseable> _IACABox<T> ofIdle(T autocloseable) {
        return _IACABox.ofOption(autocloseable, StandardACABoxOption.IDLE);
    }

    /**
     * Getter method for the externally set option.
     *
     * @return The option set for this box.
     */
    _IACABoxOption option();

    /**
     * Getter method for the wrapped resource object.
     *
     * @return The resource object wrapped by the box.
     */
    T unbox();

    /**
     * Closes the wrapped resource object if the option of this box is {@link StandardACABoxOption#CLOSE}.
     */
    default void closeIfEnabled() {
        // This is a reference comparison, so only the CLOSE constant itself closes the resource.
        // Any other option instance leaves it open, even one that subclasses StandardACABoxOption.
        if (option() == StandardACABoxOption.CLOSE) {
            // A checked exception from close() does not escape as such; CLOSER rethrows it wrapped
            // in a NutException.
            _IACABox.CLOSER.perform(unbox());
        }
    }

    /**
     * Perform an action on the wrapped resource object, if the internally set option references
     * the provided target value.
     *
     * @param consumer The action to be performed.
     * @param option   The option, indicating whether the action is to be performed.
     */
    default void performIfOption(_IConsumer<T> consumer, _IACABoxOption option) {
        // Options are matched by reference, as in closeIfEnabled. A null target matches only a box
        // whose own option is null.
        if (this.option() == option) {
            consumer.perform(unbox());
        }
    }
}
