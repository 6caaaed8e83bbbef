// Stand-in for libGDX's Pools (real name, obfuscated member): the same pools as w.
package com.badlogic.gdx.utils;

public class Pools {
  /** get(type) */
  @SuppressWarnings("unchecked")
  public static <T> Pool<T> b(Class<T> type) {
    return (Pool<T>) w.b(type);
  }
}
