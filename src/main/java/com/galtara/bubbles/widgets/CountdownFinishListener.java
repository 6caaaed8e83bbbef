/*
 * Swaps a finished countdown for another group. onFinished detaches the countdown label from its
 * parent and adds the replacement to the container. CountdownLabel calls it at most once until its
 * listener is set again.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class CountdownFinishListener implements CountdownLabel.CountdownListener {
    public CountdownFinishListener(CountdownLabel countdown, Group container, Group replacement) {
        this.countdown = countdown;
        this.container = container;
        this.replacement = replacement;
    }


    final CountdownLabel countdown;
    final Group container;
    final Group replacement;


    @Override
    public final void onFinished() {
        countdown.remove();
        container.addActor(replacement);
    }
}
