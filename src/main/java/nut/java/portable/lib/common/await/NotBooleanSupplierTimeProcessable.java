/*
 * Inverts BooleanSupplierTimeProcessable, so the wait ends once the supplier returns false, and
 * the deadline check asserts that a fresh call returns false.
 */
package nut.java.portable.lib.common.await;

import nut.java.portable.lib.common.assertion._IAssertionService;
import nut.java.portable.lib.common.lite.lite.function.core._IBooleanSupplier;

public class NotBooleanSupplierTimeProcessable extends BooleanSupplierTimeProcessable {
    public NotBooleanSupplierTimeProcessable(_IBooleanSupplier supplier, _IAssertionService assertionService) {
        super(supplier, assertionService);
    }

    @Override
    protected boolean test() {
        return !super.test();
    }

    @Override
    protected void testAndThrow(String prefix) {
        // The supplier is called directly here, not through test(), so the inversion is applied
        // only once.
        assertionService().assertTrue(!supplier().doProcess(), prefix);
    }
}
