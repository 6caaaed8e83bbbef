package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameMode;

/**
 * Builds a level icon: image with the level number centered on it.
 */
public final class LevelIconFactory {

    public static Group createLevelIcon(String iconStyle, int level) {
        Group levelIcon = new Group();
        Image img = new Image(Assets.skin.b_3.a("levels/map/level-" + iconStyle + "-icon"));
        levelIcon.c(img.f(), img.g());

        Label.LabelStyle sc = new Label.LabelStyle();
        sc.a = Assets.scoreFont;
        Label lvl = new Label(String.valueOf(level), sc);
        lvl.a(img.f() / 2 - lvl.f() / 2, img.g() / 2 - lvl.g() / 2);

        levelIcon.b(img);
        levelIcon.b(lvl);
        levelIcon.a(0, 0);
        // Origin at the image center so scaling effects act around the middle.
        levelIcon.d(img.f() / 2, img.g() / 2);

        return levelIcon;
    }

    public static Group createCompletedLevelIcon(GameMode mode, int level) {
        Group icon = createLevelIcon("completed", level);
        icon.a(new CompletedLevelListener(mode, level));
        return icon;
    }

    public static Group createCurrentLevelIcon(GameMode mode, int level) {
        Group icon = createLevelIcon("current", level);
        icon.a(new CurrentLevelListener(mode, level));
        return icon;
    }

    public static Group createClosedLevelIcon(GameMode mode, int level) {
        Group icon = createLevelIcon("closed", level);
        icon.a(new LockedLevelListener(mode, level));
        return icon;
    }
}
