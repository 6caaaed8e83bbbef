// Stand-in for libGDX's PooledLinkedList (real name): a linked list walked with iter()/next(),
// remove() drops the item next() returned last.
package com.badlogic.gdx.utils;

public class PooledLinkedList<T> extends v<T> {
  public PooledLinkedList(int maxPoolSize) {
    super(maxPoolSize);
  }

  public void add(T value) {
    a(value);
  }

  public void iter() {
    a();
  }

  public T next() {
    return b();
  }

  public void remove() {
    c();
  }
}
