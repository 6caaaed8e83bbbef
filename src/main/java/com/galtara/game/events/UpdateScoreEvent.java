/*
 * Counted event of type UPDATE_SCORE carrying a score; reset clears count, then score.
 */
package com.galtara.game.events;

public class UpdateScoreEvent extends CountedEvent {

    public int score;
    
    @Override
    public final void reset() {
        super.reset();
        score = 0;
    }
    
    @Override
    public final Object getType() {
        return EventType.UPDATE_SCORE;
    }
}
