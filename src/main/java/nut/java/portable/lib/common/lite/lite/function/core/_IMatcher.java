/*
 * Checks a value against a condition, where doAssert chooses whether a failed check should also
 * assert and prefix labels the failure text; and and or build a compound matcher from two others.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import nut.java.portable.lib.common.lite.lite.core._Odd;

@FunctionalInterface
public interface _IMatcher<T>
    extends _IFunctional {

    boolean test(T value, boolean doAssert, String prefix);

    default boolean test(T value, boolean doAssert) {
        return test(value, doAssert, null);
    }

    default _IMatcher<T> and(_IMatcher<T> other) {

        return (value, doAssert, prefix) -> {

            prefix = _Odd.buildPrefix(prefix) + "expected all match but does not";

            // The && short-circuits, so other is tested only after this matcher passes, and each
            // side gets the caller's doAssert.
            return test(value, doAssert, prefix) && other.test(value, doAssert, prefix);
        };
    }

    default _IMatcher<T> or(_IMatcher<T> other) {

        return (value, doAssert, prefix) -> {

            prefix = _Odd.buildPrefix(prefix) + "expected at least one match but does not";

            // Both sides run with doAssert false, so an early miss cannot assert before the other
            // side gets its chance to match.
            boolean result = test(value, false, prefix) || other.test(value, false, prefix);

            if( !result && doAssert ) {

                //should trigger a failed test
                test(value, true, prefix);
            }

            return result;
        };
    }
}
