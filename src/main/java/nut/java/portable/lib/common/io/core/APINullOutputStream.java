/*
 * Serves as a byte sink: every write overload, flush and close only calls _Handler.idle(). No
 * argument is read, so written bytes are neither kept nor forwarded, and writing after close
 * behaves exactly as it did before.
 */
package nut.java.portable.lib.common.io.core;

import java.io.OutputStream;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

@API
@APIClass
public class APINullOutputStream extends OutputStream implements _I {
    @Override
    public void write(int b) {
        _Handler.idle();
    }

    @Override
    public void write(byte[] b) {
        _Handler.idle();
    }

    @Override
    public void write(byte[] b, int off, int len) {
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
