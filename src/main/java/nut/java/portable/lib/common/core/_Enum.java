/*
 * Base for the class-based enumerations here, such as State and LengthOptions. Each constant is a
 * plain instance. is, in and their negations compare values through _L_HandlerObject.equals, and
 * toString hands off to one static mapper shared by all subclasses.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;

/**
 * 枚举项
 */
public class _Enum extends _Object {
    /**
     * Null until the protected static setter runs; before that, toString on any constant throws
     * NullPointerException.
     */
    private static _IFunction<_Enum, String> enumToStringMapper;

    protected _Enum(){
    }

    protected static _IFunction<_Enum, String> enumToStringMapper(){
        return _Enum.enumToStringMapper;
    }

    protected static void enumToStringMapper(_IFunction<_Enum, String> enumToStringMapper){
        _Enum.enumToStringMapper = enumToStringMapper;
    }

    public boolean is(_Enum o){
        return _L_HandlerObject.equals(o, this);
    }

    public boolean isNot(_Enum o){
        return !this.is(o);
    }

    /**
     * Scans linearly and returns on the first equal entry; an empty argument list yields false.
     */
    public boolean in(_Enum... os){
        for(final _Enum o : os){
            if(_L_HandlerObject.equals(this, o)){
                return true;
            }
        }
        return false;
    }

    public boolean notIn(_Enum... os){
        return !this.in(os);
    }

    @Override
    public String toString(){
        return _Enum.enumToStringMapper().exec(this);
    }
}
