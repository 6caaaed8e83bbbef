/*
 * Exposes one integer count, reported by counted and moves-based events.
 */
package com.galtara.game.events;

public interface Countable {
    public int getCount();
}
