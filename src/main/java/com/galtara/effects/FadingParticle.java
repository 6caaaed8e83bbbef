/*
 * A particle whose listener recomputes its look on every update before the base movement runs and
 * its age advances; finished is only ever set by outside code.
 */
package com.galtara.effects;

import com.galtara.particle.Particle;
import com.galtara.particle.pool.Movable;

public final class FadingParticle extends Particle implements Movable {

    public float scale;
    public float alpha;
    public float age;
    public ParticleListener listener;
    public boolean finished;

    @Override
    public final boolean isFinished() {
        return finished;
    }

    @Override
    public final void update(float f) {
        // The listener runs before age is advanced, so it sees the previous frame's age; the first
        // update sees age 0.
        if (listener != null) {
            listener.onUpdate(this);
        }
        super.update(f);
        age += f;
    }

    public interface ParticleListener {
        void onUpdate(FadingParticle particle);
    }
}
