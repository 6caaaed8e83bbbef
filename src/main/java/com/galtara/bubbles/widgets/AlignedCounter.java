/*
 * Keeps an easing counter label anchored at a fixed point while its width changes. The setters
 * record the requested x as an anchor. Each act then moves the label so it ends at that anchor
 * (RIGHT) or is centred on it (CENTER) whenever the digit count differs from the last one seen.
 * LEFT leaves x where it was set.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class AlignedCounter extends AnimatedCounter {
    protected int alignment;
    /**
     * Digit count at the last re-alignment. 0 means re-align on the next act, because digitCount
     * returns at least 1 for zero and positive values.
     */
    protected float lastDigitCount = 0;

    protected float posX;
    protected float posY;


    public AlignedCounter(int value, int alignment, Label.LabelStyle style) {
        super(value, style);
        this.alignment = alignment;
    }

    @Override
    public final void act(float delta) {
        // Runs first so the parent has already updated the value and resized the label to its new
        // text before the width is read here.
        super.act(delta);
        // re-align whenever the number of digits or the anchor changes
        if (digitCount(value) != lastDigitCount) {
            switch (alignment) {
                case Alignment.RIGHT:
                    // Uses super.setX because this class's own setX would overwrite the anchor
                    // with the shifted x and reset lastDigitCount, making the label creep left.
                    // For example, anchor 200 and width 60 give x 140.
                    super.setX(posX - getWidth());
                    break;
                case Alignment.CENTER:
                    // Anchor 200 and width 60 give x 170.
                    super.setX(posX - getWidth() / 2);
                    break;
            }
            lastDigitCount = digitCount(value);
        }
    }

    /**
     * Remembers the requested position as the anchor for later re-alignment, which the next
     * frame does.
     */
    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
        this.posX = x;
        this.posY = y;
        lastDigitCount = 0;
    }

    @Override
    public final void setX(float x) {
        super.setX(x);
        this.posX = x;
        lastDigitCount = 0;
    }

    @Override
    public final void setY(float y) {
        super.setY(y);
        this.posY = y;
    }


    public final static class Alignment {
        public final static int LEFT = 1;
        public final static int RIGHT = 2;
        public final static int CENTER = 3;

        protected Alignment() {}

        private static final int[] values = { LEFT, RIGHT, CENTER };
    }
}
