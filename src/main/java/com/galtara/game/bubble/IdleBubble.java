package com.galtara.game.bubble;

import com.badlogic.gdx.graphics.g2d.a.a_2;
import com.galtara.util.MathUtil;

public final class IdleBubble extends Bubble {

    private float idleTimer = 0;
    private static float minIdleInterval = 3f;
    private static float maxIdleInterval = 6f;

    public IdleBubble(BubbleType type) {
        super(type);
        a_2 playMode = a_2.LOOP;
        // Random start phase spreads idle cycles among bubbles.
        idleTimer = MathUtil.randomBetween(0f, maxIdleInterval);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        idleTimer -= deltaTime;
        if (idleTimer < 0) {
            a_2 playMode = a_2.NORMAL;
            // Next idle after 3 to 6 seconds; the play mode is local only.
            idleTimer = MathUtil.randomBetween(minIdleInterval, maxIdleInterval);
        }
    }


}
