/*
 * Declares a charset abstraction that boxes a java.nio.charset.Charset through _IBoxed and is
 * comparable with other _L_ICharset values. It exposes the charset's name, display name and
 * encoding capability.
 */
package nut.java.portable.lib.common.lite.io.core;

import java.nio.charset.Charset;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.reflect.common.API;

@API
public interface _L_ICharset extends
        _L_I,
        _IComparable<_L_ICharset>,
        _IBoxed<Charset> {

    String name();

    String displayName();

    boolean canEncode();

}
