/*
 * A bubble that, when told a bubble whose colour is not NONE was popped, replaces itself with a
 * ColorBubble of that colour and starts the new bubble's fade-out overlay.
 */
package com.galtara.game.bubble;

import com.galtara.particle.BubbleColor;

public final class SpawnBubble extends Bubble {


    public SpawnBubble(BubbleType type) {
        super(type);
    }

    @Override
    public void onBubblePopped(Bubble bubble) {
        if( bubble.getColorComponent().getColor() != BubbleColor.NONE ) {
            ColorBubble color = new ColorBubble(bubble.getColorComponent().getColor());
            color.triggerPop();
            replaceWith(color);
        }
    }
}
