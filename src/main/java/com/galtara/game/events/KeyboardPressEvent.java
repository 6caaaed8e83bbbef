/*
 * Pooled counted event of type KEYBOARD_PRESS carrying a key code.
 */
package com.galtara.game.events;

public class KeyboardPressEvent extends CountedEvent {

    public int keyCode;

    @Override
    public final Object getType() {
        return EventType.KEYBOARD_PRESS;
    }
    
}
