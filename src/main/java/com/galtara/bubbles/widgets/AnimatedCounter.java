/*
 * Eases a numeric label toward a target value. Each act moves the displayed float 10% of the
 * remaining gap toward target and rounds it. The text is rebuilt as prefix, number, suffix only
 * when the rounded number changes; setValue jumps there at once instead.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class AnimatedCounter extends Label {
    protected int target;
    protected int value;
    protected float displayed;

    private String prefix = "";
    public String suffix = "";


    public AnimatedCounter(int value, Label.LabelStyle style) {
        super("", style);
        text.append(value);
        this.value = target = value;
        displayed = value;
    }

    public static int digitCount(int number) {
        // log10 of 0 is negative infinity, so 0 is handled separately; otherwise 99 gives 2 and
        // 100 gives 3.
        return number == 0 ? 1 : (int) (Math.log10(number) + 1);
    }

    private void updateDisplay(float value) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest integer.
        int cur = (int)(displayed + 0.5f);
        this.value = (int)(value + 0.5f);
        if (cur != this.value) {
            text.setLength(0);
            text.append(prefix);
            text.append(this.value);
            text.append(suffix);
            p();
        }
        displayed = value;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The step is per frame, not scaled by delta: going from 0 toward 100 shows 10, 19, 27.1
        // and so on.
        updateDisplay(displayed + (target - displayed) * 0.1f);
        if (text != null && text.length() > 0)
            setSize(getPrefWidth(), getPrefHeight());
    }

    public final void setTarget(int target) {
        this.target = target;
    }

    // instant set
    public final void setValue(int value) {
        target = value;
        updateDisplay(value);
    }
}
