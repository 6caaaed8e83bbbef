// Stand-in for libGDX's StringBuilder (obfuscated name ag): a reusable text buffer.
package com.badlogic.gdx.utils;

public class ag implements CharSequence {
  private final StringBuilder sb;

  public ag(int capacity) {
    sb = new StringBuilder(capacity);
  }

  /** append(text) */
  public ag a(String text) {
    sb.append(text);
    return this;
  }

  /** setLength */
  public void b(int length) {
    sb.setLength(length);
  }

  /** append(int) */
  public ag c(int value) {
    sb.append(value);
    return this;
  }

  @Override
  public int length() {
    return sb.length();
  }

  @Override
  public char charAt(int index) {
    return sb.charAt(index);
  }

  @Override
  public CharSequence subSequence(int start, int end) {
    return sb.subSequence(start, end);
  }

  @Override
  public String toString() {
    return sb.toString();
  }
}
