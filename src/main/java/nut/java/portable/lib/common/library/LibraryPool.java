/*
 * Keeps one process-wide map from each library to its Step, built on the first instance() call. It
 * answers questions about that set: the strongest Registration mode on any key's class, and the
 * app name and version read from global properties, which throw with the "global.property" key
 * when unset.
 */
package nut.java.portable.lib.common.library;

import nut.java.portable.lib.common.function.ComparatorBuilder;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.map.core.HashMap;
import nut.java.portable.reflect.common.Singleton;

@Singleton
public class LibraryPool extends HashMap<_ILibrary, Step> {
  private static LibraryPool instance;

  private LibraryPool() {
  }

  public static LibraryPool instance() {
    if (LibraryPool.instance == null) {
      LibraryPool.instance = new LibraryPool();
    }
    return LibraryPool.instance;
  }

  /**
   * Reads the Registration annotation of each key's class, drops classes without one, and keeps
   * the mode with the highest int value. For example, keys annotated CACHE(1) and UNREGISTER(2)
   * give UNREGISTER, and an empty map gives INHERITED.
   */
  public Registration.Mode computeRegistrationMode() {
    return keySet().stream()
      .map(library -> Clazz.from(library).annotation(Clazz.of(Registration.class)))
      .filterNonNull()
      .map(Registration::value)
      .max(ComparatorBuilder.compare(Registration.Mode::value))
      .orElse(Registration.Mode.INHERITED);
  }

  public String appName() {
    return _HandlerGlobal.service().findProperty(_ILibrary.APP_NAME).orElseThrow("global.property", _ILibrary.APP_NAME.name());
  }

  public String appVersion() {
    return _HandlerGlobal.service().findProperty(_ILibrary.APP_VERSION).orElseThrow("global.property", _ILibrary.APP_VERSION.name());
  }

}
