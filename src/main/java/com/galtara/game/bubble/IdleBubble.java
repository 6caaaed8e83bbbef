/*
 * A bubble that runs a countdown on top of the base update. The timer starts at a random point up
 * to 6 seconds, and each time it drops below zero it is rearmed to a random 3 to 6 seconds.
 */
package com.galtara.game.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.galtara.util.MathUtil;

public final class IdleBubble extends Bubble {

    private float idleTimer = 0;
    private static float minIdleInterval = 3f;
    private static float maxIdleInterval = 6f;

    public IdleBubble(BubbleType type) {
        super(type);
        Animation.PlayMode playMode = Animation.PlayMode.LOOP;
        idleTimer = MathUtil.randomBetween(0f, maxIdleInterval);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        idleTimer -= deltaTime;
        if (idleTimer < 0) {
            Animation.PlayMode playMode = Animation.PlayMode.NORMAL;
            idleTimer = MathUtil.randomBetween(minIdleInterval, maxIdleInterval);
        }
    }


}
