// Stand-in for libGDX's Pool (real name; the same pool as u): obtain reuses freed objects, free
// resets them and keeps them (up to max).
package com.badlogic.gdx.utils;

public abstract class Pool<T> extends u<T> {
  public interface Poolable {
    void reset();
  }

  public Pool(int initialCapacity, int max) {
    super(initialCapacity, max);
  }

  protected abstract T newObject();

  @Override
  protected final T a() {
    return newObject();
  }

  public T obtain() {
    return d();
  }

  public void free(T object) {
    a(object);
  }
}
