/*
 * Base bubble that wraps a BubbleType, gives the GameObject a fresh ColorComponent and drives a
 * looping idle animation looked up in AnimationCache. Each update runs the GameObject update and
 * then advances the animator. draw centres the current frame, shifted by its atlas offset, on the
 * position. GameObject hit and destroy callbacks are cast to Bubble and passed to the overridable
 * onBubbleHit and onBubblePopped hooks, and pop only marks the bubble removed.
 */
package com.galtara.game.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.game.SoundEffects;
import com.galtara.particle.ColorComponent;
import com.galtara.particle.GameObject;
import com.galtara.particle.animation.AnimationCache;
import com.galtara.particle.animation.AnimationState;
import com.galtara.util.MathUtil;

public class Bubble extends GameObject {

    protected BubbleType type;
    protected AnimationState animator;

    /**
     * Every bubble starts with its looping idle animation ("bubbles/&lt;type&gt;_bub_idle").
     */
    public Bubble(BubbleType type) {
        this.type = type;
        colorComponent = new ColorComponent();
        animator = new AnimationState();
        Animation.PlayMode playMode = Animation.PlayMode.LOOP;
        animator.animation = loadAnimation(type, "idle", 10f, playMode);
    }

    public static Animation loadAnimation(BubbleType type, String name) {
        return loadAnimation(type, name, 0f, Animation.PlayMode.NORMAL);
    }

    public static Animation loadAnimation(BubbleType type, String name, float rate, Animation.PlayMode playMode) {

        // The key is the lower-cased enum name, so RED_DUCK with "idle" gives
        // "bubbles/red_duck_bub_idle".
        return AnimationCache.get("bubbles/" + type.toString().toLowerCase() + "_bub_" + name, rate, playMode);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float size) {
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion frame = animator.getCurrentFrame();

        float midX = posX + frame.offsetX;
        float midY = posY + frame.offsetY;
        spriteBatch.draw(frame, midX - size * 0.5f, midY - size * 0.5f, size, size);

    }

    @Override
    public final void onHit(GameObject obj) {
        // The cast throws ClassCastException if the other object is not a Bubble.
        onBubbleHit((Bubble) obj);
    }

    public void onBubbleHit(Bubble bubble) {

    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        animator.advance(deltaTime);
    }

    @Override
    public void pop() {
        removed = true;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public final void onDestroyed(GameObject obj) {
        onBubblePopped((Bubble) obj);
    }

    public void onBubblePopped(Bubble bubble) {

    }

    @Override
    public void reset() {
        maxSpeed = 800f;
        // Sets the speed cap to 800 and draws velY from 60 to 120. velX is left for subclasses
        // such as FastBubble and ColorBubble to set.
        velY = MathUtil.randomBetween(60, 120);
    }

    @Override
    public final int getTypeIndex() {
        // The index follows enum declaration order, and fromIndex reverses it, so reordering
        // BubbleType changes every stored index.
        return type.ordinal();
    }

    @Override
    public final void playPopSound() {
        // Final, so every subclass plays the same "bub_park" sound.
        SoundEffects.play("bub_park");
    }

    public enum BubbleType {
        RED, GREEN, BLUE, MAGENTA, CYAN, YELLOW,
        RED_DUCK, GREEN_DUCK, BLUE_DUCK, MAGENTA_DUCK, CYAN_DUCK, YELLOW_DUCK,
        AIR, SPONGE, VENT, SOAP, FOAM, MAGIC, MOLD, RAINBOW, RAINBOW_BOOST, MINE,
        ROW_CLEARING, GRAVITY, RANDOM, RED_PLUS, GREEN_PLUS, BLUE_PLUS, CYAN_PLUS, MAGENTA_PLUS, YELLOW_PLUS;

        /**
         * A cached copy, because values() allocates a new array on each call. An index outside 0
         * to 30 throws ArrayIndexOutOfBoundsException.
         */
        private static final BubbleType[] values = BubbleType.values();

        public static BubbleType fromIndex(int index) {
            return values[index];
        }
    }

}
