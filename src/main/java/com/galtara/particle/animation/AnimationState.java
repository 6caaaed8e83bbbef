/*
 * Tracks playback time for one sprite Animation. advance accumulates scaled time, and
 * getCurrentFrame asks the animation for the frame at that time, using the animation's own play
 * mode.
 */
package com.galtara.particle.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

// 把精灵动画封装为可更新状态：维护播放速度、播放开关与已播放时长，并按时长取当前帧。
public final class AnimationState {

	public Animation animation;
	public float stateTime;
	private float speed = 1;
	private boolean playing = true;

	public final AtlasRegion getCurrentFrame() {
		if (animation == null) {
			return null;
		}
		return (AtlasRegion) animation.getKeyFrame(stateTime);
	}

	public final void advance(float deltaTime) {
		if (animation != null && playing) {
			// Time grows only while playing and an animation is set. The speed factor lets one
			// animation run faster or slower per state.
			this.stateTime += deltaTime * speed;
		}
	}

}
