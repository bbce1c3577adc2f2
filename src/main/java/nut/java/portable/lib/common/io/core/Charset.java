package nut.java.portable.lib.common.io.core;

import java.nio.charset.StandardCharsets;

import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.io.core._L_ICharset;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.GlobalPropertyDescription;
import nut.java.portable.reflect.common.GlobalPropertyOverride;

/**
 * typed charset wrapper
 * <br>
 * by default the default charset is set and if not set it use the system default charset
 * if a specific charset for ressource reading is necessary this charset can be set
 * {@link #DEFAULT_CHARSET}, {@link #RESOURCE_CHARSET}
 *
 */
@API
public class Charset extends _Object implements _L_ICharset, _ISerializable {

    /**
     * Read by defaultCharset(); when this property is unset, the system default charset is used
     * instead.
     */
    @GlobalPropertyOverride
    @GlobalPropertyDescription("Define the default charset")
    public static final GlobalPropertyMetadata<Charset> DEFAULT_CHARSET = GlobalPropertyMetadata.of(Charset.class, "nut.java.portable.lib.common.default.charset");

    /**
     * Read by resourceCharset(); when this property is unset, UTF_8 is used instead.
     */
    @GlobalPropertyOverride
    @GlobalPropertyDescription("Define the resource charset")
    public static final GlobalPropertyMetadata<Charset> RESOURCE_CHARSET = GlobalPropertyMetadata.of(Charset.class, "nut.java.portable.lib.common.resource.charset");
    /**
     * predefined US_ASCII
     */
    public static final Charset US_ASCII = new Charset(StandardCharsets.US_ASCII);
    /**
     * predefined ISO_8859_1
     */
    public static final Charset ISO_8859_1 = new Charset(StandardCharsets.ISO_8859_1);
    /**
     * predefined UTF_8
     */
    public static final Charset UTF_8 = new Charset(StandardCharsets.UTF_8);
    /**
     * predefined UTF_16
     */
    public static final Charset UTF_16 = new Charset(StandardCharsets.UTF_16);

    /**
     * internal charset
     */
    private final java.nio.charset.Charset internalCharset;

    public Charset(final java.nio.charset.Charset internalCharset) {
        // Null is rejected here, so the other methods can use internalCharset without checking it.
        this.internalCharset = _HandlerObject.requireNonNull(internalCharset);
    }

    /**
     * java.nio throws IllegalCharsetNameException or UnsupportedCharsetException for bad names;
     * isSupported can test a name first.
     */
    public static Charset forName(final String charsetName) {
        return new Charset(java.nio.charset.Charset.forName(charsetName));
    }

    /**
     * Each call builds a new wrapper, but equals compares the wrapped charset, so two results are
     * equal.
     */
    public static Charset defaultSystemCharset() {
        return new Charset(java.nio.charset.Charset.defaultCharset());
    }

    public static boolean isSupported(final String charsetName) {
        return java.nio.charset.Charset.isSupported(charsetName);
    }

    /**
     * return the default charset global property
     * (define it with the global property nut.java.portable.lib.common.default.charset defined as {@link #DEFAULT_CHARSET})
     * if not found it take the default system charset
     */
    public static Charset defaultCharset() {
        // The property is looked up on every call and not cached; orElseGet queries the system
        // charset only when the property is absent.
        return _HandlerGlobal.service().findProperty(DEFAULT_CHARSET).orElseGet(Charset::defaultSystemCharset);
    }

    /**
     * return the resource charset global property
     * (define it with the global property nut.java.portable.lib.common.resource.charset defined as {@link #RESOURCE_CHARSET})
     * if not found {@link #UTF_8} is taken
     */
    public static Charset resourceCharset() {
        return _HandlerGlobal.service().findProperty(RESOURCE_CHARSET).orElse(UTF_8);
    }

    /**
     * Each call returns a fresh, stateful encoder; NIO coders are not thread-safe, so give each
     * thread its own.
     */
    public CharsetEncoder newEncoder() {
        return new CharsetEncoder(this.internalCharset.newEncoder());
    }

    public CharsetDecoder newDecoder() {
        return new CharsetDecoder(this.internalCharset.newDecoder());
    }

    //_L_ICharset
    @Override
    public String name() {
        return internalCharset.name();
    }

    @Override
    public String displayName() {
        return internalCharset.displayName();
    }

    @Override
    public boolean canEncode() {
        return internalCharset.canEncode();
    }

    @Override
    public int compareTo(_L_ICharset o) {
        // NIO orders charsets by canonical name, ignoring case; o must not be null.
        return internalCharset.compareTo(o.unbox());
    }
    //_IBoxed

    @Override
    public java.nio.charset.Charset unbox() {
        return internalCharset;
    }

    //_Object
    @Override
    public boolean equals(final Object o) {
        // Equality depends only on the wrapped charset, so two wrappers of UTF-8 are equal.
        return this == o || Optional.ofNullable(o).filterEqualsCast(this.getClazz()).filter(other -> _HandlerObject.equals(internalCharset, ((Charset) other).internalCharset)).isPresent();
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, which keeps the two consistent.
        return _HandlerObject.hash(internalCharset);
    }

    @Override
    public String toString() {
        return internalCharset.toString();
    }
}
