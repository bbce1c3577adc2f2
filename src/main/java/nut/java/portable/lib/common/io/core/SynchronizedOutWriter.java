/*
 * Adapts an _IOutWriter to java.io.Writer with APIWriter, layers APISynchronizedWriter on top, and
 * rejects a null writer up front.
 */
package nut.java.portable.lib.common.io.core;

import java.io.Writer;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

@API
public
class SynchronizedOutWriter extends CommonOutWriter<Writer> {

    public
    SynchronizedOutWriter(_IOutWriter writer) {
        super(new APISynchronizedWriter(new APIWriter(_HandlerObject.requireNonNull(writer))));
    }

}
