/*
 * Thread helpers exposed through an instance: sleeping, idling, interrupt checks, processor
 * counts, and wrappers for the current and main threads.
 */
package nut.java.portable.lib.common.lite.thread;

import nut.java.portable.lib.common.lite.core._L_IFactory;

public interface _L_INutThreadService extends _L_IFactory {
    void idle();

    boolean interrupted();

    int availableProcessors();

    int systemAvailableProcessors();

    void sleep(final long millis);

    void sleep(final long millis, final int nanos);

    _L_INutThread current();

    _L_INutThread main();

}
