package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.ui.d;
import com.badlogic.gdx.scenes.scene2d.ui.d.a;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameMode;

/**
 * Builds a level icon: image with the level number centered on it.
 */
public final class LevelIconFactory {

    public static e createLevelIcon(String iconStyle, int level) {
        e levelIcon = new e();
        c img = new c(Assets.skin.b_3.a("levels/map/level-" + iconStyle + "-icon"));
        levelIcon.c(img.f(), img.g());

        a sc = new a();
        sc.a = Assets.scoreFont;
        d lvl = new d(String.valueOf(level), sc);
        lvl.a(img.f() / 2 - lvl.f() / 2, img.g() / 2 - lvl.g() / 2);

        levelIcon.b(img);
        levelIcon.b(lvl);
        levelIcon.a(0, 0);
        // Origin at the image center so scaling effects act around the middle.
        levelIcon.d(img.f() / 2, img.g() / 2);

        return levelIcon;
    }

    public static e createCompletedLevelIcon(GameMode mode, int level) {
        e icon = createLevelIcon("completed", level);
        icon.a(new CompletedLevelListener(mode, level));
        return icon;
    }

    public static e createCurrentLevelIcon(GameMode mode, int level) {
        e icon = createLevelIcon("current", level);
        icon.a(new CurrentLevelListener(mode, level));
        return icon;
    }

    public static e createClosedLevelIcon(GameMode mode, int level) {
        e icon = createLevelIcon("closed", level);
        icon.a(new LockedLevelListener(mode, level));
        return icon;
    }
}
