/*
 * Keeps live objects in a PooledLinkedList and returns dead ones to a libGDX Pool. New instances
 * come from the subclass's newItem only when the pool is empty. updateAndRecycle is the per-frame
 * step, and recycleAll frees every live item.
 */
package com.galtara.particle.pool;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.PooledLinkedList;

// 泛型对象池基类：active 保存存活对象，回收的对象归还 pool 以便复用。
// 子类只需实现 newItem 提供具体实例化逻辑。
public abstract class ParticlePool<T extends Movable> {
	public int capacity;
	public Pool<T> pool;
	public PooledLinkedList<T> active;
	public int activeCount = 0;

	public ParticlePool(int capacity) {
		this.capacity = capacity;
		// The Pool's initial size and maximum are both capacity. Freed objects beyond the maximum
		// are discarded instead of kept.
		this.pool = new Pool<T>(capacity, capacity) {
			@Override
			protected T newObject() {
				return newItem();
			}
		};
		this.active = new PooledLinkedList<T>(capacity);
	}

	// 子类返回一个新建的实例，供对象池在没有可复用对象时调用。
	protected abstract T newItem();

	// 统一更新所有存活粒子并回收越界/已完成的粒子（bounds 为 null 时只回收已完成的）。
	public final void updateAndRecycle(float delta, Rectangle screenBounds) {
		active.iter();
		T item;
		while ((item = active.next()) != null) {
			item.update(delta);
			boolean expired = item.isFinished();
			if (!expired && screenBounds != null) {
				// The padding of -100 moves the edges outward. With radius 10 the inset is -90, so
				// an item counts as outside only once, for example, x < left - 90.
				expired = item.isOutside(screenBounds, -100);
			}
			if (expired) {
				activeCount--;
				pool.free(item);
				// active.remove drops the item most recently returned by next, so it must run
				// inside the iteration loop.
				active.remove();
			}
		}
	}

	public final void recycleAll() {
		active.iter();
		T item;
		while ((item = active.next()) != null) {
			activeCount--;
			pool.free(item);
			active.remove();
		}
	}

}
