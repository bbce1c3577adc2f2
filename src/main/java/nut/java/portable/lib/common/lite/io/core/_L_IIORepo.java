/*
 * Declares an I/O repository extending _L_IRepo that reports byte and character counts and the
 * path separator. It gives path strings for home, nut, application, temporary and working
 * locations, each with and without an extra String field. It also joins path fields and looks up
 * plain and formatted configuration properties.
 */
package nut.java.portable.lib.common.lite.io.core;

import nut.java.portable.lib.common.lite.core._L_IRepo;

public interface _L_IIORepo extends _L_IRepo {

    // -- State --

    int numberOfBytes();

    int numberOfCharacters();

    // -- Information --

    String pathSeparator();

    // -- Common --

    String join(String... fields);

    // -- Home --

    String homePathString();

    String homePathString(String field);

    // -- Nut --

    String nutPathString();

    String nutPathString(String field);

    // -- Application --

    String nutAppPathString();

    String nutAppPathString(String field);

    // -- Temporary --

    String tmpPathString();

    String tmpPathString(String field);

    // -- Working --

    String workingPathString();

    String workingPathString(String field);

    // -- Configuration --

    String findProperty(String key);

    String findFormatProperty(String key, Object... args);

    String formatExtension(String extension);

}
