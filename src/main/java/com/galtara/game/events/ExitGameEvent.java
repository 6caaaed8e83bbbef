/*
 * Pooled counted event whose type is always EXIT_GAME.
 */
package com.galtara.game.events;

public class ExitGameEvent extends CountedEvent {

    @Override
    public final Object getType() {
        return EventType.EXIT_GAME;
    }
}
