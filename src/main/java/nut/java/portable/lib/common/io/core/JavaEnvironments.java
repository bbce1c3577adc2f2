/*
 * Exposes the process environment variables as a map, copied once from System.getenv when instance
 * is first called.
 */
package nut.java.portable.lib.common.io.core;

import java.util.HashMap;
import java.util.Map;

import nut.java.portable.lib.common.util.map.core.JavaMap;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Singleton;

/**
 * Карта переменных окружения
 */
@API
@Singleton
public class JavaEnvironments extends JavaMap<String, String, Map<String, String>> {

  private static JavaEnvironments instance;

  private JavaEnvironments() {
    // The copy goes into a HashMap because System.getenv returns an unmodifiable map.
    super(new HashMap<>(System.getenv()));
  }

  public static JavaEnvironments instance() {
    if (instance == null) {
      instance = new JavaEnvironments();
    }

    return instance;
  }

}
