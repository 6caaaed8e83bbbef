// Stand-in for libGDX's Pools (obfuscated name w): one u pool per class, objects made with the
// class's no-arg constructor.
package com.badlogic.gdx.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class w {
  private static final Map<Class<?>, u<?>> pools = new HashMap<>();

  /** get(type) */
  public static <T> u<T> a(Class<T> type) {
    return b(type);
  }

  /** get(type) */
  @SuppressWarnings("unchecked")
  public static synchronized <T> u<T> b(final Class<T> type) {
    u<T> pool = (u<T>) pools.get(type);
    if (pool == null) {
      pool = new u<T>(16, 100) {
        @Override
        protected T a() {
          return create(type);
        }
      };
      pools.put(type, pool);
    }
    return pool;
  }

  static <T> T create(Class<T> type) {
    try {
      Constructor<T> c = type.getDeclaredConstructor();
      c.setAccessible(true);
      return c.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("cannot create " + type.getName(), e);
    }
  }
}
