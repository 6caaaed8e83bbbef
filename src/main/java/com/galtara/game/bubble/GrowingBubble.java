/*
 * A wobbling bubble that swells instead of popping. pop starts growth at a random 20 to 40 units
 * per second and cuts velocity to a tenth. update removes the bubble with a pop sound once the
 * added size passes 5. draw stretches the current frame on each axis by MathUtil.pulse of the
 * wobble phase and adds the grown size to both dimensions.
 */
package com.galtara.game.bubble;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.game.SoundEffects;
import com.galtara.util.MathUtil;

public final class GrowingBubble extends Bubble {


    private float size;
    private float growRate;
    private float wobblePhase;
    private boolean growing;

    public GrowingBubble(BubbleType type) {
        super(type);
        // A random starting phase keeps bubbles created together out of step.
        wobblePhase = MathUtil.randomBetween(0, 20);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float radius) {

        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion frame = animator.getCurrentFrame();
        float scaleX = 1 + MathUtil.pulse(wobblePhase * 0.08f) * 0.2f;
        float scaleY = 1 + MathUtil.pulse(-wobblePhase * 0.1f) * 0.2f;

        float width = radius * scaleX + size;
        float height = radius * scaleY + size;

        float midX = posX + frame.offsetX;
        float midY = posY + frame.offsetY;
        spriteBatch.draw(frame, midX - width * 0.5f, midY - height * 0.5f, width, height);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        wobblePhase += 10f * deltaTime;
        if (growing) {
            size += growRate * deltaTime;
        }
        // At a growRate of 25, the size passes 5 after about 0.2 seconds of growth.
        if (size > 5.0f) {
            SoundEffects.playPop();
            removed = true;
        }
    }

    @Override
    public void pop() {
        growing = true;
        growRate = MathUtil.randomBetween(20, 40);
        velX *= 0.1f;
        velY *= 0.1f;
    }

    @Override
    public void reset() {
        // Replaces the base reset entirely, so maxSpeed and velY are not set here.
        mass = 100;
    }

    @Override
    public boolean canPop() {
        return false;
    }

}
