/*
 * Lose event carrying stars plus inherited points and moves; reset clears stars first, then the
 * inherited fields.
 */
package com.galtara.game.events;

/**
 * Fires when player lose level.
 */
public class LoseGameEvent extends MovesEvent implements GameFlowMarker {

    public int stars;

    @Override
    public void reset() {
        stars = 0;
        super.reset();
    }

    @Override
    public final Object getType() {
        return EventType.LOSE_GAME;
    }
}
