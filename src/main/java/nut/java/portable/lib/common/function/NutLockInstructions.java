package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.core._Helper;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerSystem;
import nut.java.portable.lib.common.lite.lite.exception.NutLockAcquisitionException;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.reflect.common.AccessPoint;

public class NutLockInstructions extends _Helper {
    @AccessPoint
    protected NutLockInstructions() {
    }

    public static NutLock._IInstruction blocking() {
        return ((lock, waiterInterface) -> lock.lock());
    }

    public static NutLock._IInstruction nonBlocking() {
        return ((lock, waiterInterface) -> lock.tryLock() ? lock : null);
    }

    public static NutLock._IInstruction nonBlocking(long nanos) {
        return new NutLock._IInstruction() {
            @Override
            public NutLock tryLock(NutLock lock, NutLock._IInstruction waiterInterface) {
                long from = _HandlerSystem.nanoTime();
                boolean shouldNotify = true;
                do {
                    if (lock.tryLock()) {
                        return lock;
                    }
                    if (shouldNotify) {
                        waiterInterface.onWaiting();
                        shouldNotify = false;
                    } else {
                        parkNanos(10L);
                    }
                } while ((nanos > _HandlerSystem.nanoTime() - from));
                return null;
            }
        };
    }

    public static NutLock._IInstruction waiting(long nanos) {
        return new NutLock._IInstruction() {
            @Override
            public NutLock tryLock(NutLock lock, NutLock._IInstruction waiterInterface) {
                long from = _HandlerSystem.nanoTime();
                boolean shouldNotify = true;
                while ((nanos > _HandlerSystem.nanoTime() - from)) {
                    if (shouldNotify) {
                        waiterInterface.onWaiting();
                        shouldNotify = false;
                    } else {
                        parkNanos(10L);
                    }
                }
                return null;
            }
        };
    }

    public static NutLock._IInstruction throwingImmediately() {
        return ((lock, waiterInterface) -> {
            throw _HandlerException.newInstance(NutLockAcquisitionException::new);
        });
    }

    public static NutLock._IInstruction throwingAfterTimeout(long nanos) {
        return new NutLock._IInstruction() {
            @Override
            public NutLock tryLock(NutLock lock, NutLock._IInstruction waiterInterface) {
                long from = _HandlerSystem.nanoTime();
                boolean shouldNotify = true;
                do {
                    if (lock.tryLock()) {
                        return lock;
                    }
                    if (shouldNotify) {
                        waiterInterface.onWaiting();
                        shouldNotify = false;
                    } else {
                        parkNanos(10L);
                    }
                } while ((nanos > _HandlerSystem.nanoTime() - from));
                throw _HandlerException.newInstance(NutLockAcquisitionException::new);
            }
        };
    }

    public static NutLock._IInstruction bypassing() {
        return new NutLock._IInstruction() {
            @Override
            public NutLock tryLock(NutLock lock, NutLock._IInstruction waiterInterface) {
                return null;
            }

            @Override
            public boolean force() {
                return true;
            }
        };
    }

    public static NutLock._IInstruction skipping() {
        return ((lock, waiterInterface) -> null);
    }
}
