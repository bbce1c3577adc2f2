/*
 * Loads named resources as text or bytes, checks whether they exist, maps class names to resource
 * names and looks up properties. All of this is delegated to the shared _L_IResourceRepo instance,
 * which is fetched again on each call.
 */
package nut.java.portable.lib.common.lite.outer.io;

import nut.java.portable.lib.common.lite.io.resource._L_IResourceRepo;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;

public class _L_HandlerResource extends _L_Handler {

    protected _L_HandlerResource(){
        super();
    }

    public static _L_IResourceRepo lRepo(){
        return instanceFactory().sharedInstance(_L_IResourceRepo.class);
    }

    public static String asString(String fileName){
        return lRepo().resourceAsString(fileName);
    }
    public static byte[] asBytes(String fileName){
        return lRepo().resourceAsBytes(fileName);
    }



    public static boolean exists(String resourceName){
        return lRepo().exists(resourceName);
    }

    public static String toResourceName(String fullyQualifiedClassName){
        return lRepo().toResourceName(fullyQualifiedClassName);
    }

    public static String findProperty(String propertyName){
        return lRepo().findProperty(propertyName);
    }

    /**
     * Passes the varargs array through as it is, so the repository applies args to the property it
     * finds.
     */
    public static String findFormatProperty(String propertyName,Object... args){
        return lRepo().findFormatProperty(propertyName,args);
    }

}
