package com.galtara.particle;

import com.badlogic.gdx.math.Vector2;

// 泡泡模式的发射器：停在锚点上，朝拖动的目标瞄准，持有装填与排队的两个泡泡；
// 发射后两根弹簧把排队的泡泡送进装填槽、把新泡泡送进排队槽。
public abstract class Launcher {

	public static final float DAMPING = 0.9f;
	/**
	 * Seconds a spring takes to carry a bubble into its slot.
	 */
	private static final float SPRING_TIME = 0.2f;

	public float x;
	public float y;
	public float prevX;
	public float prevY;
	public float velX;
	public float velY;
	public final Vector2 anchor;
	public final Vector2 direction = new Vector2(0, -1);
	public float angularVelocity;
	public float swingSpeed;
	public boolean swinging;
	public int spread;
	public int radius;
	public GameObject loaded;
	public GameObject queued;
	public final Spring leftSpring;
	public final Spring rightSpring;
	private final Margins bubbleMargins;
	private float targetX;
	private float targetY;

	/**
	 * bubbleMargins place the loaded bubble and launcherMargins the queued one, both from the
	 * launcher's position.
	 */
	public Launcher(float x, float y, Margins bubbleMargins, Margins launcherMargins) {
		this.x = this.prevX = this.targetX = x;
		this.y = this.prevY = y;
		// One unit up from the launcher matches the initial direction (0, -1), so updateAim before
		// any drag keeps that aim.
		this.targetY = y - 1;
		this.anchor = new Vector2(x, y);
		this.bubbleMargins = bubbleMargins;
		// The loaded bubble moves from the queued slot to the loaded slot.
		this.leftSpring = new Spring(true, launcherMargins.left, launcherMargins.top,
				bubbleMargins.left, bubbleMargins.top);
		// The new queued bubble rises by launcherMargins.bottom into the queued slot.
		this.rightSpring = new Spring(false, launcherMargins.left,
				launcherMargins.top + launcherMargins.bottom, launcherMargins.left, launcherMargins.top);
	}

	public abstract GameObject nextBubble();

	/**
	 * The loaded bubble's slot, not the launcher's own position.
	 */
	public float getX() {
		return x + bubbleMargins.left;
	}

	public float getY() {
		return y + bubbleMargins.top;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Moves the launcher to y, and its rest point and aim target by as much, so a launcher held
	 * off its rest point (the tutorial's hand) stays off it and keeps its aim.
	 */
	public void moveToY(float y) {
		// Shifting anchor and target by the same dy keeps the offset from the rest point and the
		// aim.
		float dy = y - this.y;
		this.anchor.y += dy;
		this.targetY += dy;
		this.y = y;
	}

	/**
	 * The point the launcher aims at from now on.
	 */
	public void dragTo(float x, float y) {
		this.targetX = x;
		this.targetY = y;
	}

	public void updateAim() {
		float dx = targetX - x;
		float dy = targetY - y;
		// A target on the launcher itself keeps the last direction, since a zero vector has no
		// direction to normalise.
		if (dx != 0 || dy != 0) {
			direction.set(dx, dy).nor();
		}
	}

	/**
	 * Lifted above its rest point.
	 */
	public boolean isRaised() {
		// y grows downward, so a smaller y is above the rest point.
		return y < anchor.y;
	}

	/**
	 * A loaded bubble that has reached its slot.
	 */
	public boolean canFire() {
		// A bubble still sliding in cannot be fired.
		return loaded != null && leftSpring.isDone();
	}

	public void setLoaded(GameObject bubble) {
		loaded = bubble;
	}

	public void setQueued(GameObject bubble) {
		queued = bubble;
	}

	/**
	 * Carries the loaded (left) or queued (right) bubble from one slot offset to another; update
	 * leaves the bubble at the offset, and the caller adds the launcher's position.
	 */
	public final class Spring {
		private final boolean left;
		private final float fromX;
		private final float fromY;
		private final float toX;
		private final float toY;
		/**
		 * Starts finished, so a new spring counts as done and does not block canFire until
		 * restart.
		 */
		private float time = SPRING_TIME;

		Spring(boolean left, float fromX, float fromY, float toX, float toY) {
			this.left = left;
			this.fromX = fromX;
			this.fromY = fromY;
			this.toX = toX;
			this.toY = toY;
		}

		public void restart() {
			time = 0;
		}

		public boolean isDone() {
			return time >= SPRING_TIME;
		}

		public void update(float delta) {
			// Clamped, so t never passes 1 and the bubble stops exactly at the target offset.
			time = Math.min(time + delta, SPRING_TIME);
			// Read on every update, so whichever bubble is in the slot at that moment is the one
			// moved.
			GameObject bubble = left ? loaded : queued;
			if (bubble != null) {
				// eases out: fast at first, slowing into the slot
				float t = 1 - (1 - time / SPRING_TIME) * (1 - time / SPRING_TIME);
				// At half the time t = 0.75: a move from 0 to 40 puts the bubble at 30.
				bubble.posX = fromX + (toX - fromX) * t;
				bubble.posY = fromY + (toY - fromY) * t;
			}
		}
	}
}
