/*
 * Tests _HandlerException, which builds library exceptions from constructor references.
 * newInstance takes its message from a property text for the exception class, filled with the
 * given arguments. newOptionInstance picks the text for a named option, and newMessageInstance
 * uses the given text verbatim. Passing a foreign exception keeps it as the cause. A plain
 * NutException wrapping a foreign exception counts as an unknown error. cause() looks for the
 * innermost library exception in a chain.
 */
package nut.java.portable.lib.common.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutClassNotFoundException;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreExceptionHandlerTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void buildsExceptionsWithMessagesFromTheProperties() {
        // "a.B" fills the class's message text.
        NutClassNotFoundException e = _HandlerException.newInstance(NutClassNotFoundException::new, "a.B");
        assertEquals("Class 'a.B' could not be found", e.getMessage());
        // The "limit" option selects a text that takes two arguments, here 5 and "X".
        assertEquals("The value 5 exceeds the limit X",
                _HandlerException.newOptionInstance(NutIllegalArgumentException::new, "limit", 5, "X").getMessage());
        assertEquals("as given", _HandlerException.newMessageInstance(NutIllegalStateException::new, "as given").getMessage());
        // The trace begins with the usual Throwable form of class name, a colon and the message.
        assertTrue(_HandlerException.toStackTrace(e)
                .startsWith(NutClassNotFoundException.class.getName() + ": Class 'a.B' could not be found"));
    }

    @Test
    void fallsBackAndKeepsCauses() {
        // an option without a property gives no message; a bare key needs no arguments
        assertNull(_HandlerException.newOptionInstance(NutIllegalArgumentException::new, "no.such.option").getMessage());
        assertEquals("The object is in an illegal state", _HandlerException.newInstance(NutIllegalStateException::new).getMessage());

        IOException io = new IOException("disk");
        // A plain NutException wrapping a foreign cause is classed as an unknown error.
        NutException wrapped = _HandlerException.newInstance(NutException::new, io);
        assertSame(io, wrapped.getCause());
        assertTrue(_HandlerException.factory().isUnknownError(wrapped));
        // A specific library exception with its own message is not an unknown error.
        assertFalse(_HandlerException.factory().isUnknownError(_HandlerException.newInstance(NutIllegalStateException::new)));

        // cause() walks down to the innermost library exception ...
        NutIllegalStateException inner = _HandlerException.newInstance(NutIllegalStateException::new, io);
        NutException outer = _HandlerException.newMessageInstance(NutException::new, "outer", inner);
        assertSame(inner, _HandlerException.cause(outer));
        // ... and gives back a foreign exception whose wrapping would only be the unknown error
        assertSame(io, _HandlerException.cause(io));
        assertInstanceOf(IOException.class, _HandlerException.cause(io));
    }
}
