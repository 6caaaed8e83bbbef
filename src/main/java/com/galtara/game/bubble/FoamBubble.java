/*
 * A bubble that can draw another bubble inside itself and turns into a foamed colour bubble when
 * hit. When bubbleType is set, draw first renders that type's first idle frame at 95% size and
 * then draws the foam bubble's own animation over it. On a hit it builds a ColorBubble in the
 * hitting bubble's colour, starts its foam overlay, swaps itself for the new bubble with
 * replaceWith and plays the "foam" sound.
 */
package com.galtara.game.bubble;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.game.SoundEffects;

public final class FoamBubble extends Bubble {
    public BubbleType bubbleType;

    public FoamBubble(BubbleType type) {
        super(type);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float radius) {
        if (bubbleType != null) {
            com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion frame = (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) Bubble.loadAnimation(bubbleType, "idle").getKeyFrame(0f);
            float s = radius * 0.95F;
            float midX = posX + frame.offsetX;
            float midY = posY + frame.offsetY;
            spriteBatch.draw(frame, midX - s * 0.5f, midY - s * 0.5f, s, s);
        }
        super.draw(spriteBatch, radius);
    }

    @Override
    public void onBubbleHit(Bubble bubble) {
        ColorBubble color = new ColorBubble(bubble.getColorComponent().getColor());
        color.triggerFoam();
        replaceWith(color);
        SoundEffects.play("foam");
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
    }

    @Override
    public void reset() {
        super.reset();
    }

}
