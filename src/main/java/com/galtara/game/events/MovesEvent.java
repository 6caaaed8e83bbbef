/*
 * Pooled base for moves-based events; getCount reports moves, not points, and reset zeroes both.
 */
package com.galtara.game.events;

public abstract class MovesEvent extends PooledEvent implements MovesCountable {
    
    public int points;
    public int moves;
    
    @Override
    public void reset() {
        points = 0;
        moves = 0;
    }
    
    @Override
    public final int getCount() {
        return moves;
    }
}
