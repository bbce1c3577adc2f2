/*
 * Adapts an _IInReader to java.io.Reader with APIReader, layers APISynchronizedReader on top, and
 * rejects a null reader up front.
 */
package nut.java.portable.lib.common.io.core;

import java.io.Reader;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

@API
public
class SynchronizedInReader extends CommonInReader<Reader> {

    public
    SynchronizedInReader(_IInReader reader) {
        super(new APISynchronizedReader(new APIReader(_HandlerObject.requireNonNull(reader))));
    }

}
