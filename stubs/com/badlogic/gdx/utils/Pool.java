// Stand-in for libGDX's Pool: obtain reuses freed objects, free resets them and keeps them (up to
// max); newObject makes a new object.
package com.badlogic.gdx.utils;

import java.util.ArrayDeque;

public abstract class Pool<T> {
  /** Poolable: reset() when it is freed. */
  public interface Poolable {
    void reset();
  }

  private final ArrayDeque<T> free;
  private final int max;

  public Pool(int initialCapacity, int max) {
    this.free = new ArrayDeque<>(Math.max(initialCapacity, 1));
    this.max = max;
  }

  protected abstract T newObject();

  public T obtain() {
    T object = free.poll();
    return object != null ? object : newObject();
  }

  public void free(T object) {
    if (object instanceof Poolable) ((Poolable) object).reset();
    if (free.size() < max) free.push(object);
  }
}
