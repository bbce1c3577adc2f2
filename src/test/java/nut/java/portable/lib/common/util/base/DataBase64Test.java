package nut.java.portable.lib.common.util.base;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataBase64Test {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void encodesAndDecodesEachAlphabet() {
        byte[] data = {(byte) 0xfb, (byte) 0xff, 0x3e, 'a'};
        assertEquals("+/8+YQ==", Base64.encoder().encodeToString(data));
        assertEquals("-_8-YQ==", Base64.urlEncoder().encodeToString(data));
        assertArrayEquals(data, Base64.decoder().decode("+/8+YQ=="));
        assertArrayEquals(data, Base64.urlDecoder().decode("-_8-YQ==".getBytes(StandardCharsets.US_ASCII)));
        byte[] big = new byte[100];
        String mime = Base64.mimeEncoder().encodeToString(big);
        assertTrue(mime.contains("\r\n"));
        assertArrayEquals(big, Base64.mimeDecoder().decode(mime));
        byte[] dst = new byte[8];
        assertEquals(8, Base64.encoder().encode(data, dst));
        assertEquals("+/8+YQ==", new String(dst, StandardCharsets.US_ASCII));
        assertThrows(IllegalArgumentException.class, () -> Base64.decoder().decode("-_8-"));
    }
}
