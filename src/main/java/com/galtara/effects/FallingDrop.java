/*
 * A drop that falls under a small downward acceleration while its sideways speed follows its
 * height, and reports finished once its countdown drops below zero.
 */
package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.particle.Particle;
import com.galtara.particle.pool.Movable;
import com.galtara.util.MathUtil;

public final class FallingDrop extends Particle implements Movable {

    float timeLeft;
    float drift;

    @Override
    public final boolean isFinished() {
        return timeLeft < 0;
    }

    @Override
    public final boolean isOutside(Rectangle rect, float z) {
        return false;
    }

    @Override
    public final void update(float f) {
        drift += f * 10;
        timeLeft -= f;
        accelY = -5.0F;
        // velX is overwritten each frame from posY, so sideways motion depends only on the current
        // height and not on earlier velocity.
        velX = MathUtil.sine(posY / 20.0F) * 10;
        super.update(f);
    }
}
