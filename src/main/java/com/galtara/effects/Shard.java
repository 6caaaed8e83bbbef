/*
 * Moves one shard each frame under a fixed downward acceleration and reports it finished once its
 * countdown drops below zero.
 */
package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.particle.Particle;
import com.galtara.particle.pool.Movable;

public final class Shard extends Particle implements Movable {

    public static float speed = 1.5f;
    float timeLeft;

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
        timeLeft -= f;
        accelY = -35.0F;
        velY += accelY * f;
        velX += accelX * f;
        posX += velX * f;
        // posY moves only after the fall speed passes 25: from velY 0 at -35 per second, that
        // takes about 0.71 s of updates.
        if (velY < -25.0F) {
            posY += velY * f;
        }
    }
}
