/*
 * Adds charset-aware conversions between Strings and bytes, and a charset-aware length, to the
 * string service.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_ILengthOption;
import nut.java.portable.lib.common.lite.core._L_IStringService;
import nut.java.portable.lib.common.lite.io.core._L_ICharset;

public interface _IStringService extends _IService, _L_IStringService {
    public abstract byte[] toBytes(String s, _L_ICharset charset);

    /**
     * The length is measured according to lengthOption and charset rather than as a char count.
     */
    public abstract int length(String s, _L_ILengthOption lengthOption, _L_ICharset charset);

    public abstract String newInstance(byte[] bytes, _L_ICharset charset);

    public abstract String newInstance(byte[] bytes, int offset, int length, _L_ICharset charset);
}
