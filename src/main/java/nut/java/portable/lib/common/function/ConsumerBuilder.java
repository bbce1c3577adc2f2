/*
 * Builds single-argument consumers by wrapping them in ConsumerBuilder instances. perform starts
 * from a key extractor, thenPerform chains another consumer, and build or perform use the result.
 * thenPerform captures the current consumer and returns a new builder, leaving this one unchanged.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.core._IBuilder;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;

public class ConsumerBuilder<T> extends _Object implements _IBuilder<_IConsumer<T>>, _IConsumer<T> {
    protected final _IConsumer<T> internalConsumer;

    public ConsumerBuilder(_IConsumer<T> internalConsumer) {
        this.internalConsumer = internalConsumer;
    }

    /*Üretim*/

    public static <T, A> ConsumerBuilder<T> perform(_IFunction<T, A> keyExtractor, _IConsumer<A> consumer) {
        // Both arguments are null-checked when the builder is created, before any element is
        // consumed.
        _HandlerObject.requireAllNonNull(keyExtractor, consumer);
        // Each element is mapped by keyExtractor, and only the extracted key reaches the consumer.
        return new ConsumerBuilder<>((element -> consumer.perform(keyExtractor.exec(element))));
    }

    /*Geçiş*/
    public ConsumerBuilder<T> thenPerform(_IConsumer<T> consumer) {
        final _IConsumer<T> upstreamConsumer = this.internalConsumer;
        return new ConsumerBuilder<>((element -> {
            // The upstream consumer runs first, then the added one, both on the same element. If
            // the upstream consumer throws, the added one does not run.
            upstreamConsumer.perform(element);
            consumer.perform(element);
        }));
    }

    /*Nihai*/

    @Override
    public _IConsumer<T> build() {
        return this.internalConsumer;
    }

    @Override
    public void perform(T t) {
        this.internalConsumer.perform(t);
    }
}
