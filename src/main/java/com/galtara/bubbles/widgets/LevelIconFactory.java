package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.ui.d;
import com.badlogic.gdx.scenes.scene2d.ui.d.a;
import com.galtara.bubbles.Assets;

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
}
