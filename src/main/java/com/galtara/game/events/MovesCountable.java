/*
 * Marks countables whose count is a moves total, as MovesEvent reports.
 */
package com.galtara.game.events;

public interface MovesCountable extends Countable {}
