/*
 * Wraps a platform thread so the program can track its own threads and group them into sessions.
 * Each wrapped thread's action is run inside a wrapper that registers the thread with the Main
 * singleton, prints any failure to the error output, and unregisters it at the end. start()
 * records the thread that was current at that moment as the parent. session() then climbs those
 * parent links to the nearest thread that reports itself as a session. Main keeps the id-to-thread
 * registry, answers current() from it, and on shutdown waits for registered threads and interrupts
 * them once a timeout passes.
 */
package nut.java.portable.lib.common.thread.core;

import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.handler._HandlerErr;
import nut.java.portable.lib.common.lite.lite.exception.NutInterruptedException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.tri._ITriConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.thread._L_HandlerNutThread;
import nut.java.portable.lib.common.lite.thread._L_INutThread;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.time.Duration;
import nut.java.portable.lib.common.time.LocalDateTime;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._IDequeue;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.reflect.common.GlobalPropertyDescription;
import nut.java.portable.reflect.common.GlobalPropertyOverride;
import nut.java.portable.reflect.common.IncompleteCoverage;
import nut.java.portable.reflect.common.Singleton;

public class NutThread extends _Object implements _L_INutThread {

    /**
     * A thread that ends a session lookup: session() stops climbing at an instance of this class,
     * so its id becomes the sessionId of every thread started beneath it.
     */
    public static class Session extends NutThread {

        public Session(_IRunnable action) {
            super(action);
        }

        public Session(_IRunnable action, String name) {
            super(action, name);
        }

        @Override
        public boolean isSession() {
            return true;
        }
    }

    /**
     * A worker thread bound to one fork-join pool and to the task deque it was given; both are
     * fixed at construction.
     */
    public static class ForkJoin extends NutThread implements _IForkJoinNutThread {
        private final _IForkJoinPool pool;
        private final _IDequeue<_IRunnable> dequeue;

        public ForkJoin(_IRunnable action, _IForkJoinPool pool, _IDequeue<_IRunnable> dequeue, boolean commonPool) {
            // The pool is used here, before the fields are set, to build a name: "common" for the
            // common pool, otherwise the pool's hash code in hex. For example, hash 255 and pool
            // index 3 give ForkJoinPool-ff-worker-3.
            super(action, _HandlerString.format("ForkJoinPool-%s-worker-%d", commonPool ? "common" : _HandlerInteger.toHexString(pool.hashCode()), pool.poolIndex()));
            this.pool = pool;
            this.dequeue = dequeue;
        }

        @Override
        public _IForkJoinPool pool() {
            return pool;
        }

        @Override
        public _IDequeue<_IRunnable> dequeue() {
            return dequeue;
        }
    }

    /**
     * Wraps the thread that first calls instance() and holds the registry of running NutThreads.
     * It reports itself as a session, so threads started from an unregistered thread get Main as
     * parent and resolve to it.
     */
    @Singleton
    public static class Main extends NutThread {
        private static Main instance;
        /**
         * Keyed by threadId; every method below takes this map's own lock before reading or
         * changing it.
         */
        private final _IMap<Long, NutThread> idsToThreads = _HandlerMap.factory().newHashMap();

        private Main() {
            super(true,null,null);
        }

        /**
         * Created on the first call, so Main wraps whichever thread makes that call.
         */
        public static Main instance() {
            if (instance == null)
                instance = new Main();
            return instance;
        }

        @Override
        public boolean isSession() {
            return true;
        }

        @IncompleteCoverage
        public void shutdown() {
            // The loop checks the deadline first and sleeps only after a pass found a live thread,
            // since isAlive starts false. With the default one-second timeout, it polls until no
            // registered thread is alive or the second has passed; in the second case it
            // interrupts them all and stops waiting.
            var then = LocalDateTime.now();
            boolean isAlive = false;

            // Wait for registered threads to exit; interrupt them once the timeout has passed
            do {
                if (then.plus(shutdownTimeout()).isBefore(LocalDateTime.now())) {
                    interruptThreads();
                    break;
                }

                if (isAlive)
                    _L_HandlerNutThread.sleep(1);
            } while (isAlive = isAnyAlive());

            // The registry is emptied whether the threads finished or were only interrupted.
            clearThreads();
        }

        @IncompleteCoverage
        public void interruptThreads() {
            try (var ignored = idsToThreads.lock()) {
                idsToThreads.values().forEachNut(NutThread::interrupt);
            }
        }

