/*
 * Moves one falling debris piece each frame under a fixed downward acceleration and reports it
 * finished once its countdown drops below zero.
 */
package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.particle.Particle;
import com.galtara.particle.pool.Movable;

/**
 * Individual debris particle
 *
 */
public final class Debris extends Particle implements Movable {

    public static float fallSpeed = 1.4f;
    public static float bounceThreshold = 0.35f;
    public static float dampening = fallSpeed / 4;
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
        // Height changes only once the fall speed passes 25: starting from velY 0 at -35 per
        // second, posY stays put for about 0.71 s of updates.
        if (velY < -25.0F) {
            posY += velY * f;
        }
    }
}
