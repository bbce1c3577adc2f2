/*
 * Waits for a supplied value to satisfy a matcher. Each poll fetches a fresh value and tests it
 * with the flag false. The check at the deadline fetches once more and tests with the flag true
 * plus the timeout prefix.
 */
package nut.java.portable.lib.common.await;

import nut.java.portable.lib.common.assertion._IAssertionService;
import nut.java.portable.lib.common.lite.lite.function.core._IMatcher;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;

public class DefaultSupplierTimeProcessable<T> extends TimeProcessable {
    public DefaultSupplierTimeProcessable(_ISupplier<T> supplier, _IMatcher<T> matcher, _IAssertionService assertionService) {
        super(assertionService);
        this.supplier = supplier;
        this.matcher = matcher;
    }
    
    protected _ISupplier<T> supplier() {
        return supplier;
    }
    
    protected _IMatcher<T> matcher() {
        return matcher;
    }
    
    @Override
    protected boolean test() {
        return matcher().test(supplier().doProcess(), false);
    }
    
    @Override
    protected void testAndThrow(String prefix) {
        // The supplier is called again here, so its value may differ from the one the last poll
        // saw.
        matcher().test(supplier().doProcess(), true, prefix);
    }
    
    private final _ISupplier<T> supplier;
    private final _IMatcher<T> matcher;
}
