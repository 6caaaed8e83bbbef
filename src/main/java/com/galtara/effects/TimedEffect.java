/*
 * Advances an animation state each frame, but decides it is finished from its own elapsed time
 * alone, whatever the animation's length.
 */
package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.particle.animation.AnimationState;
import com.galtara.particle.pool.Movable;

public final class TimedEffect implements Movable {
    private static float maxHeight = 800;
    private float elapsed;
    private AnimationState animator = new AnimationState();

    @Override
    public final boolean isFinished() {
        // Finished once more than 0.35 s of updates have added up; at steps of 0.1 s that is the
        // fourth update, which reaches about 0.4.
        return elapsed > 0.35f;
    }

    @Override
    public final boolean isOutside(Rectangle rect, float z) {
        return false;
    }

    @Override
    public final void update(float f) {
        elapsed += f;
        animator.advance(f);
    }
}
