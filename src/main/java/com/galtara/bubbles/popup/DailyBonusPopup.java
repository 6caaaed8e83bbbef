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
        for (int i = 1; i < DailyBonus.BonusDay.values().length; ++i) {
            DailyBonus.BonusDay day = DailyBonus.BonusDay.values()[i];
            com.badlogic.gdx.scenes.scene2d.Group dayGroup = new com.badlogic.gdx.scenes.scene2d.Group();
            // bg
            DailyBonus.BonusDay now = DailyBonus.getInstance().getCurrentBonus();
            if (day.ordinal() <= now.ordinal()) {
                bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.a("daily-bonus/day-past"));
            } else if (day.ordinal() == (now.ordinal() + 1)) {
                bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.a("daily-bonus/day-now"));
            } else {
                bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.a("daily-bonus/day-future"));
            }
            bg.a(0, 0);
            dayGroup.b(bg);
            // image
            com.badlogic.gdx.scenes.scene2d.ui.Image image;
            switch (day) {
                case DAY_1:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.a("daily-bonus/gold"));
                    break;
                case DAY_2:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.a("daily-bonus/gold2"));
                    break;
                case DAY_3:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.a("daily-bonus/gold3"));
                    break;
                case DAY_4:
                case DAY_5:
                case DAY_6:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.a("daily-bonus/gold4"));
                    break;
                case DAY_7:
                case DAY_8:
                case DAY_9:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.a("daily-bonus/gold5"));
                    break;
                default:
                    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.a("daily-bonus/gold"));
                    break;
            }
            image.a(bg.f() / 2 - image.f() / 2 + IMAGE_X_OFFSET, bg.g() - IMAGE_TOP_OFFSET);
            dayGroup.b(image);
            // texts
            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
            style.a = Assets.subtitleFont;
            label = new com.badlogic.gdx.scenes.scene2d.ui.Label(day.label, style);
            label.a(bg.f() / 2 - label.f() / 2, DAY_LABEL_Y);
            dayGroup.b(label);
            style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
            style.a = Assets.labelFont;
            label = new com.badlogic.gdx.scenes.scene2d.ui.Label(Integer.toString(day.rewardCoins), style);
            label.a(bg.f() / 2 - label.f() / 2 - 25, REWARD_LABEL_Y);
            dayGroup.b(label);
            // mark day
            if (DailyBonus.getInstance().getCurrentBonus().ordinal() >= day.ordinal()) {
                com.badlogic.gdx.scenes.scene2d.ui.Image mark = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.b_3.a("daily-bonus/V"));
                mark.a(bg.f() - mark.f(), bg.g() / 2 - mark.g() / 2 + MARK_Y_OFFSET);
                dayGroup.b(mark);
            }

            dayGroup.d(bg.f());
            dayGroup.e(bg.g() - IMAGE_TOP_OFFSET + image.g());
            dayGroup.a(startX, startY);
            if (i == DailyBonus.getInstance().getCurrentBonus().ordinal() + 1) {
                nowGroup = dayGroup;
            }
            group.b(dayGroup);

            startX = startX + dayGroup.f() + COLUMN_SPACING;
            int column = i % COLUMNS;
            if (column == 0) {
                startX = START_X;
            }
            if (column == 0) {
                startY = startY + dayGroup.g() + ROW_SPACING;
            }
        }

        // day counter
        final com.badlogic.gdx.scenes.scene2d.Group cdGroup = new com.badlogic.gdx.scenes.scene2d.Group();
        bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin, "daily-bonus/counter-continer");
        cdGroup.b(bg);
        cdGroup.c(bg.f(), cdGroup.g());

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        style.a = Assets.headerFont;
        long diff = DailyBonus.getInstance().getNextBonusTime() - new Date().getTime();
        final CountdownLabel cdLabel = new CountdownLabel(diff, style);
        cdLabel.a(bg.f() / 2 - cdLabel.f() / 2, 28);
        cdGroup.b(cdLabel);

        // position
        cdGroup.a(super.getBgWidth() / 2 - cdGroup.f() / 2, super.getBgHeight() - TOP_OFFSET);
        group.b(cdGroup);

        // coin counter
        com.badlogic.gdx.scenes.scene2d.ui.Label coinLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(GameEvents.getInstance().coins + "", new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.accentFont, com.badlogic.gdx.graphics.Color.WHITE));
        coinLabel.a(super.getBgWidth() / 2 - coinLabel.f() / 2 + COIN_LABEL_X_OFFSET, 20);
        group.b(coinLabel);

        // collect button
        final com.badlogic.gdx.scenes.scene2d.ui.Image collectButton = ButtonUtils.createImageButton("daily-bonus/collect-btn", 0, 0);
        collectButton.a(super.getBgWidth() / 2 - collectButton.f() / 2, super.getBgHeight() - TOP_OFFSET);
        ButtonUtils.pulse(collectButton, 0.9F, 1.0F);
        final com.badlogic.gdx.scenes.scene2d.utils.ClickListener collectListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void a(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                if (DailyBonus.getInstance().isBonusAvailable()) {
                    DailyBonus.getInstance().claimBonus();
                    // rebuild
                    group.b();
                    buildContent();
                }
            }
        };
        collectButton.a(collectListener);

        final DailyBonus.BonusDay entryDay = DailyBonus.getInstance().getCurrentBonus();
        final com.badlogic.gdx.scenes.scene2d.Group nextGroup = nowGroup;

        cdLabel.setListener(new CountdownLabel.CountdownListener() {
            @Override
            public final void onFinished() {
                cdGroup.b();
                if (entryDay == DailyBonus.BonusDay.DAY_9) {
                    if (DailyBonus.getInstance().isBonusAvailable()) {
                        group.b();
                        buildContent();
                        return;
                    }
                }
                group.b(collectButton);
                ButtonUtils.pulse(nextGroup, 1.0F, 1.1F);
                nextGroup.a(collectListener);
            }
        });

        // exit button
        com.badlogic.gdx.scenes.scene2d.ui.Image exitButton = ButtonUtils.createImageButton("popups/exit-btn", super.getBgWidth() - 55, 20);
        exitButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void a(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                DailyBonusPopup.this.hide();
            }
        });
        group.b(exitButton);

        content.b(group);
    }
}
