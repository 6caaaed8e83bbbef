// Stand-in for libGDX's Pools: one pool per class, objects made with the
// class's no-arg constructor.
package com.badlogic.gdx.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class Pools {
  private static final Map<Class<?>, Pool<?>> pools = new HashMap<>();

  @SuppressWarnings("unchecked")
  public static synchronized <T> Pool<T> get(final Class<T> type) {
    return (Pool<T>) pools.computeIfAbsent(type, t -> new Pool<T>(16, 100) {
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
