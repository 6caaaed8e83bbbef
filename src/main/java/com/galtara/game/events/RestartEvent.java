/*
 * Moves event of type RESTART, with only inherited points and moves.
 */
package com.galtara.game.events;

public class RestartEvent extends MovesEvent {

    @Override
    public final Object getType() {
        return EventType.RESTART;
    }
}
