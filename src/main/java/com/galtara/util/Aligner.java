/*
 * Wraps one Actor and positions it with chained calls. Each method sets x or y from the wrapped
 * actor's size and, where given, the reference actor's position and size. It then returns this, so
 * horizontal and vertical placements compose, and addTo can finish the chain.
 */
package com.galtara.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

// 针对 libGDX Scene2D 的 Actor 对齐工具：链式调用表达居中、左对齐、上下边缘对齐等贴合关系。
public final class Aligner {

	public Actor actor;

	public static Aligner of(Actor actor) {
		Aligner align = new Aligner();
		align.actor = actor;
		return align;
	}

	private Aligner centerX(float centerX) {
		// Example: width 40 and centerX 100 give x = 80.
		actor.setX(centerX - actor.getWidth() / 2);
		return this;
	}

	/** 水平中心置于 x=240，垂直中心置于 posY */
	public final Aligner centerOnScreen(float posY) {
		// The horizontal centre is fixed at 240 regardless of the actual stage width.
		return this.centerX(240).centerY(posY);
	}

	/** 使中心与 other 的中心对齐 */
	public final Aligner centerOn(Actor other) {
		return centerXOn(other).centerY(other.y + other.getHeight() / 2);
	}

	private Aligner centerY(float centerY) {
		actor.setY(centerY - actor.getHeight() / 2);
		return this;
	}

	public final Aligner setX(float posX) {
		// This moves the actor right by posX from its current x. Calling it twice shifts it twice.
		actor.moveBy(posX, 0);
		return this;
	}

	public final Aligner addTo(Group parent) {
		parent.addActor(actor);
		return this;
	}

	/** 水平中心与 other 的中心对齐 */
	public final Aligner centerXOn(Actor other) {
		return centerX(other.x + other.getWidth() / 2);
	}

	/** 左侧与 other 的左边缘对齐 */
	public final Aligner alignLeftOf(Actor other, float padX) {
		actor.setX(other.x + padX);
		return this;
	}

	/** 底部与 other 的底部边缘对齐，padY 为间距（正值向上） */
	public final Aligner alignBottomOf(Actor other, float padY) {
		actor.setY(other.y + padY);
		return this;
	}

	/** 顶部与 other 的顶部边缘对齐，padY 为间距（正值向下） */
	public final Aligner alignTopOf(Actor other, float padY) {
		// Example: other y 100, other height 50, actor height 20 and padY 5 give y = 125, so the
		// actor's top sits 5 below other's top.
		actor.setY(other.y + other.getHeight() - actor.getHeight() - padY);
		return this;
	}

}
