package nut.java.portable.lib.common.util.collector;

import nut.java.portable.lib.common.core._Object;

/**
 * Describes a characteristic of a collector
 */
public class Characteristics extends _Object {
  /**
   * Characteristic for collectors whose finisher is the identity function
   */
  public static final Characteristics IDENTITY_FINISH = new Characteristics();
}
