/*
 * Plays game sound effects from a SoundBank built on first use over the files in soundFiles under
 * the "sounds/" folder. preloadAll queues the same paths in a libGDX AssetManager. Every play
 * method returns early when GamePrefs reports sound off. The pop and buzz helpers choose a variant
 * by an index from MathUtil.randomInt, and playPop also raises the pitch on rapid repeats.
 */
package com.galtara.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.galtara.bubbles.GamePrefs;
import com.galtara.particle.SoundBank;
import com.galtara.util.MathUtil;

public final class SoundEffects {
    private static float pitch = 1f;
    private static long lastPlayTime;
    private static SoundBank bank;

    public static final String[] soundFiles = new String[]{
            "bub_pop (1).wav",
            "bub_pop (6).wav",
            "bub_pop (11).wav",
            "bub_park.wav",
            "cannon_pop.wav",
            "swap.mp3",
            "bomb_boom.mp3",
            "electric.mp3",
            "mold_laugh.mp3",
            "mold_stick.mp3",
            "vent_shred.mp3",
            "foam.mp3",

            "bzzt1.mp3",
            "bzzt2.mp3",
            "bzzt3.mp3"
    };

    /**
     * These bank keys drop the file extension that the matching soundFiles entries carry.
     */
    private static final String[] popSounds = {
            "bub_pop (1)",
            "bub_pop (6)",
            "bub_pop (11)"
    };

    private static final String[] bzztSounds = {
            "bzzt1",
            "bzzt2",
            "bzzt3"
    };

    public static void playPop() {
        if (!GamePrefs.isSoundOn())
            return;
        // A gap of more than 500 ms resets the pitch, so only a quick chain of pops climbs. Each
        // pop adds 0.02, so the tenth pop in a fast chain plays at 1.18, and the clamp holds the
        // played pitch at 2 after 50 steps.
        if (System.currentTimeMillis() - lastPlayTime > 500) {
            pitch = 1f;
        }

        if (pitch > 2f)
            pitch = 2f;

        lastPlayTime = System.currentTimeMillis();
        Sound sound = getBank().get(popSounds[MathUtil.randomInt(popSounds.length - 1)]);
        // setPitch targets the instance id returned by play, so only this playback is shifted.
        sound.setPitch(sound.play(), pitch);
        pitch += 0.02f;
    }

    /**
     * Registers every game sound file with the asset manager.
     */
    public static void preloadAll(AssetManager assetManager) {
        for (int i = 0; i < soundFiles.length; i++) {
            assetManager.load("sounds/" + soundFiles[i], com.badlogic.gdx.audio.Sound.class);
        }
    }

    public static void play(String sound) {
        if (!GamePrefs.isSoundOn())
            return;
        getBank().get(sound).play();
    }

    public static void playBzzt() {
        if (!GamePrefs.isSoundOn())
            return;
        Sound sound = getBank().get(bzztSounds[MathUtil.randomInt(bzztSounds.length - 1)]);
        sound.setPitch(sound.play(), MathUtil.randomBetween(0.8f, 1.2f));
    }

    /**
     * Created on first play from the same folder prefix and file list that preloadAll queues.
     */
    private static SoundBank getBank() {
        if (bank == null) {
            bank = new SoundBank("sounds/", soundFiles);
        }
        return bank;
    }
}
