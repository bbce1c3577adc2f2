/*
 * Pairs a value type with a name to describe one global property; both final fields are set once,
 * either through of or through the protected constructor for subclasses.
 */
package nut.java.portable.lib.common.core;

/**
 * 全局属性
 */
public class GlobalPropertyMetadata<T> extends _Object {
    private final Class<T> clazz;
    private final String name;

    protected GlobalPropertyMetadata(Class<T> clazz, String name){
        this.clazz = clazz;
        this.name = name;
    }

    public static <T> GlobalPropertyMetadata<T> of(Class<T> clazz, String name){
        return new GlobalPropertyMetadata<>(clazz, name);
    }

    public String name(){
        return name;
    }

    public Class<T> clazz(){
        return clazz;
    }
}
