/*
 * Wraps a two-argument consumer so that it can be passed on either as a consumer or unwrapped
 * again. perform forwards each call to the wrapped consumer, and build returns that same wrapped
 * instance rather than a copy.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.core._IBuilder;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;

public class BiConsumerBuilder<T, A> extends _Object implements _IBuilder<_IBiConsumer<T, A>>, _IBiConsumer<T, A> {
    protected final _IBiConsumer<T, A> internalBiConsumer;

    public BiConsumerBuilder(_IBiConsumer<T, A> internalBiConsumer) {
        this.internalBiConsumer = internalBiConsumer;
    }

    /*Nihai*/
    @Override
    public void perform(T t, A a) {
        this.internalBiConsumer.perform(t, a);
    }

    @Override
    public _IBiConsumer<T, A> build() {
        return this.internalBiConsumer;
    }
}
