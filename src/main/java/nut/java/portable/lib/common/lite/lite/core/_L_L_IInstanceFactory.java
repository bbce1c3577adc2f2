/*
 * Declares a factory that makes fresh instances of a class, or shared ones optionally keyed by a
 * type string.
 */
package nut.java.portable.lib.common.lite.lite.core;

public interface _L_L_IInstanceFactory extends _L_L_I {


    // -- Create --

    <T> T newInstance(Class<T> c);

    // -- Shared --

    <T> T sharedInstance(Class<T> c);

    <T> T sharedInstance(String type, Class<T> c);

}
