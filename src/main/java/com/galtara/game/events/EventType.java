package com.galtara.game.events;

/**
 * All game events types listed. Events return them from getType().
 */
public enum EventType {

    /**
     * Events return one of these from getType, and listeners compare against them.
     */
    WIN_GAME,
    LOSE_GAME,
    START_GAME,
    RESTART,
    UPDATE_SCORE,
    UPDATE_MOVES,
    MOVES_OVER,
    BACK_PRESS,
    KEYBOARD_PRESS,
    RESET_SCORE,
    EXIT_GAME

}
