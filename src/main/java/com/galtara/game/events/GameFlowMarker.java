/*
 * Empty tag interface implemented by the start, win and lose events.
 */
package com.galtara.game.events;

public interface GameFlowMarker {
    
}
