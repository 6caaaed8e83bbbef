/*
 * Routes each incoming event to the panels registered for its class, adding each panel to this
 * scene group as it handles an event. An event that matches several registered classes, such as a
 * class and its superclass, reaches every matching panel.
 */
package com.galtara.bubbles.events;

import com.galtara.bubbles.popup.Panel;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.GameEvent;
import com.galtara.game.events.PooledEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class EventRouter extends com.badlogic.gdx.scenes.scene2d.Group implements EventListener {
	private Map<Class<? extends GameEvent>, Panel> handlers;

	public EventRouter() {
		handlers = new HashMap<Class<? extends GameEvent>, Panel>();
	}

	public final Collection<Panel> getHandlers() {
		return handlers.values();
	}

	/**
	 * Each class holds one panel, and registering the same class again replaces it.
	 */
	public final void register(Class<? extends GameEvent> cls, Panel handler) {
		handlers.put(cls, handler);
	}

	@Override
	public final void onEvent(Object obj) {
		PooledEvent ev = (PooledEvent) obj;
		// HashMap order is unspecified, so when several classes match, the order in which panels
		// receive the event is not fixed.
		for (Class<? extends GameEvent> cls : handlers.keySet()) {
			if (cls.isInstance(ev)) {
				addActor(handlers.get(cls));
				handlers.get(cls).onEvent(ev);
			}
		}
	}
}
