// Stand-in for libGDX's StringBuilder: a reusable text buffer.
package com.badlogic.gdx.utils;

public class StringBuilder implements CharSequence {
  private final java.lang.StringBuilder sb;

  public StringBuilder(int capacity) {
    sb = new java.lang.StringBuilder(capacity);
  }

  public StringBuilder append(String text) {
    sb.append(text);
    return this;
  }

  public void setLength(int length) {
    sb.setLength(length);
  }

  public StringBuilder append(int value) {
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
