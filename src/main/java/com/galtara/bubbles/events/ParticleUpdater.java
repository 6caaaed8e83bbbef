package com.galtara.bubbles.events;

import com.galtara.math.vector.Position;
import com.galtara.math.vector.Velocity;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.bubbles.event.IndividualDieEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

import java.util.Iterator;

/**
 * Moves falling bubbles under gravity and removes those that pass their fall limit, sending a die
 * event for each.
 */
public final class ParticleUpdater {

    private PooledEventBus<PooledEvent> eventSink;

    /** List containing all bubbles in flight. */
    private Array<BubbleTypes.Bubble> particles;

    /** Rate of fall for bubbles. */
    private float gravity;

    /**
     * Create a new fly worker with the given properties.
     *
     * @param eventSink for bubble events.
     * @param particles set of bubbles.
     * @param gravity to use.
     */
    public ParticleUpdater(PooledEventBus<PooledEvent> eventSink,
                           Array<BubbleTypes.Bubble> particles,
                           float gravity) {
        this.eventSink = eventSink;
        this.particles = particles;
        this.gravity = gravity;
    }

    /**
     * Calculate new positions for each particle based
     * on the amount of time passed. Particles are removed
     * once they fall below their limit.
     *
     * @param dt seconds passed.
     */
    public final void update(float dt) {
        Iterator<BubbleTypes.Bubble> i = this.particles.iterator();
        while (i.hasNext()) {
            BubbleTypes.Bubble p = i.next();
            Position pos = p.position;

            Velocity vel = p.velocity;
            // Horizontal velocity is left unchanged; only the vertical part gets gravity.
            vel.x += (dt * 0.0f);
            // Velocity is changed before advance, so this step's move already uses the new speed.
            vel.y += (dt * this.gravity);

            BubbleTypes.integrate(p, dt);
            float bubbleY = p.position.y;
            // Removal happens when y is greater than the limit, so gravity is expected to push y
            // upward.
            if (bubbleY > p.fallLimit) {
                // Removed through the iterator so the loop can go on without skipping entries.
                i.remove();
                // A null bus still removes the bubble; only the event is left out.
                if (null != this.eventSink) {
                    IndividualDieEvent ev = PooledEvent.obtain(IndividualDieEvent.class);
                    ev.bubble = p.kind;
                    ev.posX = pos.x;
                    ev.posY = pos.y;
                    // Marks a fall death rather than a pop, for listeners that tell them apart.
                    ev.falling = true;
                    this.eventSink.dispatch(ev);
                }
            }
        }
    }
}
