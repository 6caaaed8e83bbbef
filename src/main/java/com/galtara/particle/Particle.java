/*
 * Holds one particle's position, radius, velocity and acceleration. update advances them by
 * integration each frame, and other methods keep the particle inside, or test it against,
 * rectangular bounds. Pool.Poolable lets a libGDX Pool recycle instances through reset. Movable
 * lets ParticlePool drive update, isFinished and isOutside. The setters return this so an emitter
 * can chain setPosition and setDirection.
 */
package com.galtara.particle;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.galtara.particle.pool.Movable;
import com.galtara.util.MathUtil;

// 单个粒子的基础状态：位置、半径、速度与加速度，并实现物理更新与边界处理。
// 对象由对象池管理，通过 reset 复位以便复用。
public class Particle implements Pool.Poolable, Movable {

	public float posX;
	public float posY;
	public float radius;
	public float velX;
	public float velY;
	public float accelX;
	public float accelY;

	/**
	 * Pooled instances start from reset, so a new particle and a recycled one begin with the same
	 * zeroed position, radius, velocity and acceleration.
	 */
	public Particle() {
		reset();
	}

	private Particle(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
		this.radius = 0;
		this.velX = 0;
		this.velY = 0;
		this.accelX = 0;
		this.accelY = 0;
	}

	/**
	 * The byte argument only selects this public overload and its value is ignored. Construction
	 * is passed to the private constructor, which sets only the position.
	 */
	public Particle(float posX, float posY, byte unused) {
		this(posX, posY);
	}

	@Override
	public void reset() {
		posX = 0;
		posY = 0;
		radius = 0;
		velX = 0;
		velY = 0;
		accelX = 0;
		accelY = 0;
	}

	public final Particle setPosition(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
		return this;
	}

	@Override
	public boolean isFinished() {
		// A plain particle never expires by itself. Unless a subclass overrides this, ParticlePool
		// recycles it only once it leaves the padded screen bounds.
		return false;
	}

	// 碰到边界就反弹（位置夹回边界内、对应速度取反），返回是否发生了反弹。
	public final boolean bounceInBounds(float left, float bottom, float right, float top, float padding) {
		boolean bounced = false;
		// The clamp keeps the particle's edge, not its centre, inside. Example: radius 5, padding
		// 2 and left 0 give a bound of 7, so posX 3 becomes 7 and velX flips sign. X and Y are
		// checked separately, so a corner hit flips both.
		float bound = radius + padding;
		if (posX < left + bound) {
			posX = left + bound;
			velX *= -1;
			bounced = true;
		} else if (posX > right - bound) {
			posX = right - bound;
			velX *= -1;
			bounced = true;
		}
		if (posY < bottom + bound) {
			posY = bottom + bound;
			velY *= -1;
			bounced = true;
		} else if (posY > top - bound) {
			posY = top - bound;
			velY *= -1;
			bounced = true;
		}
		return bounced;
	}

	@Override
	public boolean isOutside(Rectangle rect, float padding) {
		float left = rect.x;
		float bottom = rect.y;
		float right = rect.x + rect.width;
		float top = rect.y + rect.height;
		float inset = radius + padding;
		return posX < left + inset || posX > right - inset || posY < bottom + inset || posY > top - inset;
	}

	@Override
	public void update(float deltaTime) {
		// Velocity is updated first, so the position step already uses the new velocity.
		velX += accelX * deltaTime;
		velY += accelY * deltaTime;
		posX += velX * deltaTime;
		posY += velY * deltaTime;
	}

	/**
	 * Points the velocity along the angle in degrees with unit speed; an emitter scales it
	 * afterwards.
	 */
	public final Particle setDirection(float angle) {
		// The angle is converted from degrees to radians. For example, 90 gives a velocity of
		// about (0, 1).
		float rad = angle * (float) Math.PI / 180f;
		velX = MathUtil.cosine(rad);
		velY = MathUtil.sine(rad);
		return this;
	}

	public Particle setVelocityY(float velocityY) {
		this.velX = 0;
		this.velY = velocityY;
		return this;
	}

}
