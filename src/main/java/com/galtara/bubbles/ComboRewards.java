/*
 * Plays game sound effects loaded through the shared asset manager and keyed by asset path. Every
 * method that plays something does nothing when the sound preference is off. The pop and bonus
 * paths are built once in the static block as numbered file names.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.audio.Sound;
import com.galtara.util.MathUtil;

public final class ComboRewards {
    public ComboRewards() {
    }

    public static float volume = 0.1f;

    private static boolean muted;

    public static long playSound(String path) {
        // Returns the id of the playing instance, or -1 when sound is off.
        return GamePrefs.isSoundOn() ? getSound(path).play() : -1;
    }

    public static void playButtonPress() {
        playSound("sounds/button_press.wav");
    }

    public static void playButtonBack() {
        playSound("sounds/button_back.wav");
    }

    public static final String[] popSounds;
    public static final String[] bonusSounds;

    static {
        // Builds the paths "sounds/bub_pop (1).wav" through "sounds/bub_pop (17).wav"; the bonus
        // loop does the same for 13 .ogg files.
        popSounds = new String[17];
        for (int i = 0; i < popSounds.length; i++) {
            popSounds[i] = "sounds/bub_pop (" + (i + 1) + ").wav";
        }
        bonusSounds = new String[13];
        for (int i = 0; i < bonusSounds.length; i++) {
            bonusSounds[i] = "sounds/bonus (" + (i + 1) + ").ogg";
        }
    }

    public static void setRandomPopVolume(float soundVolume) {
        if (!GamePrefs.isSoundOn())
            return;

        int index = MathUtil.randomInt(popSounds.length - 1);
        Sound pop = getSound(popSounds[index]);
        // Plays a randomly picked pop and sets the argument as the pitch of that playing instance.
        pop.setPitch(pop.play(), soundVolume);
    }

    public static void playBonus(int index) {
        // An index past the end reuses the last bonus sound, e.g. 20 plays index 12.
        if (index > bonusSounds.length - 1) {
            index = bonusSounds.length - 1;
        }

        playSound(bonusSounds[index]);
    }

    public static void setVolume(String id, float volume) {
        if (!GamePrefs.isSoundOn())
            return;

        Sound sound = getSound(id);
        // Plays the sound and applies the argument as the pitch of that instance.
        sound.setPitch(sound.play(), volume);
    }

    /**
     * Assets.assetManager.get throws when the asset has not been loaded yet.
     */
    private static Sound getSound(String id) {
        return Assets.assetManager.get(id);
    }
}
