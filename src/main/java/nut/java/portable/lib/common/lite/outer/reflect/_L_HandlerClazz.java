/*
 * Hands out _L_IClazz wrappers and array-creating functions from the shared _L_IClazzFactory,
 * which is fetched again on every call; the class adds no logic of its own.
 */
package nut.java.portable.lib.common.lite.outer.reflect;

import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.reflect._L_IClazz;
import nut.java.portable.lib.common.lite.reflect._L_IClazzFactory;
import nut.java.portable.reflect.common.AccessPoint;

public class _L_HandlerClazz extends _L_Handler {
    @AccessPoint
    protected _L_HandlerClazz(){
        super();
    }

    public static _L_IClazzFactory lFactory(){return instanceFactory().sharedInstance(_L_IClazzFactory.class);}

    /**
     * A Class argument binds to of(Class) below, because Java picks the most specific overload, so
     * this method receives plain instances.
     */
    public static <T> _L_IClazz<T> of(T t){
        return lFactory().of(t);
    }

    /**
     * There are two ways to get a function that yields T[]: from a Class here, or from an existing
     * array in the next overload.
     */
    public static <T> _IIntFunction<T[]> newArrayIntFunction(Class<?> cls){
        return lFactory().newArrayIntFunction(cls);
    }

    public static <T> _IIntFunction<T[]> newArrayIntFunction(T[] ts){
        return lFactory().newArrayIntFunction(ts);
    }


    public static <T> _L_IClazz<T> of(Class<T> target){
        return lFactory().of(target);
    }

    public static <T> _L_IClazz<T> ofGeneric(Class<? super T> generic){
        return lFactory().ofGeneric(generic);
    }

}
