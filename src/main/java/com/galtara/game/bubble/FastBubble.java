/*
 * A bubble whose reset runs the base reset and then sets velX to MathUtil.randomBetween(50, 200)
 * multiplied by MathUtil.randomSign.
 */
package com.galtara.game.bubble;

import com.galtara.util.MathUtil;

public final class FastBubble extends Bubble {


    public FastBubble(BubbleType type) {
        super(type);
    }

    @Override
    public void reset() {
        super.reset();
        velX = MathUtil.randomBetween(50f, 200f) * MathUtil.randomSign();
    }

}
