/*
 * Moves event of type UPDATE_MOVES that also carries moves remaining and a flag derived from it.
 */
package com.galtara.game.events;

public class UpdateMovesEvent extends MovesEvent {
    
    public int movesRemaining;
    public boolean hasMovesLeft;
    
    @Override
    public final void reset() {
        super.reset();
        movesRemaining = 0;
        hasMovesLeft = false;
    }
    
    /**
     * Keeps the flag in step: 3 gives true, 0 or -1 gives false.
     */
    public final void setMovesRemaining(int movesRemaining) {
        this.movesRemaining = movesRemaining;
        this.hasMovesLeft = movesRemaining > 0;
    }
    
    @Override
    public final Object getType() {
        return EventType.UPDATE_MOVES;
    }
}