        public void clearThreads() {
            try (var ignored = idsToThreads.lock()) {
                idsToThreads.clear();
            }
        }

        public boolean isAnyAlive() {
            try (var ignored = idsToThreads.lock()) {
                return idsToThreads.values().exists(NutThread::isAlive);
            }
        }

        public void register(NutThread thread) {
            try (var ignored = idsToThreads.lock()) {
                // Registering the same thread id twice keeps the first entry.
                idsToThreads.putIfAbsent(thread.threadId(), thread);
            }
        }

        public void unregister(NutThread thread) {
            try (var ignored = idsToThreads.lock()) {
                idsToThreads.remove(thread.threadId());
            }
        }

        public NutThread currentThread() {
            try (var ignored = idsToThreads.lock()) {
                // Falls back to Main itself when the calling thread's id is not in the registry,
                // for example on the thread Main wraps or on a plain Thread.
                return idsToThreads.findOrDefault(Thread.currentThread().threadId(), this);
            }
        }

        public NutThread findThreadById(long id) {
            try (var ignored = idsToThreads.lock()) {
                return idsToThreads.find(id);
            }
        }

        public _ICollection<NutThread> threads() {
            try (var ignored = idsToThreads.lock()) {
                return _HandlerCollection.factory().newUnmodifiableCollection(idsToThreads.values());
            }
        }

        public Duration shutdownTimeout() {
            // Reads SHUTDOWN_TIMEOUT from the global property service and falls back to one second
            // when it is not set.
            return (Duration) _HandlerGlobal.service().findProperty(NutThread.SHUTDOWN_TIMEOUT).orElse(Duration.ONE_SECOND);
        }
    }

    /**
     * Wraps java.lang.Thread.State.
     */
    public static class State extends _Enum implements _L_INutThread._L_IState, _IBoxed<Thread.State> {
        public static final State NEW = new State(Thread.State.NEW);
        public static final State RUNNABLE = new State(Thread.State.RUNNABLE);
        public static final State BLOCKED = new State(Thread.State.BLOCKED);
        public static final State WAITING = new State(Thread.State.WAITING);
        public static final State TIMED_WAITING = new State(Thread.State.TIMED_WAITING);
        public static final State TERMINATED = new State(Thread.State.TERMINATED);

        @Order(1)
        private final Thread.State internalState;

        protected State(Thread.State internalState) {
            this.internalState = internalState;
        }

        @Override
        public Thread.State unbox() {
            return internalState;
        }

        /**
         * Name and ordinal come from the wrapped Thread.State, so they follow the platform enum's
         * order.
         */
        @Override
        public String name() {
            return internalState.name();
        }

        @Override
        public int ordinal() {
            return internalState.ordinal();
        }
    }

    @GlobalPropertyOverride
    @GlobalPropertyDescription(
            "Define the timeout when main thread shutdown process stops waiting for child threads to exit")
    public static final GlobalPropertyMetadata<Duration> SHUTDOWN_TIMEOUT = GlobalPropertyMetadata.of(Duration.class,
            "nut.java.portable.lib.common.shutdown.timeout");

    /**
     * These adapt the three Thread.join overloads, which throw the checked InterruptedException,
     * into functional types that rethrow it as NutInterruptedException.
     */
    private static final _IConsumer<Thread> JOINER = TryFunctions.consumer(Thread::join, ExceptionTransformers.targetMessage(Clazz.ofLazy(InterruptedException.class), NutInterruptedException::new));
    private static final _IBiConsumer<Thread,Long> MILLIS_JOINER = TryFunctions.biConsumer(Thread::join, ExceptionTransformers.targetMessage(Clazz.ofLazy(InterruptedException.class), NutInterruptedException::new));
    private static final _ITriConsumer<Thread,Long,Integer> MILLIS_NANOS_JOINER = TryFunctions.triConsumer(Thread::join, ExceptionTransformers.targetMessage(Clazz.ofLazy(InterruptedException.class), NutInterruptedException::new));

    @Override
    public String getName() {
        return internalThread.getName();
    }

    @Override
    public int getPriority() {
        return internalThread.getPriority();
    }

    @Override
    public boolean getDaemon() {
        return internalThread.isDaemon();
    }

    @Override
    public NutThread setName(String name) {
        internalThread.setName(name);
        return this;
    }

