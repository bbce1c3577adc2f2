/*
 * Seven fixed constants, ZERO through SIX, serve as the values LibraryPool stores for each
 * library; the protected constructor limits new instances to subclasses.
 */
package nut.java.portable.lib.common.library;

import nut.java.portable.lib.common.core._Enum;

public class Step extends _Enum {
  public static final Step ZERO = new Step();
  public static final Step ONE = new Step();
  public static final Step TWO = new Step();
  public static final Step THREE = new Step();
  public static final Step FOUR = new Step();
  public static final Step FIVE = new Step();
  public static final Step SIX = new Step();

  protected Step() {
  }
}
