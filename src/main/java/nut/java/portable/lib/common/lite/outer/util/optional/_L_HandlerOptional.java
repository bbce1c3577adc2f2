/*
 * Gives static access to optional values: empty, of and ofNullable each call lFactory() again and
 * hand their argument unchanged to the optional factory it returns. The results therefore depend
 * entirely on the factory that instanceFactory() holds for that interface.
 */
package nut.java.portable.lib.common.lite.outer.util.optional;

import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.util.optional._L_IOptional;
import nut.java.portable.lib.common.lite.util.optional._L_IOptionalFactory;
import nut.java.portable.reflect.common.AccessPoint;

public class _L_HandlerOptional extends _L_Handler {
    @AccessPoint
    protected _L_HandlerOptional() {
        super();
    }

    public static _L_IOptionalFactory lFactory() {
        // The lookup is keyed by the factory interface's Class object and runs on every call,
        // since nothing here caches the result.
        return instanceFactory().sharedInstance(_L_IOptionalFactory.class);
    }

    public static <T> _L_IOptional<T> empty() {
        return lFactory().empty();
    }

    public static <T> _L_IOptional<T> of(final T value) {
        return lFactory().of(value);
    }

    public static <T> _L_IOptional<T> ofNullable(final T value) {
        return lFactory().ofNullable(value);
    }
}
