/*
 * A single map view over the Properties object that System.getProperties() returns when instance()
 * is first called.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.util.map.core.JavaMap;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Singleton;

/**
 * Карта системных свойств Java (живая: изменения видны в {@link System#getProperty(String)})
 */
@API
@Singleton
public class JavaProperties extends JavaMap<Object, Object, java.util.Properties> {

  private static JavaProperties instance;

  private JavaProperties() {
    // The map wraps the current system Properties object itself instead of a copy, so property
    // changes made through it are visible to System.getProperty.
    super(System.getProperties());
  }

  public static JavaProperties instance() {
    // The object is created lazily on the first call and then reused.
    if (instance == null) {
      instance = new JavaProperties();
    }

    return instance;
  }

}
