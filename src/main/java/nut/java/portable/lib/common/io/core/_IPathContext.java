/*
 * Declares the queries for resolving paths: the separator, an absolute-path test, and base path
 * strings for the home, tmp, working, nut and nutApp locations, each of which also has an overload
 * taking a child.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.reflect.common.AccessPoint;

public interface _IPathContext extends _I {

    String pathSeparator();

    boolean isAbsolutePath(String path);

    String homePathString();

    @AccessPoint
    String homePathString(String child);

    @AccessPoint
    String tmpPathString();

    @AccessPoint
    String tmpPathString(String child);

    @AccessPoint
    String workingPathString();

    @AccessPoint
    String workingPathString(String child);

    @AccessPoint
    String nutPathString();

    @AccessPoint
    String nutPathString(String child);

    @AccessPoint
    String nutAppPathString();

    @AccessPoint
    String nutAppPathString(String child);
}
