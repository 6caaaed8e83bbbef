// Stand-in for libGDX's PooledLinkedList: a linked list walked with iter()/next() (null at the
// end); remove() drops the item next() returned last.
package com.badlogic.gdx.utils;

public class PooledLinkedList<T> {
  private static final class Item<T> {
    T value;
    Item<T> prev, next;
  }

  private Item<T> head, tail, iter, curr;

  /**
   * Ignores maxPoolSize and pools no items, unlike libGDX.
   */
  public PooledLinkedList(int maxPoolSize) {}

  public void add(T value) {
    Item<T> item = new Item<>();
    item.value = value;
    item.prev = tail;
    if (tail != null) tail.next = item;
    else head = item;
    tail = item;
  }

  public void iter() {
    iter = head;
    curr = null;
  }

  public T next() {
    curr = iter;
    if (iter == null) return null;
    iter = iter.next;
    return curr.value;
  }

  public void remove() {
    if (curr == null) return;
    if (curr.prev != null) curr.prev.next = curr.next;
    else head = curr.next;
    if (curr.next != null) curr.next.prev = curr.prev;
    else tail = curr.prev;
    curr = null;
  }
}
