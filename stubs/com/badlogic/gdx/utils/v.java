// Stand-in for libGDX's PooledLinkedList (obfuscated name v): a(T) add, a() iter, b() next (null
// at the end), c() remove the item next() returned last.
package com.badlogic.gdx.utils;

public class v<T> {
  private static final class Item<T> {
    T value;
    Item<T> prev, next;
  }

  private Item<T> head, tail, iter, curr;

  public v(int maxPoolSize) {}

  /** add */
  public void a(T value) {
    Item<T> item = new Item<>();
    item.value = value;
    item.prev = tail;
    if (tail != null) tail.next = item;
    else head = item;
    tail = item;
  }

  /** iter */
  public void a() {
    iter = head;
    curr = null;
  }

  /** next */
  public T b() {
    curr = iter;
    if (iter == null) return null;
    iter = iter.next;
    return curr.value;
  }

  /** remove */
  public void c() {
    if (curr == null) return;
    if (curr.prev != null) curr.prev.next = curr.next;
    else head = curr.next;
    if (curr.next != null) curr.next.prev = curr.prev;
    else tail = curr.prev;
    curr = null;
  }
}
