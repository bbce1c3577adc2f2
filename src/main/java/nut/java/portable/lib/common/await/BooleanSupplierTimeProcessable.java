/*
 * Adapts a boolean supplier to TimeProcessable: test polls the supplier, and testAndThrow calls it
 * once more at the deadline and passes the result to assertTrue with the timeout prefix.
 */
package nut.java.portable.lib.common.await;

import nut.java.portable.lib.common.assertion._IAssertionService;
import nut.java.portable.lib.common.lite.lite.function.core._IBooleanSupplier;

public class BooleanSupplierTimeProcessable extends TimeProcessable {
    public BooleanSupplierTimeProcessable(_IBooleanSupplier supplier, _IAssertionService assertionService) {
        super(assertionService);
        this.supplier = supplier;
    }
    
    protected _IBooleanSupplier supplier() {
        return supplier;
    }
    
    @Override
    protected boolean test() {
        return supplier().doProcess();
    }
    
    @Override
    protected void testAndThrow(String prefix) {
        // The supplier is evaluated again here, so a condition that turns true right at the
        // deadline still passes.
        assertionService().assertTrue(supplier().doProcess(), prefix);
    }
    
    private final _IBooleanSupplier supplier;
}
