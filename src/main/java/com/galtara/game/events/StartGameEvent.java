package com.galtara.game.events;

/**
 * Fires when player starts level.
 */
public class StartGameEvent extends CountedEvent implements GameFlowMarker {
    
    /**
     * reset does not clear this, so a reused instance keeps the previous level until it is set
     * again.
     */
    public int level;

    @Override
    public final Object getType() {
        return EventType.START_GAME;
    }

}
