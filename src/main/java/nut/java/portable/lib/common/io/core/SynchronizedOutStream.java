/*
 * Adapts an _IOutStream to OutputStream with APIOutputStream, layers APISynchronizedOutputStream
 * on top, and rejects a null stream up front. The constructor is marked as an access point.
 */
package nut.java.portable.lib.common.io.core;

import java.io.OutputStream;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
public
class SynchronizedOutStream extends CommonOutStream<OutputStream> {

    @AccessPoint
    public
    SynchronizedOutStream(_IOutStream stream) {
        super(new APISynchronizedOutputStream(new APIOutputStream(_HandlerObject.requireNonNull(stream))));
    }

}
