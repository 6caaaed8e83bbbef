package com.galtara.game.events;

import com.badlogic.gdx.utils.Array;

/**
 * Simple event bus, responsible for dispatching events.
 * Events dispatched before {@link #flush()} is called are kept pending.
 */
public class EventBus<T extends GameEvent> {
	
	/**
	 * Stays false until the first flush, and nothing shown ever sets it back to false.
	 */
	protected boolean ready = false;

    private Array<T> pending = new Array<T>();
	private Array<EventListener<T>> listeners = new Array<EventListener<T>>();
    
    private Object source;
    
    public EventBus(Object source) {
        this.source = source;
    }
	
    /**
     * Will cause dispatching of all stored pending events.
     */
    public final void flush() {
        // Set before replaying, so each pending event goes straight to the listeners instead of
        // back into pending.
        ready = true;
        for (T event : pending) {
            dispatch(event);
        }
		// Clears the stored events after the replay so a later flush cannot deliver them twice.
		pending.clear();
    }
    
	/**
	 * Distribute event or store it in pending stack, under condition.
	 */
	public void dispatch(T event) {
        // Stamps the bus owner onto the event, whether it is delivered now or later.
        event.source = source;
		if (ready) {
            // Listeners are called in the order they were added.
            for(int i = 0; i < listeners.size; i++) {
                listeners.get(i).onEvent(event);
            }
		} else {
            pending.add(event);
		}
	}
    
    /**
     * Puts listener in listener queue.
     */
    public final void addListener(EventListener<T> listener) {
        // Removes any earlier copy by identity first, so a listener added twice is notified once
        // and moves to the end.
        listeners.removeValue(listener, true);
        listeners.add(listener);
    }
}
