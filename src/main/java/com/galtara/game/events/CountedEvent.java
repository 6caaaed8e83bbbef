/*
 * Pooled event holding a public count that getCount returns and reset zeroes.
 */
package com.galtara.game.events;

public abstract class CountedEvent extends PooledEvent implements Countable {
    
    public int count;
    
    @Override
    public void reset() {
        count = 0;
    }
    
    @Override
    public final int getCount() {
        return count;
    }
}
