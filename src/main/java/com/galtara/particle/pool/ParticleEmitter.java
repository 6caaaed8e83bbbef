package com.galtara.particle.pool;

import com.galtara.particle.Particle;
import com.galtara.util.MathUtil;

// 粒子发射器：按速率从粒子池取出粒子，给定发射方向与速度后交给 onSpawn 做各自的初始化。
public abstract class ParticleEmitter<T extends Movable> {
	public ParticlePool<T> pool;
	public float rate;
	public float duration;
	public float minSpeed;
	public float maxSpeed;
	public float minX;
	public float maxX;
	public float minAngle;
	public float maxAngle;
	public float y;
	/**
	 * Fractional particles carried over between frames, so a rate of 60 gives 60 particles a
	 * second at any frame rate.
	 */
	public float accumulator;

	public ParticleEmitter(ParticlePool<T> pool) {
		this.pool = pool;
	}

	/**
	 * The particle already points in its direction (a unit velocity); this gives it a speed between
	 * minSpeed and maxSpeed before onSpawn runs.
	 */
	public final void emit(Particle particle) {
		// The speed is drawn from minSpeed to maxSpeed for every particle.
		float speed = MathUtil.randomBetween(minSpeed, maxSpeed);
		// Only a unit vector gives the intended speed: (0.6, 0.8) with speed 5 becomes (3, 4).
		particle.velX *= speed;
		particle.velY *= speed;
		// onSpawn runs after the scaling, so it sees and may override the final velocity.
		onSpawn(particle);
	}

	public abstract void onSpawn(Particle particle);
}
