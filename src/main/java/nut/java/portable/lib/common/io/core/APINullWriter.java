/*
 * Serves as a character sink: each write overload, flush and close only calls _Handler.idle(). No
 * argument is read, including String or array contents, and close changes nothing for later calls.
 */
package nut.java.portable.lib.common.io.core;

import java.io.Writer;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

@API
@APIClass
public class APINullWriter extends Writer implements _I {
    @Override
    public void write(char[] cbuf, int off, int len) {
        _Handler.idle();
    }

    @Override
    public void write(int c) {
        _Handler.idle();
    }

    @Override
    public void write(char[] cbuf) {
        _Handler.idle();
    }

    @Override
    public void write(String str) {
        _Handler.idle();
    }

    @Override
    public void flush() {
        _Handler.idle();
    }

    @Override
    public void close() {
        _Handler.idle();
    }
}
