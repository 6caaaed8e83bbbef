/*
 * Wraps a scene2d Actor as a pool item: update runs the actor's own actions through act, and it
 * reports finished only after remove has been called on it.
 */
package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.particle.pool.Movable;

public final class FadeOutActor extends Actor implements Movable {

    private boolean finished = false;

    @Override
    public final boolean isFinished() {
        return finished;
    }

    @Override
    public final boolean isOutside(Rectangle rect, float z) {
        return false;
    }

    @Override
    public final void update(float f) {
        act(f);
    }

    @Override
    public final boolean remove() {
        // The flag is set before the superclass removal, so the item reads as finished even when
        // the actor had no parent.
        finished = true;
        return super.remove();
    }
}
