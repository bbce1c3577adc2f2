/*
 * Serves as a base object whose initialization flag and reference count are kept together in one
 * long. Every change reassigns that field with the value returned by _L_Handler.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.lite.exception.NutAlreadyInitedException;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerException;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.reflect.common.APIClass;

@APIClass
public class _Object implements _I {
    /**
     * The packed state read and updated only through _L_Handler; it starts at 1L.
     */
    @Transient
    private long data = 1L;

    @Override
    public <T> T init() {
        // init may run once; a second call throws NutAlreadyInitedException before initDeep runs
        // again.
        if (inited()) {
            throw _L_HandlerException.newInstance(NutAlreadyInitedException::new);
        }
        initDeep();
        return inited(true);
    }

    @Override
    public boolean inited() {
        return _L_Handler.inited(data);
    }

    /**
     * Hook run by init before the inited flag is set; subclasses override it for their own setup.
     */
    protected void initDeep() {
        _L_Handler.idle();
    }

    protected <T> T inited(boolean i) {
        data = _L_Handler.inited(data, i);
        // Returns this object cast to the caller's expected type.
        return _L_HandlerObject.cast(this);
    }

    @Override
    public int refcnt() {
        return _L_Handler.refcnt(data);
    }

    @Override
    public void addrefcnt() {
        data = _L_Handler.addrefcnt(data);
    }

    @Override
    public void subrefcnt() {
        data = _L_Handler.subrefcnt(data);
    }
}
