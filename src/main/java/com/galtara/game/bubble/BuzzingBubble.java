/*
 * A bubble that plays a random buzz sound at random intervals. Its timer starts anywhere from 0 to
 * 6 seconds, so bubbles created together do not buzz at the same moment. Each time the timer runs
 * out, update calls SoundEffects.playBzzt and rearms the timer to 4 to 6 seconds.
 */
package com.galtara.game.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.galtara.game.SoundEffects;
import com.galtara.util.MathUtil;

public final class BuzzingBubble extends Bubble {

    private float buzzTimer = 0;
    private static float minBuzzInterval = 4f;
    private static float maxBuzzInterval = 6f;

    public BuzzingBubble(BubbleType type) {
        super(type);
        Animation.PlayMode playMode = Animation.PlayMode.LOOP;
        buzzTimer = MathUtil.randomBetween(0f, maxBuzzInterval);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        buzzTimer -= deltaTime;
        if (buzzTimer < 0) {
            Animation.PlayMode playMode = Animation.PlayMode.NORMAL;
            buzzTimer = MathUtil.randomBetween(minBuzzInterval, maxBuzzInterval);
            SoundEffects.playBzzt();
        }
    }

}
