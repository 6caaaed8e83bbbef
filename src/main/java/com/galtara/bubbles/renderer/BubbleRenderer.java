package com.galtara.bubbles.renderer;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Interface for the bubble renderer.
 *
 */
public interface BubbleRenderer
{
    /**
     * Update the renderer and set the base Y position.
     *
     * @param delta Time delta
     * @param baseY Base Y position
     */
    public void setPosition(final float delta, final float baseY);

    /**
     * Render a bubble.
     *
     * @param batch Batch
     */
    public void draw(final Batch batch);

    /**
     * Set a texture.
     *
     * @param spriteTop Sprite1
     * @param spriteBottom Sprite2
     */
    public void setSprites(final TextureRegion spriteTop, final TextureRegion spriteBottom);
}
