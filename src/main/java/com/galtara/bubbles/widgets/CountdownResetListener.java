/*
 * Reacts to coin changes by swapping a group for a restarted daily-bonus countdown. This happens
 * only when DailyBonus reports no bonus available and the old group is still attached. The
 * countdown is then reloaded from the next bonus time and repositioned over the image. After the
 * swap the hasParent check fails, so later coin changes do nothing until the old group is attached
 * again.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.DailyBonus;
import com.galtara.bubbles.GameEvents;

import java.util.Date;

public final class CountdownResetListener implements GameEvents.CoinListener {
    public CountdownResetListener(Group oldActor, Group container, CountdownLabel countdown, Image image) {
        this.oldActor = oldActor;
        this.container = container;
        this.countdown = countdown;
        this.image = image;
    }


    final Group oldActor;
    final Group container;
    final CountdownLabel countdown;
    final Image image;


    @Override
    public final void onCoinsChanged(int coins) {
        if (!DailyBonus.getInstance().isBonusAvailable()) {
            if (oldActor.hasParent()) {
                oldActor.remove();
                container.addActor(countdown);
                countdown.remainingMillis = DailyBonus.getInstance().getNextBonusTime() - new Date().getTime();
                // Setting lastTick to now makes the next refresh subtract almost nothing from the
                // freshly set remaining time.
                countdown.lastTick = new Date().getTime();
                countdown.finished = false;
                // Refresh rebuilds the text and size so the width used for centring below is
                // current. For example, image width 200 and countdown width 80 give x 60.
                countdown.refresh();
                countdown.setPosition(image.getWidth() / 2 - countdown.getWidth() / 2, image.getHeight() - 23);
            }
        }
    }
}
