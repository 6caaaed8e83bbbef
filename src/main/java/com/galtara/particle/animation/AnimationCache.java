/*
 * Caches sprite animations in a lazily created singleton map, keyed by region name, frame rate and
 * play mode. Each distinct combination is built from the shared atlas only on its first request.
 */
package com.galtara.particle.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;

import java.util.HashMap;
import java.util.Map;

// 单例缓存：相同区域名/帧率/播放模式的动画只创建一次，首次请求时懒加载。
public final class AnimationCache {

	private static AnimationCache instance;
	private Map<String, Animation> animations = null;

	private AnimationCache() {
		animations = new HashMap<String, Animation>();
	}

	public static Animation get(String regionName, float stepInSec, PlayMode mode) {
		if (instance == null) {
			instance = new AnimationCache();
		}
		// Example key: region "r", 0.1 and LOOP give "r_0.1_LOOP". A float that prints differently
		// produces a separate cache entry.
		String key = regionName + "_" + stepInSec + "_" + mode;
		Animation anim = instance.animations.get(key);
		if (anim == null) {
			anim = createAnimation(regionName, stepInSec, mode);
			instance.animations.put(key, anim);
		}
		return anim;
	}

	private static Animation createAnimation(String regionName, float stepInSec, PlayMode mode) {
		TextureAtlas atlas = Assets.atlas;
		Array<AtlasRegion> frames = new Array<>();

		// Frames are copied in the order they appear in b_3 for every region whose name matches.
		// Assets.atlas must already be loaded when a key is first missed.
		for (int i = 0; i < atlas.b_3.size; i++) {
			AtlasRegion region = atlas.b_3.get(i);
			if (region.name.equals(regionName))
				frames.add(new AtlasRegion(region));
		}
		if (frames.size <= 0) {
			// Nothing is cached on failure, so a later call with the same key tries again.
			throw new RuntimeException("Animation " + regionName + " doesn't exist!");
		}

		// Each frame lasts 1 / stepInSec seconds. For example, 20 gives 0.05 s per frame.
		return new Animation<>(1 / stepInSec, frames, mode);
	}

}
