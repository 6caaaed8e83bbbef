/*
 * Applies a zoom level to the shared ViewZoom on construction and resets it when an EXIT_GAME
 * event arrives. All other events are ignored.
 */
package com.galtara.bubbles.events;

import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;

/**
 * Resets state when the play screen is exiting.
 */
public final class ExitHandler
        implements EventListener {

    /**
     * Constructing the handler changes ViewZoom immediately, before any event is received.
     */
    public ExitHandler(float initialZoomLevel) {
        ViewZoom.setZoom(initialZoomLevel);
    }

    @Override
    public final void onEvent(Object event) {
        PooledEvent e = (PooledEvent)event;

        if (e.getType() instanceof EventType) {
            switch ((EventType)e.getType()) {
                case EXIT_GAME:
                    // clear zoom level.
                    ViewZoom.resetZoom();
                    break;
                default:
                    return;
            }
        }
    }

}
