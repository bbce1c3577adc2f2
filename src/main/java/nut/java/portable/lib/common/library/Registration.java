/*
 * Declares how a library class is registered and tracks where each class stands. The Registration
 * annotation carries a Mode, and Phase says whether a class is unregistered, registered or cached.
 * PhasePool maps each class to its Phase and gives unseen classes UNREGISTERED. Phase.register and
 * unregister pick which callbacks to run from the current phase and mode, and registerPhase and
 * unregisterPhase record the resulting phase.
 */
package nut.java.portable.lib.common.library;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.map.core.HashMap;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Singleton;

@API
@Documented
@Inherited
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Registration {

  Mode value() default Mode.INHERITED;

  // The int values order the modes, and LibraryPool picks the largest one across its libraries.
  enum Mode {
    INHERITED(0),
    CACHE(1),
    UNREGISTER(2);

    private final int value;

    Mode(int value) {
      this.value = value;
    }

    public int value() {
      return this.value;
    }
  }

  class Phase extends _Enum {
    public static final Phase UNREGISTERED = new Phase();
    public static final Phase REGISTERED = new Phase();
    public static final Phase CACHED = new Phase();

    protected Phase() {
    }

    /**
     * UNREGISTER runs the unregister callback and then the register one, whatever the phase. Other
     * modes run the register callback only from UNREGISTERED, so a REGISTERED or CACHED class
     * under INHERITED or CACHE runs nothing.
     */
    public void register(Mode mode, _IRunnable unregisterRunnable, _IRunnable registerRunnable) {
      if (mode == Mode.UNREGISTER) {
        _HandlerObject.requireNonNull(unregisterRunnable).run();
      }
      if (this == Phase.UNREGISTERED || mode == Mode.UNREGISTER) {
        _HandlerObject.requireNonNull(registerRunnable).run();
      }
    }

    public void unregister(_IRunnable unregisterRunnable) {
      // Only REGISTERED runs the callback, so a CACHED class is left as it is.
      if (this == Phase.REGISTERED) {
        _HandlerObject.requireNonNull(unregisterRunnable).run();
      }
    }
  }

  @Singleton
  class PhasePool extends HashMap<Clazz<?>, Phase> {
    private static PhasePool instance;

    private PhasePool() {
    }

    public static PhasePool instance() {
      if (PhasePool.instance == null) {
        PhasePool.instance = new PhasePool();
      }
      return PhasePool.instance;
    }

    public Phase computePhase(Clazz<?> clazz) {
      return computeIfAbsent(clazz, k -> Phase.UNREGISTERED);
    }

    public void registerPhase(Clazz<?> libraryClass, Mode mode) {
      switch (mode) {
        case INHERITED:
        case UNREGISTER:
          instance().put(libraryClass, Phase.REGISTERED);
          break;
        case CACHE:
          instance().put(libraryClass, Phase.CACHED);
          break;
      }
    }

    /**
     * CACHE has no case here, so a cached class keeps its CACHED phase.
     */
    public void unregisterPhase(Clazz<?> libraryClass, Mode mode) {
      switch (mode) {
        case INHERITED:
        case UNREGISTER:
          instance().put(libraryClass, Phase.UNREGISTERED);
          break;
      }
    }
  }
}
