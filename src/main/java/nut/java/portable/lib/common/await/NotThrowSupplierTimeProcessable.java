/*
 * Waits until running the target no longer throws an instance of the given class; polling inverts
 * the parent's test, and the deadline check uses assertNotThrows.
 */
package nut.java.portable.lib.common.await;

import nut.java.portable.lib.common.assertion._IAssertionService;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.reflect.Clazz;

public class NotThrowSupplierTimeProcessable<T extends Throwable> extends ThrowSupplierTimeProcessable<T> {
    public NotThrowSupplierTimeProcessable(Clazz<T> claxx, _IRunnable target, _IAssertionService assertionService) {
        super(claxx, target, assertionService);
    }
    
    @Override
    protected boolean test() {
        // Returns true when the target completes, or when it throws some other Throwable, because
        // the parent returns false in both cases.
        return !super.test();
    }
    
    
    @Override
    protected void testAndThrow(String prefix) {
        assertionService().assertNotThrows(thrownClass(), target(), prefix);
    }
}
