/*
 * Wraps each java.time.format.FormatStyle value in one of four shared constants built on the
 * library's _Enum base. unbox() hands the wrapped standard value back for calls into java.time.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public class FormatStyle extends _Enum implements _IBoxed<java.time.format.FormatStyle> {
    @Order(1)
    private final java.time.format.FormatStyle internalFormatStyle;

    /**
     * Protected, so code outside this package and its subclasses can only use the four constants
     * below.
     */
    protected FormatStyle(java.time.format.FormatStyle internalFormatStyle) {
        this.internalFormatStyle = _HandlerObject.requireNonNull(internalFormatStyle);
    }

    @Override
    public java.time.format.FormatStyle unbox() {
        return internalFormatStyle;
    }

    public static final FormatStyle FULL = new FormatStyle(java.time.format.FormatStyle.FULL);

    public static final FormatStyle LONG = new FormatStyle(java.time.format.FormatStyle.LONG);

    public static final FormatStyle MEDIUM = new FormatStyle(java.time.format.FormatStyle.MEDIUM);

    public static final FormatStyle SHORT = new FormatStyle(java.time.format.FormatStyle.SHORT);
}
