// Stand-in for libGDX's Pools (obfuscated name w): one pool per class, objects made with the
// class's no-arg constructor.
package com.badlogic.gdx.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class w {
  private static final Map<Class<?>, Pool<?>> pools = new HashMap<>();

  /** get(type) */
  public static <T> u<T> a(Class<T> type) {
    return b(type);
  }

  /** get(type) */
  @SuppressWarnings("unchecked")
  public static synchronized <T> u<T> b(final Class<T> type) {
    return (u<T>) pools.computeIfAbsent(type, t -> new Pool<T>(16, 100) {
      @Override
      protected T newObject() {
        try {
          Constructor<T> c = type.getDeclaredConstructor();
          c.setAccessible(true);
          return c.newInstance();
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException("cannot create " + type.getName(), e);
        }
      }
    });
  }
}
