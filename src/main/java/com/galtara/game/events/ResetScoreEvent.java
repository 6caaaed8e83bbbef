/*
 * Counted event of type RESET_SCORE carrying a score, cleared along with the count on reset.
 */
package com.galtara.game.events;

public class ResetScoreEvent extends CountedEvent {
    
    public int score;
    
    @Override
    public final void reset() {
        super.reset();
        score = 0;
    }

    @Override
    public final Object getType() {
        return EventType.RESET_SCORE;
    }
    
    @Override
    public String toString() {
        // A score of 120 prints as {score = 120}.
        return '{' + "score = " + score + '}';
    }
}
