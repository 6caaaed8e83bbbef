/*
 * Event bus that frees each event to its pool right after listeners get it, so listeners must not
 * keep events.
 */
package com.galtara.game.events;

public final class PooledEventBus<T extends PooledEvent> extends EventBus<T> {

    public PooledEventBus(Object source) {
        super(source);
    }

    @Override
    public final void dispatch(T event) {
        super.dispatch(event);
        if (ready) {
            event.pool.free(event);
        }
    }
}
