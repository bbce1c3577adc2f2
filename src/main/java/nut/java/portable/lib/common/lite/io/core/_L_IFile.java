/*
 * Declares a file handle contract with a read-only setter, permission and type queries, and
 * existence checks in both positive and negated forms. It also covers path and name accessors, and
 * size and emptiness queries.
 */
package nut.java.portable.lib.common.lite.io.core;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IFile extends _L_I {

    // -- Configuration --

    void setReadOnly(boolean i);

    // -- State --

    boolean isExecutable();

    boolean isReadable();

    boolean isWritable();

    boolean isDirectory();

    boolean isRegularFile();

    boolean isHidden();

    boolean exists();

    boolean nonExists();

    String pathString();

    String name();

    String nameWithoutExtension();

    String parentName();

    long size();

    boolean isEmpty();

    boolean nonEmpty();

}
