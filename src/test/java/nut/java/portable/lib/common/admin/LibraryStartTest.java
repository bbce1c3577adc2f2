package nut.java.portable.lib.common.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import nut.java.portable.lib.common.handler._HandlerInteger;
import org.junit.jupiter.api.Test;

class LibraryStartTest {

    @Test
    void startsAnswersStopsAndStartsAgain() {
        for (int cycle = 0; cycle < 2; cycle++) {
            JavaPortableLibCommonTestLibrary.instance().register();
            try {
                assertEquals(42, _HandlerInteger.parseInteger("42"));
            } finally {
                JavaPortableLibCommonTestLibrary.instance().unregister();
            }
        }
    }
}
