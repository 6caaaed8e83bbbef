package com.galtara.game.events;

/**
 * Fires when player win level. Carries information about earned points.
 */
public class WinGameEvent extends MovesEvent implements GameFlowMarker {

    /**
     * Both finalScore and bonus are cleared on reset, then points and moves.
     */
    public int finalScore;
    public int bonus;

    @Override
    public void reset() {
        bonus = 0;
        finalScore = 0;
        super.reset();
    }

    @Override
    public final Object getType() {
        return EventType.WIN_GAME;
    }

    public int getFinalScore() {
        return finalScore;
    }
}
