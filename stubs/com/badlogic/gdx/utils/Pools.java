// Stand-in for libGDX's Pools (real name, obfuscated member): one Pool per class, objects made
// with the class's no-arg constructor.
package com.badlogic.gdx.utils;

import java.util.HashMap;
import java.util.Map;

public class Pools {
  private static final Map<Class<?>, Pool<?>> pools = new HashMap<>();

  /** get(type) */
  @SuppressWarnings("unchecked")
  public static synchronized <T> Pool<T> b(final Class<T> type) {
    Pool<T> pool = (Pool<T>) pools.get(type);
    if (pool == null) {
      pool = new Pool<T>(16, 100) {
        @Override
        protected T newObject() {
          return w.create(type);
        }
      };
      pools.put(type, pool);
    }
    return pool;
  }
}
