package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_ICharacterService` interface includes methods to work with character values, such as checking for whitespace,
 * parsing a character from a string or byte array, and creating sequences of characters.
 **/
public interface _L_ICharacterService extends _L_IService {
  boolean isWhitespace(char c);

  char valueOf(String value);

  char valueOf(byte[] value);

  char max(char a, char b);

  char min(char a, char b);

  int compare(char a, char b);

  String toString(char value);

  /**
   * The overload with start and end reverses only part of the array; the other takes the whole
   * array.
   */
  char[] reverse(char[] chars, int start, int end);

  char[] reverse(char[] chars);

  char[] toChars(int codePoint);

  int charCount(int codePoint);

  String toString(int codePoint);

  boolean isHighSurrogate(char c);

  boolean isLowSurrogate(char c);

  /**
   * Takes the high surrogate first and the low one second, matching the pair that isHighSurrogate
   * and isLowSurrogate test.
   */
  int toCodePoint(char c1, char c2);
}
