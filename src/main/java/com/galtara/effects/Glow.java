/*
 * Accumulates elapsed time for a glow texture; it never reports finished or outside, so time keeps
 * growing for as long as it is updated.
 */
package com.galtara.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.particle.pool.Movable;

public final class Glow implements Movable {
    public Texture texture;
    public float time;

    @Override
    public final boolean isFinished() {
        return false;
    }

    @Override
    public final boolean isOutside(Rectangle rect, float z) {
        return false;
    }

    @Override
    public final void update(float f) {
        time += f;
    }
}
