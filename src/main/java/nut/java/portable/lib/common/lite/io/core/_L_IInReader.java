/*
 * Declares an input that boxes a java.io.Reader and adds a ready check.
 */
package nut.java.portable.lib.common.lite.io.core;

import java.io.Reader;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IInReader extends
        _L_IIn,
        _IBoxed<Reader> {

    // -- Check --

    boolean ready();

}
