/*
 * Samples pointer 0 once per update call and converts its position into the target actor's local
 * coordinates. It also keeps the previous down flag so that isPressed and isReleased each report
 * an edge for exactly one frame. reset discards both flags, for example after a screen change.
 */
package com.galtara.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

// 轻量触屏状态追踪：记录本帧/上一帧按下状态与位置，提供 isPressed/isReleased 边沿判定。
public final class TouchState {

	public Vector2 position = new Vector2();

	public boolean down;

	public boolean wasDown;

	// 为 false 时忽略当前触点，直到手指抬起（例如按下“下一关”按钮的那一下）。
	public boolean enabled = true;

	public Actor target;

	public TouchState(Actor target) {
		this.target = target;
	}

	// 清空按下状态并刷新触点坐标。
	public final void reset() {
		this.down = false;
		this.wasDown = false;
		this.position.set(Gdx.input.getX(), Gdx.input.getY());
		this.target.stageToLocalCoordinates(position);
	}

	// 刷新：存下上一帧状态并读取当前触屏坐标。
	public final void update() {
		this.position.set(Gdx.input.getX(), Gdx.input.getY());
		this.target.stageToLocalCoordinates(this.position);
		this.wasDown = this.down;
		this.down = Gdx.input.isTouched(0);
		// While disabled, down is forced false. enabled turns back on in the first frame the
		// finger is up, so a touch that began while disabled never produces isPressed.
		if (!this.enabled) {
			this.enabled = !this.down;
			this.down = false;
		}
	}

	public final boolean isPressed() {
		return this.down && !this.wasDown;
	}

	public final boolean isReleased() {
		return this.wasDown && !this.down;
	}

}
