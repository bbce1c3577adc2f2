/*
 * Extends _L_HandlerString with static accessors for the shared _IStringService and
 * _IStringFactory, both fetched from the inherited instance factory. The byte-conversion and
 * length helpers are thin forwards. Each one calls service() afresh and passes its arguments,
 * unchanged, to the matching service method.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._IStringFactory;
import nut.java.portable.lib.common.core._IStringService;
import nut.java.portable.lib.common.lite.core._L_ILengthOption;
import nut.java.portable.lib.common.lite.io.core._L_ICharset;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;

/**
 * @see nut.java.portable.lib.common.lite.outer.handler._L_HandlerString
 */
public class _HandlerString
        extends _L_HandlerString {

    protected _HandlerString() {
        super();
    }

    public static _IStringService service() {
        return instanceFactory().sharedInstance(_IStringService.class);
    }

    public static _IStringFactory factory() {
        return instanceFactory().sharedInstance(_IStringFactory.class);
    }

    public static String newInstance(final byte[] bytes, final _L_ICharset charset) {
        return service().newInstance(bytes, charset);
    }

    /**
     * The offset and length are passed through with no check here, so range handling is left
     * entirely to the service.
     */
    public static String newInstance(final byte[] bs, final int offset, final int length,
            final _L_ICharset charset) {
        return service().newInstance(bs, offset, length, charset);
    }

    public static byte[] toBytes(final String s, final _L_ICharset charset) {
        return service().toBytes(s, charset);
    }

    /**
     * This method does not decide how option and charset change the count; the service does.
     */
    public static int length(final String s, final _L_ILengthOption option,
            final _L_ICharset charset) {
        return service().length(s, option, charset);
    }
}