    @Override
    public NutThread setPriority(int newPriority) {
        internalThread.setPriority(newPriority);
        return this;
    }

    @Override
    public NutThread setDaemon(boolean on) {
        internalThread.setDaemon(on);
        return this;
    }

    /**
     * For Main this is the thread that constructed it; otherwise it is a new Thread running the
     * registering wrapper. Every getter and setter delegates here.
     */
    private final Thread internalThread;
    /**
     * Set only by start(), to whatever current() returned on the starting thread; it stays null
     * before start and for Main.
     */
    private NutThread parent;

    public NutThread(_IRunnable action) {
        this(false, action, null);
    }

    public NutThread(_IRunnable action, String name) {
        this(false, action, name);
    }

    protected NutThread(boolean currentThread, _IRunnable action, String name) {
        // Registration comes before the action so that current() called inside the action finds
        // this wrapper. Any Throwable is printed as a stack trace instead of propagating, and
        // unregistering in finally removes the thread even when the action fails.
        var concreteAction = (_IRunnable) () -> {
            try {
                main().register(this);

                action.run();
            } catch (Throwable e) {
                _HandlerErr.writeln(_HandlerException.toStackTrace(e));
            } finally {
                main().unregister(this);
            }
        };

        // Main wraps the thread that constructs it, so the action and name are not used for it.
        if (currentThread)
            internalThread = Thread.currentThread();
        else
            internalThread = name == null
                    ? new Thread(concreteAction)
                    : new Thread(concreteAction, name);
    }

    public static Main main() {
        return Main.instance();
    }

    public static NutThread current() {
        return main().currentThread();
    }

    public static NutThread toSession(NutThread thread) {
        return thread == null ? null : thread.session();
    }

    @Override
    public boolean isSession() {
        return false;
    }

    /**
     * Walks parent links up to a session. For example, a thread started by a Session returns that
     * Session, while an unstarted plain NutThread has no parent and returns null.
     */
    @Override
    public NutThread session() {
        if (isSession())
            return this;

        if (parent() != null)
            return parent().session();

        return null;
    }

    @Override
    public long sessionId() {
        // -1 marks a thread with no session.
        var session = session();
        return session == null ? -1L : session.threadId();
    }

    @Override
    public NutThread parent() {
        return parent;
    }

    @Override
    public long threadId() {
        return internalThread.threadId();
    }

    @Override
    public void interrupt() {
        internalThread.interrupt();
    }

    @Override
    public boolean isAlive() {
        return internalThread.isAlive();
    }

    @Override
    public boolean isInterrupted() {
        return internalThread.isInterrupted();
    }

    @Override
    public void run() {
        // Calls Thread.run directly, so the wrapper runs on the calling thread and registers under
        // this wrapper's own thread id.
        internalThread.run();
    }

    @Override
    public void start() {
        // The parent must be captured on the starting thread before the new thread runs; current()
        // there yields the starter's wrapper or Main.
        parent = current();
        internalThread.start();
    }

    @Override
    public void join() {
        JOINER.perform(internalThread);
    }

    @Override
    public void join(long millis) {
        MILLIS_JOINER.perform(internalThread, millis);
    }

    @Override
    public void join(long millis, int nanos) {
        MILLIS_NANOS_JOINER.perform(internalThread, millis, nanos);
    }

    @Override
    public State state() {
        // Maps the platform state to the matching State constant; the is* checks below compare
        // against those constants by reference.
        return (State) Clazz.of(State.class).valueOf(internalThread.getState());
    }

    @IncompleteCoverage @Override
    public boolean isNew() {
        return state() == State.NEW;
    }

    @IncompleteCoverage @Override
    public boolean isRunnable() {
        return state() == State.RUNNABLE;
    }

    @IncompleteCoverage @Override
    public boolean isBlocked() {
        return state() == State.BLOCKED;
    }

    @IncompleteCoverage @Override
    public boolean isWaiting() {
        return state() == State.WAITING;
    }

    @IncompleteCoverage @Override
    public boolean isTimedWaiting() {
        return state() == State.TIMED_WAITING;
    }

    @IncompleteCoverage @Override
    public boolean isTerminated() {
        return state() == State.TERMINATED;
    }

    @IncompleteCoverage @Override
    public boolean isAnyWaiting() {
        // True for both untimed and timed waits.
        return isWaiting() || isTimedWaiting();
    }

    @Override
    public Thread unbox() {
        return internalThread;
    }
}
