/*
 * Lets a String be read through the library's reader type by backing it with a
 * java.io.StringReader.
 */
package nut.java.portable.lib.common.io.core;

import java.io.StringReader;

import nut.java.portable.reflect.common.API;

@API
public
class StringInReader extends CommonInReader<StringReader> {

    public
    StringInReader(String string) {
        super(new StringReader(string));
    }

}
