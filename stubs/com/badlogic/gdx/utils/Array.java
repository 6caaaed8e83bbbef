// Stand-in for libGDX's Array (real name, with obfuscated members too): size and b are one value.
package com.badlogic.gdx.utils;

public class Array<T> extends a_2<T> {
  public int size;

  public Array() {}

  public Array(int capacity) {
    super(capacity);
  }

  public Array(T[] values) {
    super(values.length);
    for (T v : values) a(v);
  }

  @Override
  void resized(int n) {
    b = n;
    size = n;
  }

  public void add(T value) {
    a(value);
  }

  public T get(int index) {
    return a(index);
  }

  public void clear() {
    d();
  }

  public boolean contains(T value, boolean identity) {
    return a(value, identity);
  }

  public boolean removeValue(T value, boolean identity) {
    return c(value, identity);
  }

  /** pop: removes and returns the last item */
  public T a() {
    return b(b - 1);
  }

  /** toArray, typed after the items (enum constants after their enum) */
  @SuppressWarnings("unchecked")
  public T[] f() {
    Class<?> type = Object.class;
    if (b > 0) {
      type = items[0] instanceof Enum ? ((Enum<?>) items[0]).getDeclaringClass() : items[0].getClass();
      for (int i = 1; i < b; i++) while (!type.isInstance(items[i])) type = type.getSuperclass();
    }
    T[] out = (T[]) java.lang.reflect.Array.newInstance(type, b);
    System.arraycopy(items, 0, out, 0, b);
    return out;
  }
}
