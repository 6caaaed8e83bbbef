/*
 * Builds the daily-bonus popup: a grid of day tiles drawn as past, next or future relative to the
 * current bonus day, a countdown to the next bonus, the coin total and an exit button. When the
 * countdown finishes, it is replaced by a collect button, and the next day's tile pulses and
 * becomes clickable too. A successful claim removes the whole group and calls buildContent again,
 * so every tile reflects the new state. All widgets live in one group added to the inherited
 * content group, so a rebuild is just a remove followed by a build.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.graphics.Color;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.DailyBonus;
import com.galtara.bubbles.GameEvents;
import com.galtara.bubbles.level.LevelListener;
import com.galtara.bubbles.widgets.ButtonUtils;
import com.galtara.bubbles.widgets.CountdownLabel;

import java.util.Date;

public final class DailyBonusPopup extends PredefinedSizePopup {

    /**
     * Pixel offsets used to lay out widgets inside a tile and inside the popup background.
     */
    private final float DAY_TOP_MARGIN = 60;
    private final float DAY_LABEL_Y = -10;
    private final float REWARD_LABEL_Y = 30;

    private final float IMAGE_TOP_OFFSET = 60;
    private final float IMAGE_X_OFFSET = 20;
    private final float COLUMN_SPACING = 15;

    private final float TOP_OFFSET = 60;
    private final float MARK_Y_OFFSET = 15;
    private final float START_Y = 160;
    private final float START_X = 50;

    /**
     * COLUMNS sets the wrap to a new row after every third tile.
     */
    private final int COLUMNS = 3;
    private final int ROWS = 3;

    private final int COIN_LABEL_X_OFFSET = 15;
    private final int ROW_SPACING = 30;

    public DailyBonusPopup(LevelListener screen) {
        super(screen, "popups/daily-bonus-bg");
    }

    @Override
    protected final void buildContent() {
        final com.badlogic.gdx.scenes.scene2d.Group group = new com.badlogic.gdx.scenes.scene2d.Group();

        // days
        com.badlogic.gdx.scenes.scene2d.Group nowGroup = null;
        float startX = START_X;
        float startY = START_Y;
        com.badlogic.gdx.scenes.scene2d.ui.Image bg;
        com.badlogic.gdx.scenes.scene2d.ui.Label label;
        // The loop starts at index 1, so the first BonusDay constant gets no tile, and constant i
        // is drawn as the i-th tile.
        for (int i = 1; i < DailyBonus.BonusDay.values().length; ++i) {
            DailyBonus.BonusDay day = DailyBonus.BonusDay.values()[i];
            com.badlogic.gdx.scenes.scene2d.Group dayGroup = new com.badlogic.gdx.scenes.scene2d.Group();
            // bg
            DailyBonus.BonusDay now = DailyBonus.getInstance().getCurrentBonus();
            // Example: if the current bonus has ordinal 3, days 1 to 3 use day-past, day 4 uses
            // day-now, and every later day uses day-future.
            if (day.ordinal() <= now.ordinal()) {
                bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.findRegion("daily-bonus/day-past"));
            } else if (day.ordinal() == (now.ordinal() + 1)) {
                bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.findRegion("daily-bonus/day-now"));
            } else {
                bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.findRegion("daily-bonus/day-future"));
            }
            bg.setPosition(0, 0);
            dayGroup.addActor(bg);
            // image
            com.badlogic.gdx.scenes.scene2d.ui.Image image;
            // Picks the coin image by reward tier; constants not listed fall back to the first
            // gold image.
            switch (day) {
                case DAY_1:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.findRegion("daily-bonus/gold"));
                    break;
                case DAY_2:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.findRegion("daily-bonus/gold2"));
                    break;
                case DAY_3:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.findRegion("daily-bonus/gold3"));
                    break;
                case DAY_4:
                case DAY_5:
                case DAY_6:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.findRegion("daily-bonus/gold4"));
                    break;
                case DAY_7:
                case DAY_8:
                case DAY_9:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.findRegion("daily-bonus/gold5"));
                    break;
                default:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.findRegion("daily-bonus/gold"));
                    break;
            }
            // Centred, then shifted right by IMAGE_X_OFFSET; its bottom sits IMAGE_TOP_OFFSET
            // below the tile top, so a taller image sticks out above the tile, which is why the
            // height set below adds the image height minus that offset.
            image.setPosition(bg.getWidth() / 2 - image.getWidth() / 2 + IMAGE_X_OFFSET, bg.getHeight() - IMAGE_TOP_OFFSET);
            dayGroup.addActor(image);
            // texts
            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
            style.font = Assets.subtitleFont;
            label = new com.badlogic.gdx.scenes.scene2d.ui.Label(day.label, style);
            label.setPosition(bg.getWidth() / 2 - label.getWidth() / 2, DAY_LABEL_Y);
            dayGroup.addActor(label);
            style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
            style.font = Assets.labelFont;
            label = new com.badlogic.gdx.scenes.scene2d.ui.Label(Integer.toString(day.rewardCoins), style);
            label.setPosition(bg.getWidth() / 2 - label.getWidth() / 2 - 25, REWARD_LABEL_Y);
            dayGroup.addActor(label);
            // mark day
            if (DailyBonus.getInstance().getCurrentBonus().ordinal() >= day.ordinal()) {
                com.badlogic.gdx.scenes.scene2d.ui.Image mark = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.findRegion("daily-bonus/V"));
                mark.setPosition(bg.getWidth() - mark.getWidth(), bg.getHeight() / 2 - mark.getHeight() / 2 + MARK_Y_OFFSET);
                dayGroup.addActor(mark);
            }

            dayGroup.setWidth(bg.getWidth());
            dayGroup.setHeight(bg.getHeight() - IMAGE_TOP_OFFSET + image.getHeight());
            dayGroup.setPosition(startX, startY);
            // Remembers the next day's tile so it can be made clickable when the countdown ends;
            // it stays null if no tile matches.
            if (i == DailyBonus.getInstance().getCurrentBonus().ordinal() + 1) {
                nowGroup = dayGroup;
            }
            group.addActor(dayGroup);

            // Example: tiles 1, 2 and 3 sit at x = 50, 50 + w + 15 and 50 + 2(w + 15); after tile
            // 3 (3 % 3 == 0), x returns to 50 and y grows by the tile height plus 30, so with
            // scene2d's upward y each new row sits higher.
            startX = startX + dayGroup.getWidth() + COLUMN_SPACING;
            int column = i % COLUMNS;
            if (column == 0) {
                startX = START_X;
            }
            if (column == 0) {
                startY = startY + dayGroup.getHeight() + ROW_SPACING;
            }
        }

        // day counter
        final com.badlogic.gdx.scenes.scene2d.Group cdGroup = new com.badlogic.gdx.scenes.scene2d.Group();
        bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin, "daily-bonus/counter-continer");
        cdGroup.addActor(bg);
        // Takes its width from the background image but keeps the group's current height.
        cdGroup.setSize(bg.getWidth(), cdGroup.getHeight());

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        style.font = Assets.headerFont;
        // Milliseconds until the next bonus, which is zero or negative once that time has passed.
        long diff = DailyBonus.getInstance().getNextBonusTime() - new Date().getTime();
        final CountdownLabel cdLabel = new CountdownLabel(diff, style);
        cdLabel.setPosition(bg.getWidth() / 2 - cdLabel.getWidth() / 2, 28);
        cdGroup.addActor(cdLabel);

        // position
        cdGroup.setPosition(super.getBgWidth() / 2 - cdGroup.getWidth() / 2, super.getBgHeight() - TOP_OFFSET);
        group.addActor(cdGroup);

        // coin counter
        com.badlogic.gdx.scenes.scene2d.ui.Label coinLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(GameEvents.getInstance().coins + "", new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.accentFont, com.badlogic.gdx.graphics.Color.WHITE));
        coinLabel.setPosition(super.getBgWidth() / 2 - coinLabel.getWidth() / 2 + COIN_LABEL_X_OFFSET, 20);
        group.addActor(coinLabel);

        // collect button
        final com.badlogic.gdx.scenes.scene2d.ui.Image collectButton = ButtonUtils.createImageButton("daily-bonus/collect-btn", 0, 0);
        // Placed where the countdown sits but not added yet; it is added only when the countdown
        // finishes, taking the countdown's place.
        collectButton.setPosition(super.getBgWidth() / 2 - collectButton.getWidth() / 2, super.getBgHeight() - TOP_OFFSET);
        ButtonUtils.pulse(collectButton, 0.9F, 1.0F);
        final com.badlogic.gdx.scenes.scene2d.utils.ClickListener collectListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // Only claims when a bonus is available, so extra clicks do nothing; the group is
                // removed before rebuilding so that content never holds two copies.
                if (DailyBonus.getInstance().isBonusAvailable()) {
                    DailyBonus.getInstance().claimBonus();
                    // rebuild
                    group.remove();
                    buildContent();
                }
            }
        };
        collectButton.addListener(collectListener);

        // Captured at build time, so the finish callback tests the day this layout was built for.
        final DailyBonus.BonusDay entryDay = DailyBonus.getInstance().getCurrentBonus();
        final com.badlogic.gdx.scenes.scene2d.Group nextGroup = nowGroup;

        cdLabel.setListener(new CountdownLabel.CountdownListener() {
            @Override
            public final void onFinished() {
                cdGroup.remove();
                // When built on DAY_9 with a bonus already available, the popup rebuilds instead
                // of attaching the collect button and the tile listener.
                if (entryDay == DailyBonus.BonusDay.DAY_9) {
                    if (DailyBonus.getInstance().isBonusAvailable()) {
                        group.remove();
                        buildContent();
                        return;
                    }
                }
                group.addActor(collectButton);
                // The next tile pulses and gets the same click handler as the collect button.
                ButtonUtils.pulse(nextGroup, 1.0F, 1.1F);
                nextGroup.addListener(collectListener);
            }
        });

        // exit button
        com.badlogic.gdx.scenes.scene2d.ui.Image exitButton = ButtonUtils.createImageButton("popups/exit-btn", super.getBgWidth() - 55, 20);
        exitButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                DailyBonusPopup.this.hide();
            }
        });
        group.addActor(exitButton);

        // The single child of content that the collect handler and the countdown remove when they
        // rebuild.
        content.addActor(group);
    }
}
