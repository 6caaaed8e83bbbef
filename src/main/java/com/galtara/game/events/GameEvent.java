/*
 * Base of every event: a type, plus a source the bus stamps on dispatch.
 */
package com.galtara.game.events;

/**
 * Abstract event class.
 */
public abstract class GameEvent {
    
    public Object source;
    
    public abstract Object getType();
}
