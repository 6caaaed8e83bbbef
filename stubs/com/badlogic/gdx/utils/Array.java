// Stand-in for libGDX's Array: an ordered, growable list.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
  public int size;
  Object[] items;

  public Array() {
    this(16);
  }

  public Array(int capacity) {
    items = new Object[Math.max(capacity, 1)];
  }

  public Array(T[] values) {
    this(values.length);
    for (T v : values) add(v);
  }

  public void add(T value) {
    if (size == items.length) items = Arrays.copyOf(items, size * 2);
    items[size] = value;
    size++;
  }

  @SuppressWarnings("unchecked")
  public T get(int index) {
    if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
    return (T) items[index];
  }

  public void set(int index, T value) {
    get(index);
    items[index] = value;
  }

  /** identity compares with ==, else with equals. */
  public boolean contains(T value, boolean identity) {
    return indexOf(value, identity) >= 0;
  }

  public T removeIndex(int index) {
    T value = get(index);
    System.arraycopy(items, index + 1, items, index, size - index - 1);
    items[size - 1] = null;
    size--;
    return value;
  }

  public boolean removeValue(T value, boolean identity) {
    int i = indexOf(value, identity);
    if (i < 0) return false;
    removeIndex(i);
    return true;
  }

  /** Removes and returns the last item. */
  public T pop() {
    return removeIndex(size - 1);
  }

  public void clear() {
    Arrays.fill(items, 0, size, null);
    size = 0;
  }

  int indexOf(T value, boolean identity) {
    for (int i = 0; i < size; i++) {
      Object item = items[i];
      if (identity || value == null ? item == value : value.equals(item)) return i;
    }
    return -1;
  }

  /** Typed after the items (enum constants after their enum). */
  @SuppressWarnings("unchecked")
  public T[] toArray() {
    // Typed by the items' nearest common class; libGDX's toArray() uses the backing array's type,
    // Object unless built typed.
    Class<?> type = Object.class;
    if (size > 0) {
      type = items[0] instanceof Enum ? ((Enum<?>) items[0]).getDeclaringClass() : items[0].getClass();
      for (int i = 1; i < size; i++) while (!type.isInstance(items[i])) type = type.getSuperclass();
    }
    T[] out = (T[]) java.lang.reflect.Array.newInstance(type, size);
    System.arraycopy(items, 0, out, 0, size);
    return out;
  }

  @Override
  public Iterator<T> iterator() {
    // A new iterator each call, so nested loops work; libGDX's Array reuses its iterators by
    // default and throws when they are nested.
    return new Iterator<T>() {
      int next;

      @Override
      public boolean hasNext() {
        return next < size;
      }

      @Override
      public T next() {
        if (next >= size) throw new NoSuchElementException();
        return get(next++);
      }

      @Override
      public void remove() {
        removeIndex(--next);
      }
    };
  }

  @Override
  public String toString() {
    return Arrays.toString(Arrays.copyOf(items, size));
  }
}
