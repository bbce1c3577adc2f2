/*
 * Waits until running the target throws an instance of the given class. Each poll runs the target
 * once and checks what it threw. The deadline check passes the class and the target to
 * assertThrows with the timeout prefix.
 */
package nut.java.portable.lib.common.await;

import nut.java.portable.lib.common.assertion._IAssertionService;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.reflect.Clazz;

public class ThrowSupplierTimeProcessable<T extends Throwable> extends TimeProcessable {
    public ThrowSupplierTimeProcessable(Clazz<T> thrownClass, _IRunnable target, _IAssertionService assertionService) {
        super(assertionService);
        this.thrownClass = thrownClass;
        this.target = target;
    }
    
    protected Clazz<T> thrownClass() {
        return thrownClass;
    }
    
    protected _IRunnable target() {
        return target;
    }
    
    @Override
    protected boolean test() {
        try {
            // Each poll runs the target again, so any side effects it has repeat on every attempt.
            this.target().run();
        } catch (Throwable e) {
            // A Throwable of another class is swallowed and counts as not yet matched, the same as
            // normal completion.
            if (thrownClass().isInstance(e)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void testAndThrow(String prefix) {
        assertionService().assertThrows(thrownClass(), target(), prefix);
    }
    
    private final Clazz<T> thrownClass;
    private final _IRunnable target;
}
