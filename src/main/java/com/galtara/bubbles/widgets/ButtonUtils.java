package com.galtara.bubbles.widgets;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.scenes.scene2d.a.l;
import com.badlogic.gdx.scenes.scene2d.a.o;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.f;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.ComboRewards;
import com.galtara.util.ActorUtil;
import com.galtara.util.PressScaleListener;

public final class ButtonUtils extends ActorUtil {
    /**
     * Image button with center origin so press scaling stays centered, plus click hook into
     * ComboRewards.
     */
    public static c createImageButton(String regionName, float x, float y) {
        n.a region = Assets.skin.b_3.a(regionName);
        final c img = new c(region);
        img.d(img.f() / 2, img.g() / 2);
        // Press listener is added before the click listener; both receive input events.
        img.a(new PressScaleListener(img));
        img.a(x, y);
        img.a(new com.badlogic.gdx.scenes.scene2d.b.c() {
            @Override
            public final void a(f event) {
                ComboRewards.playButtonPress();
            }
        });

        return img;
    }


    // endlessly scales the actor between the two values around its center
    public static void pulse(b_2 actor, float newScale, float oldScale) {
        // Origin at center so scaling grows and shrinks around the middle instead of a corner.
        actor.d(actor.f() / 2, actor.g() / 2);
        com.badlogic.gdx.scenes.scene2d.a.n s1 = new com.badlogic.gdx.scenes.scene2d.a.n();
        s1.c(newScale);
        s1.f = 0.8f;
        com.badlogic.gdx.scenes.scene2d.a.n s2 = new com.badlogic.gdx.scenes.scene2d.a.n();
        s2.c(oldScale);
        s2.f = 0.8f;
        // Each scale step takes 0.8 seconds, so one full cycle takes 1.6 seconds.
        o s = new o(s1, s2);
        l r = new l();
        r.a(s);
        // A count of -1 repeats the sequence forever.
        r.d = -1;
        actor.a(r);
    }


    /**
     * Shrinks and slightly fades the actor while pressed, restoring it on release, and notifies
     * ComboRewards on click.
     */
    public static void addPressFeedback(final e actor) {
        actor.a(new g() {
            @Override
            public final boolean a(f event, float x, float y, int pointer, int button) {
                final float pressedScale = 0.9f;
                final float pressedAlpha = 0.95f;
                actor.f(pressedScale);
                actor.b(pressedAlpha, 1, 1, 1);
                // Returning true claims the touch so the release callback is delivered to this
                // listener.
                return true;
            }

            @Override
            public final void b(f event, float x, float y, int pointer, int button) {
                actor.f(1);
                actor.b(1, 1, 1, 1);
            }
        });
        actor.a(new com.badlogic.gdx.scenes.scene2d.b.c(){
            @Override
            public void a(f event) {
                ComboRewards.playButtonPress();
            }
        });
    }
}
