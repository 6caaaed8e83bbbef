package com.galtara.game.events;

/**
 * Event listener interface.
 */
public interface EventListener<T> {
	
	/**
	 * Called on the dispatching thread for each event delivered while the bus is ready.
	 */
	public void onEvent(T event);
}
