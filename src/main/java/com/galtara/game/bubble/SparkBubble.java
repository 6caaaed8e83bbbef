/*
 * A bubble that, like FoamBubble, can draw another bubble type's first idle frame at 95% size
 * behind its own animation. It also keeps a spark timer that starts at a random 0 to 20 seconds,
 * and update rearms the timer to a random 12 to 24 seconds each time it runs out.
 */
package com.galtara.game.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.util.MathUtil;

public final class SparkBubble extends Bubble {

    public BubbleType bubbleType;

    float sparkTimer = MathUtil.randomBetween(0f, 20);

    public SparkBubble(BubbleType type) {
        super(type);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float radius) {
        // While bubbleType is null, only the bubble's own animation is drawn.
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
    public void update(float deltaTime) {
        super.update(deltaTime);
        sparkTimer -= deltaTime;
        if (sparkTimer < 0) {
            MathUtil.randomAnyInt();
            Animation.PlayMode playMode = Animation.PlayMode.NORMAL;

            sparkTimer = MathUtil.randomBetween(12f, 24f);
        }
    }

    @Override
    public void onIdle() {
        Animation.PlayMode playMode = Animation.PlayMode.NORMAL;
    }

}
