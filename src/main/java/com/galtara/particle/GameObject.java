package com.galtara.particle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

// 泡泡模式的游戏对象：在粒子的位置与速度上加颜色、质量和下落/移除/替换状态；子类负责绘制与被击中、弹出时的反应。
public abstract class GameObject extends Particle {

	/**
	 * How strongly settle and pull steer a bubble; dividing by mass makes heavy bubbles respond
	 * slower.
	 */
	private static final float PULL = 2.0f;

	public ColorComponent colorComponent;
	/**
	 * The object that takes this one's place, set by replaceWith; BubbleLevel swaps it in on its
	 * next frame.
	 */
	public GameObject copy;
	public boolean detached;
	public boolean reattach;
	public boolean falling;
	public boolean removed;
	public boolean keepAlive;
	public int mass;
	public float maxSpeed;

	public ColorComponent getColorComponent() {
		return colorComponent;
	}

	public abstract void draw(SpriteBatch spriteBatch, float size);

	public abstract int getTypeIndex();

	public void pop() {
		removed = true;
	}

	public void onHit(GameObject obj) {
	}

	public void onDestroyed(GameObject obj) {
	}

	public void onIdle() {
	}

	public void playPopSound() {
	}

	public boolean canPop() {
		return true;
	}

	public void replaceWith(GameObject other) {
		copy = other;
		// Marks this object detached until the swap happens.
		detached = true;
	}

	public void stop() {
		velX = 0;
		velY = 0;
	}

	/**
	 * Scales the velocity; 0 holds the object still.
	 */
	public void freeze(float factor) {
		// A factor above 1 speeds the object up.
		velX *= factor;
		velY *= factor;
	}

	/**
	 * A landed object is fixed in place only while it is inside the given bounds.
	 */
	public boolean solidify(Rectangle bounds, float padding) {
		// Anything outside the padded bounds stays loose.
		return !isOutside(bounds, padding);
	}

	/**
	 * Speeds this object toward the other one, in proportion to their distance.
	 */
	public void pull(GameObject other) {
		// Mass below 1 counts as 1; mass 4 gives a weight of 0.5.
		float weight = PULL / Math.max(mass, 1);
		velX += (other.posX - posX) * weight;
		velY += (other.posY - posY) * weight;
	}

	/**
	 * Pushes two overlapping objects apart until their centres are two radii away; a gets share
	 * of the correction and b the rest, so a share of 0 leaves a where it is.
	 */
	public static void collide(GameObject a, GameObject b, float radius, float share) {
		float dx = b.posX - a.posX;
		float dy = b.posY - a.posY;
		float dist = (float) Math.sqrt(dx * dx + dy * dy);
		float overlap = radius * 2 - dist;
		// Objects that are not touching, or that sit exactly on top of each other with no
		// direction to push, are left alone.
		if (overlap <= 0 || dist == 0) {
			return;
		}
		// E.g. radius 10 and distance 15 give overlap 5; share 0.5 moves each by 2.5.
		float nx = dx / dist * overlap;
		float ny = dy / dist * overlap;
		a.posX -= nx * share;
		a.posY -= ny * share;
		b.posX += nx * (1 - share);
		b.posY += ny * (1 - share);
	}
}
