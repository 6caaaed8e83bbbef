/*
 * Runs two pooled effects together: particles that drift and pulse inside a box around an emit
 * point, and ripples that shrink to nothing. emit takes objects from a libGDX Pool, sets them up
 * and appends them to a PooledLinkedList. update moves each active object, then frees and unlinks
 * it once it is spent. draw renders ripples first and particles over them. count and
 * activeDropCount track the list sizes so emit can recycle the oldest entry when a list reaches
 * poolSize. Each list has a single iteration cursor shared by iter, next and remove, so update and
 * draw must not run interleaved.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.PooledLinkedList;
import com.galtara.util.MathUtil;

public final class ParticleSystem {
    public Pool<Particle> particlePool;
    public PooledLinkedList<Particle> activeParticles;
    public Pool<Ripple> dropPool;
    public PooledLinkedList<Ripple> activeDrops;
    private TextureRegion texture;
    private int capacity;
    private int dropCapacity;
    public int count;
    private int activeDropCount;
    private TextureRegion[] frames;

    public ParticleSystem(final TextureRegion texture, int poolSize) {
        this.frames = null;
        this.texture = texture;
        this.count = 0;
        this.capacity = poolSize;
        this.activeDropCount = 0;
        this.dropCapacity = poolSize;
        // The pool's initial size and its maximum are both poolSize. A Pool keeps at most that
        // many freed objects; further freed objects are dropped.
        this.particlePool = new Pool<Particle>(poolSize, poolSize) {
            protected final Particle newObject() {
                return new Particle();
            }
        };
        this.activeParticles = new PooledLinkedList<>(poolSize);
        this.dropPool = new Pool<Ripple>(dropCapacity, dropCapacity) {
            protected final Ripple newObject() {
                return new Ripple();
            }
        };
        this.activeDrops = new PooledLinkedList<>(dropCapacity);
    }

    public final void update(float delta) {
        this.activeParticles.iter();
        while (true) {
            Particle particle = this.activeParticles.next();
            if (particle == null) {
                break;
            }
            // While it waits out its delay, a particle does not move, and draw skips it.
            if (particle.delay > 0.0f) {
                particle.delay -= delta;
            } else {
                particle.x += particle.velocityX * delta;
                particle.y += particle.velocityY * delta;
                particle.size += particle.spin * delta;
                // spin is the size change per second. Reversing it when the size leaves 0 to
                // maxSize makes the size pulse. For example, size 7.9 with spin 5 and delta 0.04
                // becomes 8.1, which is above 8, so spin turns to −5 and the size falls from then
                // on.
                if (particle.size < 0.0f || particle.size > Particle.maxSize) {
                    particle.spin *= -1.0f;
                }
                // After more than one bounce, a growing particle is made to shrink, so its size
                // can fall below 1 and it can be removed.
                if (particle.bounceCount > 1 && particle.spin > 0.0f) {
                    particle.spin *= -1.0f;
                }
                // bounds is the 40 × 40 box set in emit. Leaving it on an axis reverses that
                // velocity component and counts one bounce.
                boolean validX = MathUtil.inRange(particle.x, particle.bounds.x, particle.bounds.x + particle.bounds.width);
                boolean validY = MathUtil.inRange(particle.y, particle.bounds.y, particle.bounds.y + particle.bounds.height);
                if (!validX || !validY) {
                    particle.velocityX *= validX ? 1.0f : -1.0f;
                    particle.velocityY *= validY ? 1.0f : -1.0f;
                    particle.bounceCount++;
                }
            }
            // With bounceLimit 1, removal needs at least two bounces and a size under 1. A
            // particle that never bounces stays active until emit recycles it at capacity.
            boolean shouldRemove = particle.bounceCount > Particle.bounceLimit && particle.size < 1.0f;
            if (shouldRemove) {
                this.count--;
                this.particlePool.free(particle);
                // remove unlinks the element last returned by next, so the loop can continue after
                // it. The ripple loop below relies on the same behavior.
                this.activeParticles.remove();
            }
        }
        this.activeDrops.iter();
        while (true) {
            Ripple ripple = this.activeDrops.next();
            if (ripple == null) {
                break;
            }
            // Shrinking speeds up each frame. With delta 0.016 and the starting speed of 50, size
            // drops by 0.8 and speed becomes 210; on the next frame size drops by 3.36 and speed
            // becomes 370. Once size is below 1, the ripple goes back to its pool.
            ripple.size = MathUtil.clamp(ripple.size - ripple.speed * delta, 0.0f, Ripple.shrinkLimit);
            ripple.speed += 10000.0f * delta;
            if (ripple.size < 1.0f) {
                this.activeDropCount--;
                this.dropPool.free(ripple);
                this.activeDrops.remove();
            }
        }
    }

    /**
     * Ripples are drawn first, so particles appear over them within the same batch.
     */
    public final void draw(Batch batch) {
        this.activeDrops.iter();
        while (true) {
            Ripple ripple = this.activeDrops.next();
            if (ripple == null) {
                break;
            }
            // A ripple's size is its full width, centered on its point. A particle's size is a
            // half-width, drawn as a square of 2 × size.
            batch.draw(ripple.texture, ripple.x - ripple.size / 2.0f, ripple.y - ripple.size / 2.0f, ripple.size, ripple.size);
        }
        this.activeParticles.iter();
        while (true) {
            Particle particle = this.activeParticles.next();
            if (particle == null) {
                break;
            }
            // Only particles whose delay has dropped below zero are drawn.
            if (particle.delay < 0.0f) {
                batch.draw(particle.texture, particle.x - particle.size, particle.y - particle.size, particle.size * 2.0f, particle.size * 2.0f);
            }
        }
    }

    public final void emit(TextureRegion texture, float x, float y, int burstCount) {
        // MathUtil.randomFrom(burstCount) is evaluated again on every test of the loop condition,
        // not once before the loop.
        for (int i = 0; i < MathUtil.randomFrom(burstCount); i++) {
            // At capacity, the head of the list goes back to the pool. Since add appends to the
            // end, the head is the earliest particle still linked. count drops here and rises
            // again just below, so it stays at capacity.
            if (this.count >= this.capacity) {
                this.activeParticles.iter();
                this.particlePool.free(this.activeParticles.next());
                this.activeParticles.remove();
                this.count--;
            }
            this.count++;
            // The particle's box is 40 × 40 and centered on (x, y). For x = 100 and y = 200, it
            // spans 80 to 120 and 180 to 220, and the start position is random inside it.
            float spawnSize = 20.0f;
            float boxSize = spawnSize * 2.0f;
            float originX = x - spawnSize;
            float originY = y - spawnSize;
            Particle particle = this.particlePool.obtain();
            this.activeParticles.add(particle);
            particle.texture = texture;
            particle.bounds.set(originX, originY, boxSize, boxSize);
            particle.spin = MathUtil.randomBetween(Particle.minSpin, Particle.maxSpin);
            particle.x = originX + MathUtil.randomFloat() * boxSize;
            particle.y = originY + MathUtil.randomFloat() * boxSize;
            particle.size = MathUtil.randomBetween(Particle.minSize, Particle.maxSize);
            float speed = MathUtil.randomBetween(Particle.minSpeed, Particle.maxSpeed);
            // The angle lies between 0 and π, so its sine is never negative and velocityY points
            // toward positive y or is 0. Speed lies between 20 and 70.
            float angle = MathUtil.randomBetween(0.0f, 3.1415927f);
            particle.velocityX = MathUtil.cosine(angle) * speed;
            particle.velocityY = speed * MathUtil.sine(angle);
            // Each new particle waits 0.1 s before it moves or is drawn.
            particle.delay = 0.1f;
        }
        // One ripple is added per emit call regardless of the burst size. At capacity the head of
        // the active ripples goes back to the pool, as with the particles above.
        if (this.activeDropCount >= this.dropCapacity) {
            this.activeDrops.iter();
            this.dropPool.free(this.activeDrops.next());
            this.activeDrops.remove();
            this.activeDropCount--;
        }
        this.activeDropCount++;
        Ripple drop = this.dropPool.obtain();
        this.activeDrops.add(drop);
        drop.texture = texture;
        drop.x = x;
        drop.y = y;
        // Every ripple starts at the shared Ripple.initialSize with speed 50, and update adds
        // 10000 to that speed per second.
        drop.size = Ripple.initialSize;
        drop.speed = 50.0f;
    }
}
