/*
 * Tests the garbage handler's reference counting on _Object subclasses, which includes collecting
 * a reference cycle that nothing outside holds. Node links to another node through next, and
 * counts its term calls so each test can check that every collected object is terminated exactly
 * once. free reports whether an object is released at once, and freeGarbage reports whether a pass
 * collected anything. The second test also pins the guards on the count and on init.
 */
package nut.java.portable.lib.common.garbage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.exception.NutAlreadyInitedException;
import nut.java.portable.lib.common.lite.lite.exception.NutOverflowException;
import nut.java.portable.lib.common.lite.outer.garbage._L_HandlerGarbage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreGarbageCollectorTest {

    static class Node extends _Object {
        Node next;
        int terms;

        @Override
        public void term() {
            // Counts terminations instead of releasing anything, so the assertions can see exactly
            // how many times each node was terminated.
            terms++;
        }
    }

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void freesACycleNobodyElseHolds() {
        Node a = new Node();
        Node b = new Node();
        a.next = b;
        // a and b now refer to each other, forming a cycle that counting alone cannot release.
        b.next = a;
        a.addrefcnt();
        // free does not release a because of the cycle. The following freeGarbage pass collects
        // both nodes.
        assertFalse(_L_HandlerGarbage.free(a));
        assertTrue(_L_HandlerGarbage.freeGarbage());
        assertEquals(1, a.terms);
        assertEquals(1, b.terms);
        // A second pass finds nothing left to collect.
        assertFalse(_L_HandlerGarbage.freeGarbage());
    }

    @Test
    void keepsHeldObjectsAndGuardsCounts() {
        Node held = new Node();
        Node other = new Node();
        held.next = other;
        // After two addrefcnt calls and one free, refcnt reads 2, and neither free nor freeGarbage
        // terminates the node.
        held.addrefcnt();
        held.addrefcnt();
        assertFalse(_L_HandlerGarbage.free(held));
        assertEquals(2, held.refcnt());
        assertFalse(_L_HandlerGarbage.freeGarbage());
        assertEquals(0, held.terms);
        // Passing null to free returns false instead of failing.
        assertFalse(_L_HandlerGarbage.free(null));

        Node single = new Node();
        // A fresh node allows exactly one subrefcnt, and a second one throws NutOverflowException.
        single.subrefcnt();
        assertThrows(NutOverflowException.class, single::subrefcnt);
        assertFalse(single.inited());
        single.init();
        assertTrue(single.inited());
        // init may run only once per object.
        assertThrows(NutAlreadyInitedException.class, single::init);
    }

    @Test
    void freesAnUnreferencedObjectWithoutManagedFields() {
        // With no next link there is nothing to trace, so free reports success at once.
        Node alone = new Node();
        assertTrue(_L_HandlerGarbage.free(alone));
        assertTrue(_L_HandlerGarbage.freeGarbage());
        assertEquals(1, alone.terms);
    }
}
