/*
 * Gives access to path building and I/O size queries backed by the shared _L_IIORepo instance, and
 * defines constants for end of stream, buffer size and the global properties file name. Every
 * method fetches the repository again through lRepo() and returns its answer unchanged. Results
 * such as the temp, home, nut or working path therefore depend wholly on that implementation. The
 * overloads that take subPath hand it straight to the repository.
 */
package nut.java.portable.lib.common.lite.outer.io;

import nut.java.portable.lib.common.lite.io.core._L_IIORepo;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.reflect.common.API;

@API
public class _L_HandlerIO extends _L_Handler {

    /**
     * Matches the -1 that java.io read methods return at end of stream.
     */
    public static final int EOF = -1;
    /**
     * 8192 bytes, that is 8 KiB.
     */
    public static final int DEFAULT_BUFFER_SIZE = 8192;
    public static final String GLOBAL_PROPERTIES_FILE_NAME = "global-properties.yaml";

    protected _L_HandlerIO(){
        super();
    }
    public static _L_IIORepo lRepo(){
        return instanceFactory().sharedInstance(_L_IIORepo.class);
    }

    public static String join(String... paths){
        return lRepo().join(paths);
    }
    public static String tmpPathString(){
        return lRepo().tmpPathString();
    }

    public static String tmpPathString(String subPath){
        return lRepo().tmpPathString(subPath);
    }

    public static String homePathString(){
        return lRepo().homePathString();
    }

    public static String homePathString(String subPath){
        return lRepo().homePathString(subPath);
    }

    public static String nutPathString(){
        return lRepo().nutPathString();
    }

    public static String nutPathString(String subPath){
        return lRepo().nutPathString(subPath);
    }

    public static String nutAppPathString(){
        return lRepo().nutAppPathString();
    }
    public static String nutAppPathString(String subPath){
        return lRepo().nutAppPathString(subPath);
    }

    public static  String workingPathString(){
        return lRepo().workingPathString();
    }

    public static  String workingPathString(String subPath){
        return lRepo().workingPathString(subPath);
    }

    public static  int numberOfBytes(){
        return lRepo().numberOfBytes();
    }

    public static  int numberOfCharacters(){
        return lRepo().numberOfCharacters();
    }


    public static String formatExtension(String extension){
        return lRepo().formatExtension(extension);
    }

}
