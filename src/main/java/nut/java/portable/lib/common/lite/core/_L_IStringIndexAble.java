package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IStringIndexAble` interface provides methods to retrieve information about the current position in a string,
 * including the line number, column number, and character offset.
 **/
public interface _L_IStringIndexAble extends _L_I {
  /**
   * Position is reported two ways: as line and column pairs, and as a character offset.
   */
  int line();

  int column();

  int lastLine();

  int lastColumn();

  int offset();
}
