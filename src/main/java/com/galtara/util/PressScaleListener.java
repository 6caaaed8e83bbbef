/*
 * Gives an Image press feedback from Scene2D touch events. touchDown shrinks and tints the image,
 * and touchUp restores scale 1 and white.
 */
package com.galtara.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

// 给控件添加按下/抬起反馈：按下时缩小到 0.9 倍并把颜色的红色分量降到 0.95，抬起时还原。
public final class PressScaleListener extends InputListener {

	final com.badlogic.gdx.scenes.scene2d.ui.Image target;

	public PressScaleListener(com.badlogic.gdx.scenes.scene2d.ui.Image target) {
		this.target = target;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		target.setScale(0.9f);
		target.setColor(0.95f, 1f, 1f, 1f);
		// Returning true claims the touch. Scene2D then sends the matching touchUp here, and
		// without it the image would stay shrunk.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		target.setScale(1f);
		target.setColor(1f, 1f, 1f, 1f);
	}

}
