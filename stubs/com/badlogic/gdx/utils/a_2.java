// Stand-in for libGDX's Array (obfuscated name a_2): an ordered, growable list; b is its size.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class a_2<T> implements Iterable<T> {
  public int b;
  Object[] items;

  public a_2() {
    this(16);
  }

  public a_2(int capacity) {
    items = new Object[Math.max(capacity, 1)];
  }

  /** Keeps the size; Array also keeps it under its real name. */
  void resized(int n) {
    b = n;
  }

  /** add */
  public void a(T value) {
    if (b == items.length) items = Arrays.copyOf(items, b * 2);
    items[b] = value;
    resized(b + 1);
  }

  /** get */
  @SuppressWarnings("unchecked")
  public T a(int index) {
    if (index < 0 || index >= b) throw new IndexOutOfBoundsException("index " + index + ", size " + b);
    return (T) items[index];
  }

  /** set */
  public void a(int index, T value) {
    a(index);
    items[index] = value;
  }

  /** contains(value, identity): identity compares with ==, else with equals. */
  public boolean a(T value, boolean identity) {
    return indexOf(value, identity) >= 0;
  }

  /** removeIndex */
  public T b(int index) {
    T value = a(index);
    System.arraycopy(items, index + 1, items, index, b - index - 1);
    items[b - 1] = null;
    resized(b - 1);
    return value;
  }

  /** removeValue(value, identity) */
  public boolean c(T value, boolean identity) {
    int i = indexOf(value, identity);
    if (i < 0) return false;
    b(i);
    return true;
  }

  /** clear */
  public void d() {
    Arrays.fill(items, 0, b, null);
    resized(0);
  }

  int indexOf(T value, boolean identity) {
    for (int i = 0; i < b; i++) {
      Object item = items[i];
      if (identity || value == null ? item == value : value.equals(item)) return i;
    }
    return -1;
  }

  @Override
  public Iterator<T> iterator() {
    return new Iterator<T>() {
      int next;

      @Override
      public boolean hasNext() {
        return next < b;
      }

      @Override
      public T next() {
        if (next >= b) throw new NoSuchElementException();
        return a(next++);
      }

      @Override
      public void remove() {
        b(--next);
      }
    };
  }

  @Override
  public String toString() {
    return Arrays.toString(Arrays.copyOf(items, b));
  }
}
