/*
 * Declares an output that boxes a java.io.OutputStream and adds an unbox overload taking a level.
 */
package nut.java.portable.lib.common.lite.io.core;

import java.io.OutputStream;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IOutStream extends
        _L_IOut,
        _IBoxed<OutputStream> {

    OutputStream unbox(int level);

}
