/*
 * Maps each base name to its folder-prefixed path once, then fetches that path from the shared
 * asset manager per call.
 */
package com.galtara.particle;

import com.badlogic.gdx.audio.Sound;
import com.galtara.bubbles.Assets;

import java.util.HashMap;
import java.util.Map;

// 按名字（不带扩展名的文件名）取已由资源管理器加载的音效。
public final class SoundBank {

	private final Map<String, String> paths = new HashMap<String, String>();

	public SoundBank(String folder, String[] files) {
		for (String file : files) {
			// For example, folder "sfx/" and "pop.ogg" map "pop" to "sfx/pop.ogg"; a later file
			// with the same base name replaces it.
			paths.put(file.substring(0, file.lastIndexOf('.')), folder + file);
		}
	}

	/** The sound must already be loaded (game.SoundEffects.preloadAll). */
	public Sound get(String name) {
		return Assets.assetManager.get(paths.get(name));
	}
}
