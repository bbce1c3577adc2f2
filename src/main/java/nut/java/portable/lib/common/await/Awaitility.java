/*
 * Builds a one-shot polling wait. The static await() creates an instance and waitAtMost sets the
 * time limit. Each until variant wraps its condition in a TimeProcessable subclass and calls until
 * with that limit, which blocks the calling thread. Every until call on the same instance shares
 * the limit and the assertion service. If no limit was set, the null Duration is passed on and
 * TimeProcessable uses one minute instead. The nested AssertionService is the default and turns
 * failures into NutTimeoutException.
 */
package nut.java.portable.lib.common.await;

import nut.java.portable.lib.common.assertion._IAssertionService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutTimeoutException;
import nut.java.portable.lib.common.lite.lite.function.core._IBooleanSupplier;
import nut.java.portable.lib.common.lite.lite.function.core._IMatcher;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.time.Duration;

public class Awaitility extends _Object {
    protected Awaitility(_IAssertionService assertionService) {
        this.assertionService = assertionService;
    }
    
    public static Awaitility await() {
        return new Awaitility(new AssertionService());
    }
    
    public static Awaitility await(_IAssertionService assertionService) {
        return new Awaitility(assertionService);
    }
    
    public Awaitility waitAtMost(Duration waitAtMost) {
        this.waitAtMost = waitAtMost;
        return this;
    }
    
    public Awaitility waitAtMost(long seconds) {
        this.waitAtMost = Duration.ofSeconds(seconds);
        return this;
    }
    
    /**
     * Both parts are combined into milliseconds, so (2, 500) gives 2500 ms; millis is not
     * range-checked, so (1, 1500) also gives 2500 ms.
     */
    public Awaitility waitAtMost(long seconds, long millis) {
        this.waitAtMost = Duration.ofMillis(seconds * 1000L + millis);
        return this;
    }
    
    public <T> void until(_ISupplier<T> supplier, _IMatcher<T> matcher) {
        new DefaultSupplierTimeProcessable<>(supplier, matcher, assertionService()).until(waitAtMost);
    }
    
    public void until(_IBooleanSupplier supplier) {
        new BooleanSupplierTimeProcessable(supplier, assertionService()).until(waitAtMost);
    }
    
    public void untilNot(_IBooleanSupplier supplier) {
        new NotBooleanSupplierTimeProcessable(supplier, assertionService()).until(waitAtMost);
    }
    
    public <T extends Throwable> void untilThrows(Clazz<T> claxx, _IRunnable target) {
        new ThrowSupplierTimeProcessable<>(claxx, target, assertionService()).until(waitAtMost);
    }
    
    public <T extends Throwable> void untilNotThrows(Clazz<T> claxx, _IRunnable target) {
        new NotThrowSupplierTimeProcessable<>(claxx, target, assertionService()).until(waitAtMost);
    }
    
    protected _IAssertionService assertionService() {
        return assertionService;
    }
    
    private final _IAssertionService assertionService;
    /**
     * Stays null until a waitAtMost overload runs, and is reused by later until calls on this
     * instance.
     */
    private Duration waitAtMost;
    
    public static class AssertionService extends _Object implements _IAssertionService {
        @Override
        public void throwNewError(String message) {
            // The cast assumes newMessageInstance returns the NutTimeoutException built by the
            // given constructor reference with the message.
            throw (NutTimeoutException) _HandlerException.newMessageInstance(NutTimeoutException::new, message);
        }
        
        @Override
        public void throwNewError(Object expected, Object actual, String message) {
            // The expected and actual values are dropped, so only the message reaches the thrown
            // exception.
            throwNewError(message);
        }
    }
}
