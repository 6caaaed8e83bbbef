// Stand-in for libGDX's Pool (obfuscated name u): d() obtain reuses freed objects, a(T) free resets
// them and keeps them (up to max); a() makes a new object.
package com.badlogic.gdx.utils;

import java.util.ArrayDeque;

public abstract class u<T> {
  /** Poolable: reset() when it is freed. */
  public interface a {
    void reset();
  }

  private final ArrayDeque<T> free;
  private final int max;

  public u(int initialCapacity, int max) {
    this.free = new ArrayDeque<>(Math.max(initialCapacity, 1));
    this.max = max;
  }

  /** newObject */
  protected abstract T a();

  /** obtain */
  public T d() {
    T object = free.poll();
    return object != null ? object : a();
  }

  /** free */
  public void a(T object) {
    if (object instanceof u.a) ((u.a) object).reset();
    if (object instanceof Pool.Poolable) ((Pool.Poolable) object).reset();
    if (free.size() < max) free.push(object);
  }
}
