/*
 * Holds one shared set of effect pools and a drop emitter, created on the first getInstance call.
 * Each pool is given a number and overrides newItem to build its element type; some element types
 * differ from the pool names, for example debrisPool builds Shard and shockPool builds Debris. The
 * constructor configures the drop emitter, which spawns FallingDrop items from dropPool and
 * initialises each one in onSpawn.
 */
package com.galtara.effects;

import com.galtara.bubbles.ParticleSystem;
import com.galtara.particle.Particle;
import com.galtara.particle.pool.Movable;
import com.galtara.particle.pool.ParticleEmitter;
import com.galtara.particle.pool.ParticlePool;
import com.galtara.util.MathUtil;

public final class EffectPools {

    private static EffectPools instance;
    public Glow glow;
    public ParticleSystem layer;
    public FadingParticle.ParticleListener particleInit = new FadingParticle.ParticleListener() {
        @Override
        public final void onUpdate(FadingParticle particle) {
            // Alpha and scale share one value derived from age, clamped to at most 0.8: age 0
            // gives 0.6, age 0.15 gives 0.7, and from age 0.3 on it stays at 0.8.
            particle.alpha = particle.scale =
                    MathUtil.clamp(particle.age * 0.19999999F / 0.3F + 0.6F, 0.00f, 0.8f);
        }
    };
    /**
     * This pool is given 400 and creates TimedEffect objects.
     */
    public ParticlePool<TimedEffect> sparkPool = new ParticlePool(400) {
        @Override
        protected final Movable newItem() {
            return new TimedEffect();
        }
    };
    public ParticlePool<AnimationWatcher> ringPool = new ParticlePool(10) {
        @Override
        protected final Movable newItem() {
            return new AnimationWatcher();
        }
    };
    public ParticlePool<FallingDrop> dropPool = new ParticlePool(300) {
        @Override
        protected final Movable newItem() {
            return new FallingDrop();
        }
    };
    public ParticlePool<ShockRing> shardPool = new ParticlePool(400) {
        @Override
        protected final Movable newItem() {
            return new ShockRing();
        }
    };
    public ParticlePool<FadeOutActor> flashPool = new ParticlePool(10) {
        @Override
        protected final Movable newItem() {
            return new FadeOutActor();
        }
    };
    public ParticlePool<FadingParticle> particlePool = new ParticlePool(30) {
        @Override
        protected final Movable newItem() {
            return new FadingParticle();
        }
    };
    public ParticlePool<FadingParticle> bigParticlePool = new ParticlePool(100) {
        @Override
        protected final Movable newItem() {
            return new FadingParticle();
        }
    };
    public ParticlePool<Shard> debrisPool = new ParticlePool(30) {
        @Override
        protected final Movable newItem() {
            return new Shard();
        }
    };
    public ParticlePool<Debris> shockPool = new ParticlePool(2) {
        @Override
        protected final Movable newItem() {
            return new Debris();
        }
    };
    /**
     * The emitter draws from dropPool, which is why onSpawn can cast each spawned particle to
     * FallingDrop.
     */
    public ParticleEmitter<FallingDrop> dropConfig = new ParticleEmitter(dropPool) {
        @Override
        public final void onSpawn(Particle particle) {
            FallingDrop drop = (FallingDrop) particle;

            // A drop reports finished once its 4.5 second countdown drops below zero; radius is
            // drawn between 5 and 10 and drift between 0 and 20.
            drop.timeLeft = 4.5f;
            drop.radius = MathUtil.randomBetween(5, 10);
            drop.drift = MathUtil.randomBetween(0, 20);
        }
    };

    private EffectPools() {
        // The drop emitter is set to rate 60 for duration 1.0, with speeds from 6 to 15 and x from
        // 240 to 700.
        dropConfig.rate = 60.0f;
        dropConfig.duration = 1.0f;

        dropConfig.minSpeed = 6.0f;
        dropConfig.maxSpeed = 15.0f;

        dropConfig.minX = 240.0f;
        dropConfig.maxX = 700.0f;
        layer = new ParticleSystem(null, 200);
    }

    public static EffectPools getInstance() {
        // Created on the first call; every later call returns that same object.
        if (instance == null)
            instance = new EffectPools();
        return instance;
    }
}
