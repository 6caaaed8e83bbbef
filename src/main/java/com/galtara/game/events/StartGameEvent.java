package com.galtara.game.events;

/**
 * Fires when player starts level.
 */
public class StartGameEvent extends CountedEvent implements GameFlowMarker {
    
    /**
     * The score a game starts from (a resumed game's); reset clears it with the count.
     */
    public int score;

    @Override
    public void reset() {
        super.reset();
        score = 0;
    }

    @Override
    public final Object getType() {
        return EventType.START_GAME;
    }

}
