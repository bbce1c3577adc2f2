/*
 * Exercises the library's stream, reader and writer classes by chaining adapters, buffers and
 * synchronized wrappers, then checks the text or bytes that reach the end of each chain. Further
 * tests cover the adapters to and from java.io, the null streams, the wrapping of IOException into
 * NutIOException, level-based filtering of writes, offset writes, and charset encoders and
 * decoders with their overflow, malformed and replace results. The last test checks that a flush
 * between the bytes of one UTF-8 character does not emit a broken character.
 */
package nut.java.portable.lib.common.io.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.buffer.ByteBuffer;
import nut.java.portable.lib.common.buffer.CharBuffer;
import nut.java.portable.lib.common.io.exception.NutCharacterCodingException;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IOStreamsAndCharsetsTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void copiesThroughStreamsReadersAndWriters() {
        // text -> bytes (UTF-8) -> buffered stream -> reader -> buffered reader lines
        final ByteArrayInStream bytes = new ByteArrayInStream("zwölf\nzwei\n", Charset.UTF_8);
        // The bytes pass through a buffered stream and are decoded back to chars by the reader
        // adapter, and the buffered reader then splits them into lines.
        try (BufferedInReader reader = new BufferedInReader(new InStreamInReader(new BufferedInStream(bytes), Charset.UTF_8))) {
            assertEquals("zwölf", reader.readLine());
            assertEquals("zwei", reader.readLine());
            // After the last line, readLine returns null rather than an empty string.
            assertEquals(null, reader.readLine());
        }
        // writer -> stream -> writer adapters, and a synchronized buffered chain
        final CharArrayOutWriter chars = new CharArrayOutWriter();
        // Chars written here are encoded to bytes by the outer adapter and decoded again by
        // OutWriterOutStream, so non-ASCII text such as 'ä' must survive both steps.
        try (OutStreamOutWriter writer = new OutStreamOutWriter(new OutWriterOutStream(new SynchronizedOutWriter(chars)))) {
            writer.write("äb");
            // writeln appends '\n' after the char, which gives '!\n' in the result.
            writer.writeln('!');
            // The cast selects the Object overload, which writes the text '12' rather than a
            // single char.
            writer.write((Object) 12);
            writer.writeFormat("%s-%d", "x", 3);
        }
        assertEquals("äb!\n12x-3", chars.toString());
        final ByteArrayOutStream out = new ByteArrayOutStream();
        try (BufferedOutStream buffered = new BufferedOutStream(new SynchronizedOutStream(out))) {
            // ISO-8859-1 maps each of the five chars in 'héllo' to one byte, so transferTo reports
            // 5 bytes.
            assertEquals(5, new SynchronizedInStream(new InReaderInStream(new CharArrayInReader("héllo".toCharArray()), Charset.ISO_8859_1)).transferTo(buffered));
        }
        assertArrayEquals("héllo".getBytes(StandardCharsets.ISO_8859_1), out.toByteArray());
        assertEquals("héllo", out.toString(Charset.ISO_8859_1));
        try (StringInReader reader = new StringInReader("abc"); StringOutWriter writer = new StringOutWriter()) {
            // A buffer size of 1 makes the writer flush on nearly every char, yet all three chars
            // still arrive in order.
            assertEquals(3, new SynchronizedInReader(reader).transferTo(new BufferedOutWriter(writer, 1)));
            assertEquals("abc", writer.toString());
        }
    }

    @Test
    void adaptsJavaIoBothWays() throws IOException {
        final ByteArrayOutputStream javaOut = new ByteArrayOutputStream();
        try (JavaOutStream out = new JavaOutStream(javaOut)) {
            // Offset 1 and length 2 write the bytes 2 and 3, and the single int write then adds 4.
            out.write(new byte[]{1, 2, 3}, 1, 2);
            out.write(4);
        }
        assertArrayEquals(new byte[]{2, 3, 4}, javaOut.toByteArray());
        try (JavaInStream in = new JavaInStream(new ByteArrayInputStream(new byte[]{9, 8, 7}))) {
            // Skipping one byte leaves 8 and 7, after which read returns -1 at the end of the
            // data.
            in.skipNBytes(1);
            assertArrayEquals(new byte[]{8, 7}, in.readAllBytes());
            assertEquals(-1, in.read());
        }
        final StringWriter javaWriter = new StringWriter();
        try (JavaOutWriter writer = new JavaOutWriter(javaWriter)) {
            writer.write("ab".toCharArray(), 1, 1);
        }
        assertEquals("b", javaWriter.toString());
        try (InputStream api = new APIInputStream(new ByteArrayInStream(new byte[]{5, 6}))) {
            assertEquals(5, api.read());
            // After one of the two bytes is read, available reports the one byte left.
            assertEquals(1, api.available());
        }
        try (JavaInReader reader = new JavaInReader(new ByteArrayInputStream("ü".getBytes(StandardCharsets.UTF_8)), Charset.UTF_8)) {
            assertEquals("ü", reader.readString());
        }
        // null streams
        assertEquals(-1, new NullInStream().read());
        final NullOutStream nullOut = new NullOutStream();
        nullOut.write(new byte[]{1});
        nullOut.close();
        // java.io failures become NutIOException
        final JavaInStream failing = new JavaInStream(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("disk gone");
            }
        });
        // The IOException's message is carried over unchanged to the NutIOException.
        assertEquals("disk gone", assertThrows(NutIOException.class, failing::read).getMessage());
    }

    @Test
    void outputLevelsFilterWrites() {
        final StringOutWriter writer = new StringOutWriter();
        // With the level at 200, writes tagged 100 and 200 pass while those tagged 300 and 0 are
        // dropped, as the expected text shows.
        writer.setLevel(200);
        writer.write(100, "error ");
        writer.write(300, "info ");
        writer.writeln(200, "warning");
        writer.write(0, "off");
        assertEquals("error warning\n", writer.toString());
    }

    @Test
    void writelnWritesLengthCharactersFromOffset() {
        final StringOutWriter writer = new StringOutWriter();
        // The arguments are the text, offset 4 and length 3, so chars 4 to 6 are written, followed
        // by a newline.
        writer.writeln("0123456789", 4, 3);
        assertEquals("456\n", writer.toString());
    }

    @Test
    void encodesAndDecodesCharsets() {
        assertEquals(Charset.UTF_8, Charset.forName("utf-8"));
        assertEquals(Charset.UTF_8, Charset.resourceCharset());
        assertEquals(Charset.defaultSystemCharset(), Charset.defaultCharset());
        assertTrue(Charset.isSupported("ISO-8859-1"));
        // US-ASCII has no mapping for 'é', so canEncode returns false.
        assertFalse(Charset.US_ASCII.newEncoder().canEncode("é"));

        final ByteBuffer encoded = Charset.UTF_8.newEncoder().encode(CharBuffer.wrap("é€"));
        // In UTF-8, 'é' takes 2 bytes and '€' takes 3, which gives 5.
        assertEquals(5, encoded.remaining());
        assertEquals("é€", Charset.UTF_8.newDecoder().decode(encoded).toString());

        final CharBuffer out = CharBuffer.allocate(1);
        // The output buffer holds one char but the two bytes decode to two chars, so the decoder
        // stops with an overflow result.
        final CoderResult overflow = Charset.US_ASCII.newDecoder().decode(ByteBuffer.wrap(new byte[]{'a', 'b'}), out, true);
        assertTrue(overflow.isOverflow());
        final CoderResult malformed = Charset.US_ASCII.newDecoder().decode(ByteBuffer.wrap(new byte[]{(byte) 0xff}), CharBuffer.allocate(4), true);
        assertTrue(malformed.isMalformed());
        // The malformed result's length is the number of offending bytes, here the single 0xff.
        assertEquals(1, malformed.length());

        // On an unmappable char, the one-shot encode throws rather than returning a result.
        assertThrows(NutCharacterCodingException.class, () -> Charset.US_ASCII.newEncoder().encode(CharBuffer.wrap("é")));
        final CharsetDecoder replacing = Charset.US_ASCII.newDecoder().onMalformedInput(CodingErrorAction.REPLACE);
        assertEquals(CodingErrorAction.REPLACE, replacing.malformedInputAction());
        // With REPLACE, the bad byte becomes U+FFFD and decoding continues, so the leading 'a' is
        // kept.
        assertEquals("a\uFFFD", replacing.decode(ByteBuffer.wrap(new byte[]{'a', (byte) 0xff})).toString());
    }

    @Test
    void flushWaitsForTheRestOfAMultiByteCharacter() {
        final CharArrayOutWriter chars = new CharArrayOutWriter();
        // 0xC3 and 0xA9 together encode 'é' in UTF-8. The flush comes after only the first byte,
        // and the expected single 'é' shows the adapter holds that byte until the second one
        // arrives.
        try (OutWriterOutStream out = new OutWriterOutStream(chars)) {
            out.write(0xC3);
            out.flush();
            out.write(0xA9);
        }
        assertEquals("é", chars.toString());
    }
}
