/*
 * Declares an output boxing a java.io.Writer, with a level-taking unbox overload.
 */
package nut.java.portable.lib.common.lite.io.core;

import java.io.Writer;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IOutWriter extends
        _L_IOut,
        _IBoxed<Writer> {

    Writer unbox(int level);

}
