/*
 * Builds level map icons: a group holding a skin image with the level number centred on it. Each
 * state gets its own click listener, and the completed, current and closed icons all open that
 * level's game screen when clicked.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameMode;

public final class LevelIconFactory {

    public static Group createLevelIcon(String iconStyle, int level) {
        Group levelIcon = new Group();
        // The region name is built from the style, so "current" gives
        // levels/map/level-current-icon.
        Image img = new Image(Assets.skin.b_3.findRegion("levels/map/level-" + iconStyle + "-icon"));
        levelIcon.setSize(img.getWidth(), img.getHeight());

        Label.LabelStyle sc = new Label.LabelStyle();
        sc.font = Assets.scoreFont;
        Label lvl = new Label(String.valueOf(level), sc);
        // The label's size is its preferred size here, so this centres it: a 100×100 image with a
        // 30×20 label puts it at 35, 40.
        lvl.setPosition(img.getWidth() / 2 - lvl.getWidth() / 2, img.getHeight() / 2 - lvl.getHeight() / 2);

        // The image is added first so the number is drawn over it.
        levelIcon.addActor(img);
        levelIcon.addActor(lvl);
        levelIcon.setPosition(0, 0);
        // The origin is centred so any scaling of the icon, such as press feedback, pivots on its
        // middle.
        levelIcon.setOrigin(img.getWidth() / 2, img.getHeight() / 2);

        return levelIcon;
    }

    public static Group createCompletedLevelIcon(GameMode mode, int level) {
        Group icon = createLevelIcon("completed", level);
        icon.addListener(new CompletedLevelListener(mode, level));
        return icon;
    }

    public static Group createCurrentLevelIcon(GameMode mode, int level) {
        Group icon = createLevelIcon("current", level);
        icon.addListener(new CurrentLevelListener(mode, level));
        return icon;
    }

    public static Group createClosedLevelIcon(GameMode mode, int level) {
        Group icon = createLevelIcon("closed", level);
        icon.addListener(new LockedLevelListener(mode, level));
        return icon;
    }
}
