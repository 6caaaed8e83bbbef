package com.galtara.util;

import com.badlogic.gdx.scenes.scene2d.Actor;

// Scene2D 演员的布局辅助方法。
public class ActorUtil {

	// 把 actor 的包围盒中心放到 (centerX, centerY)，并把原点设为中心，
	// 使缩放与旋转以中心为锚点。
	public static void placeCentered(Actor actor, float centerX, float centerY) {
		// Position and origin are both computed from the actor's current size, so the size must be
		// set before this call.
		actor.setPosition(centerX - actor.getWidth() / 2f, centerY - actor.getHeight() / 2f);
		actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
	}

}
