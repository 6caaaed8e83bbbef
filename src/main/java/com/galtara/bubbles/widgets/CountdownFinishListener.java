package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.e;

/**
 * When the countdown ends, swaps it out of its container for the replacement actor.
 */
public final class CountdownFinishListener implements CountdownLabel.CountdownListener {
    public CountdownFinishListener(CountdownLabel countdown, e container, e replacement) {
        this.countdown = countdown;
        this.container = container;
        this.replacement = replacement;
    }


    final CountdownLabel countdown;
    final e container;
    final e replacement;


    @Override
    public final void onFinished() {
        countdown.b();
        container.b(replacement);
    }
}
