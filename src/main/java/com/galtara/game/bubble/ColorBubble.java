/*
 * A plain coloured bubble that draws a static sprite from Assets.colorRegions instead of its
 * animation. The constructor sets the colour component from the type. fadeLevel and foamLevel
 * count up each update, and once triggerPop or triggerFoam sets one of them to 0, draw overlays a
 * rainbow fade-out or a foam-disperse animation until that level passes its limit. pop and stick
 * slow the bubble and set popping. Once popCountdown drops below zero, update marks the bubble
 * removed, plays a pop sound and emits the sprite as a particle burst.
 */
package com.galtara.game.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.game.SoundEffects;
import com.galtara.effects.EffectPools;
import com.galtara.particle.BubbleColor;
import com.galtara.particle.animation.AnimationCache;
import com.galtara.particle.pool.ObjectPool;
import com.galtara.util.MathUtil;

public final class ColorBubble extends Bubble {

    /**
     * Seconds since triggerPop. It starts at 100 so no fade overlay shows until triggered, and the
     * overlay is drawn only while the value is below 0.5.
     */
    protected float fadeLevel = 100f;
    /**
     * Decremented only while popping. Because it starts at 0, the first update after pop or stick
     * with a positive delta makes it negative and removes the bubble.
     */
    protected float popCountdown = 0f;
    protected boolean popping;
    protected static ObjectPool sharedPool = new ObjectPool();
    protected TextureRegion sprite;
    /**
     * Works like fadeLevel, but for the foam overlay, which is drawn while the value is below 0.7.
     */
    protected float foamLevel = 100;

    protected boolean sticky;
    public boolean autoPop;

    public ColorBubble(BubbleType type) {
        super(type);
        // Only the six plain colour types set a colour here; other types keep the colour the
        // component was created with.
        switch (type) {
            case RED:
                getColorComponent().setColor(BubbleColor.RED);
                break;
            case GREEN:
                getColorComponent().setColor(BubbleColor.GREEN);
                break;
            case BLUE:
                getColorComponent().setColor(BubbleColor.BLUE);
                break;
            case CYAN:
                getColorComponent().setColor(BubbleColor.CYAN);
                break;
            case MAGENTA:
                getColorComponent().setColor(BubbleColor.MAGENTA);
                break;
            case YELLOW:
                getColorComponent().setColor(BubbleColor.YELLOW);
                break;
        }

        // colorRegions follows BubbleTypes.BubbleColor's order, so the region is found by the colour's name.
        sprite = Assets.colorRegions[BubbleTypes.BubbleColor.valueOf(type.name()).ordinal()];
    }

    public ColorBubble(BubbleColor color) {
        this(toBubbleType(color));
    }

    /**
     * Maps each of the six colours to its plain type and returns null for any other colour, such
     * as NONE.
     */
    public static BubbleType toBubbleType(BubbleColor color) {
        switch (color) {
            case RED:
                return BubbleType.RED;
            case GREEN:
                return BubbleType.GREEN;
            case BLUE:
                return BubbleType.BLUE;
            case CYAN:
                return BubbleType.CYAN;
            case MAGENTA:
                return BubbleType.MAGENTA;
            case YELLOW:
                return BubbleType.YELLOW;
        }
        return null;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float size) {
        float midX = posX;
        float midY = posY;
        spriteBatch.draw(sprite, midX - size * 0.5f, midY - size * 0.5f, size, size);

        // fadeLevel is passed straight to getKeyFrame as the animation time, so the overlay plays
        // forward as the level rises from 0 to 0.5. It is drawn at 95% of the bubble size.
        if (fadeLevel < 0.5f) {
            float fadeSize = size * 0.95F;
            Animation animation = loadAnimation(BubbleType.RAINBOW, "fade_out", 20f, Animation.PlayMode.NORMAL);
            com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion frame = (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) animation.getKeyFrame(fadeLevel);
            spriteBatch.draw(frame, (posX + frame.offsetX) - fadeSize * 0.5f, (posY + frame.offsetY) - fadeSize * 0.5f, fadeSize, fadeSize);
        }

        // Works like the fade overlay, but uses foamLevel from 0 to 0.7 and draws at 110% of the
        // bubble size.
        if (foamLevel < 0.7f) {
            float foamSize = size * 1.1F;
            Animation animation = AnimationCache.get("bubbles/foam_disperse", 20f, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL);
            com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion frame = (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) animation.getKeyFrame(foamLevel);
            spriteBatch.draw(frame, (posX + frame.offsetX) - foamSize * 0.5f, (posY + frame.offsetY) - foamSize * 0.5f, foamSize, foamSize);
        }
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        animator.advance(deltaTime);
        fadeLevel += deltaTime;
        foamLevel += deltaTime;

        if (popping) {
            popCountdown -= deltaTime;
        }

        if (popCountdown < 0) {
            removed = true;
            SoundEffects.playPop();
            EffectPools.getInstance().layer.emit(sprite, posX, posY, 1);
        }

        // Once velY exceeds 600, pop cuts it to a tenth, so 650 becomes 65 and the countdown
        // starts.
        if (autoPop && velY > 600) {
            pop();
        }

    }


    @Override
    public void pop() {
        popping = true;
        velX *= 0.1f;
        velY *= 0.1f;
    }

    @Override
    public void reset() {
        // Clears any pending pop. velX is set after super.reset to a magnitude from 20 to 40,
        // multiplied by MathUtil.randomSign.
        sticky = true;
        popping = false;
        popCountdown = 0;
        super.reset();
        velX = MathUtil.randomBetween(20f, 40f) * MathUtil.randomSign();
    }

    /**
     * Only rewinds the fade overlay; it does not set popping or remove the bubble.
     */
    public void triggerPop() {
        fadeLevel = 0;
    }

    public void triggerFoam() {
        foamLevel = 0;
    }

    public void stick() {
        popping = true;
        velX *= 0.1f;
        velY *= 0.1f;
    }

}
