/*
 * Runs a condition in a polling loop until it holds or a time limit passes. Subclasses supply
 * test, the check made on each pass, and testAndThrow, the final check that reports failure
 * through the shared assertion service with a message naming the limit.
 */
package nut.java.portable.lib.common.await;

import nut.java.portable.lib.common.assertion._IAssertionService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.ComparablePredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.outer.thread._L_HandlerNutThread;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.lib.common.time.Duration;
import nut.java.portable.lib.common.time.LocalDateTime;

public abstract class TimeProcessable extends _Object {
    public TimeProcessable(_IAssertionService assertionService) {
        this.assertionService = assertionService;
    }
    
    public void until(Duration waitAtMost) {
        waitAtMost = waitAtMost != null ? waitAtMost : Duration.ofMinutes(1L);
        long waitingTime = computeWaitingTime(waitAtMost);
        LocalDateTime startPoint = LocalDateTime.now();
        while (true) {
            if (test()) {
                break;
            } else {
                _L_HandlerNutThread.sleep(waitingTime);
            }
            // Elapsed time is checked only after a failed test and a sleep, so the loop can
            // overrun the limit by one sleep. If testAndThrow returns without throwing, the loop
            // continues and the next passing test ends it.
            if (waitAtMost.compareTo(Duration.between(startPoint, LocalDateTime.now())) < 0) {
                this.testAndThrow(_HandlerString.format("Waited for %ds, %dms", waitAtMost.toSeconds(), waitAtMost.toMillisPart()));
            }
        }
    }
    
    protected abstract boolean test();
    
    protected abstract void testAndThrow(String prefix);
    
    /**
     * Whole seconds of the limit become the sleep argument, so 5 s gives 5 and the one-minute
     * default gives 60. Limits under one second give 0, which fails the filter and yields 10.
     */
    protected long computeWaitingTime(Duration waitAtMost) {
        return _L_HandlerOptional.ofNullable(waitAtMost.toMillis() / 1000L).filter(ComparablePredicateBuilder.greaterThanOrEquals(1L)).orElse(10L);
    }
    
    protected _IAssertionService assertionService() {
        return assertionService;
    }
    
    private final _IAssertionService assertionService;
}
