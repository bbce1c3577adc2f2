/*
 * Wraps the JDK's java.util.Base64 coders behind library types. Each static factory fetches the
 * basic, URL-safe or MIME variant from the JDK and hands it to a new Encoder or Decoder, whose
 * methods forward every call unchanged. The wrappers hold no other state, so their behavior is the
 * JDK's, including the exceptions for malformed input or output arrays that are too short.
 */
package nut.java.portable.lib.common.util.base;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

@API
public class Base64
        extends _Object {

    public static class Encoder extends _Object {
        private final java.util.Base64.Encoder internalEncoder;

        public Encoder(final java.util.Base64.Encoder internalEncoder) {
            // A null coder is rejected at construction, so the forwarding methods never see one.
            this.internalEncoder = _HandlerObject.requireNonNull(internalEncoder);
        }

        public byte[] encode(final byte[] src) {
            return internalEncoder.encode(src);
        }

        /**
         * Writes into dst and returns the count of bytes written. The JDK coder throws
         * IllegalArgumentException if dst cannot hold the whole encoded output.
         */
        public int encode(final byte[] src, final byte[] dst) {
            return internalEncoder.encode(src, dst);
        }

        public String encodeToString(final byte[] src) {
            return internalEncoder.encodeToString(src);
        }
    }

    public static class Decoder extends _Object {
        private final java.util.Base64.Decoder internalDecoder;

        public Decoder(final java.util.Base64.Decoder internalDecoder) {
            this.internalDecoder = _HandlerObject.requireNonNull(internalDecoder);
        }

        public byte[] decode(final byte[] src) {
            return internalDecoder.decode(src);
        }

        public byte[] decode(final String src) {
            return internalDecoder.decode(src);
        }

        /**
         * Like the encoding variant, returns the number of bytes written into dst, and fails if
         * dst is too small for the decoded bytes.
         */
        public int decode(final byte[] src, final byte[] dst) {
            return internalDecoder.decode(src, dst);
        }
    }

    public static Encoder encoder() {
        return new Encoder(java.util.Base64.getEncoder());
    }

    /**
     * The URL-safe alphabet uses '-' and '_' in place of '+' and '/'.
     */
    public static Encoder urlEncoder() {
        return new Encoder(java.util.Base64.getUrlEncoder());
    }

    /**
     * The JDK MIME encoder breaks its output into lines of at most 76 characters separated by
     * CRLF.
     */
    public static Encoder mimeEncoder() {
        return new Encoder(java.util.Base64.getMimeEncoder());
    }

    public static Decoder decoder() {
        return new Decoder(java.util.Base64.getDecoder());
    }

    public static Decoder urlDecoder() {
        return new Decoder(java.util.Base64.getUrlDecoder());
    }

    /**
     * The MIME decoder skips characters outside the Base64 alphabet instead of rejecting them.
     */
    public static Decoder mimeDecoder() {
        return new Decoder(java.util.Base64.getMimeDecoder());
    }
}
