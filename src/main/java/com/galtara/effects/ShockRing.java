/*
 * A particle whose radius oscillates between 0 and maxBounce while hits against its bounds
 * rectangle are counted. After more than one hit, a growing radius is turned back so it only
 * shrinks. It finishes once the hit count exceeds requiredHits and the radius is under 1. reset
 * zeroes the bounds, speed and count for reuse.
 */
package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.particle.Particle;
import com.galtara.particle.pool.Movable;

public final class ShockRing extends Particle implements Movable {

    private static float baseSpeed = 80;
    private static float maxSpeed = 100;
    private static float minDelay = 2.0f;
    /**
     * requiredHits is never assigned here, so it keeps its default of 0 and isFinished needs just
     * one counted hit.
     */
    private static int requiredHits;
    private static float maxBounce = 5;
    private static float ringStep = 10;
    private static float ringRadius = 20;
    private float bounceVelocity;
    private int hitCount;
    private Rectangle bounds = new Rectangle();

    @Override
    public final void reset() {
        if (bounds != null) {
            bounds.set(0, 0, 0, 0);
        }
        bounceVelocity = 0;
        hitCount = 0;
    }

    @Override
    public final boolean isFinished() {
        return hitCount > requiredHits && radius < 1;
    }

    @Override
    public final void update(float f) {
        super.update(f);
        radius += bounceVelocity * f;
        // Leaving the range 0 to 5 flips the direction; for example, a radius of 5.2 turns a
        // positive speed negative.
        if (radius < 0 || radius > maxBounce) {
            bounceVelocity *= -1;
        }

        // From the second hit on, a positive speed is forced negative, so the radius can only
        // shrink towards the finishing threshold of 1.
        if (hitCount > 1 && bounceVelocity > 0) {
            bounceVelocity *= -1;
        }

        // The bounds start out and reset to all zeros, and each true result from bounceInBounds
        // adds one hit.
        if (bounceInBounds(bounds.x, bounds.y,
                bounds.x + bounds.width, bounds.y + bounds.height, 0.00f)) {
            hitCount++;
        }
    }
}
