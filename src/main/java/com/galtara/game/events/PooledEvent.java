/*
 * Base for events drawn from libGDX pools; obtain records each event's pool so the pooled bus can
 * free it there after dispatch.
 */
package com.galtara.game.events;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public abstract class PooledEvent extends GameEvent implements Pool.Poolable {

    Pool pool;
    
    public static <T extends PooledEvent> T obtain(Class<T> clazz) {
        Pool pool = Pools.get(clazz);
        final PooledEvent event = (PooledEvent) pool.obtain();
        event.pool = pool;
        return (T) event;
    }
}
