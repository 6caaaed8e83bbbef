/*
 * Moves event of type MOVES_OVER; its final reset adds nothing to the inherited clearing.
 */
package com.galtara.game.events;

public class MovesOverEvent extends MovesEvent {

    @Override
    public final void reset() {
        super.reset();
    }

    @Override
    public final Object getType() {
        return EventType.MOVES_OVER;
    }
}
