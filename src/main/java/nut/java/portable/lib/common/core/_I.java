/*
 * Default methods look up an object's clazz through _L_HandlerClazz, and all three locking methods
 * go through the NutLock that this clazz object holds, not through state kept on the instance.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.reflect._L_IClazz;

public interface _I extends _L_I {
    default <T> _L_IClazz<T> getClazz(){
        // The unchecked cast lets each call site choose T without writing a cast of its own.
        return _L_HandlerObject.cast(_L_HandlerClazz.of(this));
    }

    @Override
    default NutLock getLock(){
        return this.getClazz().getLock();
    }

    @Override
    default NutLock lock(){
        return this.getLock().lock();
    }

    @Override
    default NutLock lock(NutLock._IInstruction... instructions){
        return this.getLock().lock(instructions);
    }
}
