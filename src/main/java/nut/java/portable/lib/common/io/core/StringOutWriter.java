/*
 * Collects written text in memory in a java.io.StringWriter, and toString returns everything
 * written so far.
 */
package nut.java.portable.lib.common.io.core;

import java.io.StringWriter;

import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.reflect.common.API;

@API
public
class StringOutWriter extends CommonOutWriter<StringWriter> {

    public
    StringOutWriter() {
        // The default initial capacity comes from _L_HandlerIO.numberOfCharacters().
        this(_L_HandlerIO.numberOfCharacters());
    }

    public
    StringOutWriter(int initialSize) {
        super(new StringWriter(initialSize));
    }

    @Override
    public
    String toString() {
        return internalWriter.toString();
    }

}
