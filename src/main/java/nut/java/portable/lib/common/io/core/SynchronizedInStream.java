/*
 * Adapts an _IInStream to InputStream with APIInputStream, layers APISynchronizedInputStream on
 * top, and rejects a null stream up front.
 */
package nut.java.portable.lib.common.io.core;

import java.io.InputStream;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

@API
public
class SynchronizedInStream extends CommonInStream<InputStream> {

    public
    SynchronizedInStream(_IInStream stream) {
        super(new APISynchronizedInputStream(new APIInputStream(_HandlerObject.requireNonNull(stream))));
    }

}
