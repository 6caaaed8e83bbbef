/*
 * Pooled counted event whose type is always BACK_PRESS.
 */
package com.galtara.game.events;

public class BackPressEvent extends CountedEvent {

    @Override
    public final Object getType() {
        return EventType.BACK_PRESS;
    }

}
