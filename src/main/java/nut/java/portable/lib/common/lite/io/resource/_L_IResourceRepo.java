/*
 * Declares an I/O repository that checks whether a resource exists and loads it as a string,
 * bytes, an input stream, a reader or a file handle. Each of these is keyed by a String field, and
 * toResourceName maps a field to its resource name.
 */
package nut.java.portable.lib.common.lite.io.resource;

import nut.java.portable.lib.common.lite.io.core._L_IFile;
import nut.java.portable.lib.common.lite.io.core._L_IIORepo;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.io.core._L_IInStream;

public interface _L_IResourceRepo extends _L_IIORepo {

    // -- State --

    boolean exists(String field);

    // -- Read --

    String resourceAsString(String field);

    _L_IInStream resourceAsStream(String field);

    _L_IInReader resourceAsReader(String field);

    _L_IFile resourceAsFile(String field);

    String toResourceName(String field);

    byte[] resourceAsBytes(String field);

}
