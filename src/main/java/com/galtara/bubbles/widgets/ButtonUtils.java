/*
 * Helpers that wire scene2d actors for touch feedback. createImageButton builds a centred-origin
 * Image from a skin region, with press scaling and a click sound. pulse loops a scale animation
 * forever, and addPressFeedback shrinks and tints a group while it is touched. Both click paths
 * call ComboRewards.playButtonPress.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.ComboRewards;
import com.galtara.util.ActorUtil;
import com.galtara.util.PressScaleListener;

public final class ButtonUtils extends ActorUtil {
    public static Image createImageButton(String regionName, float x, float y) {
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = Assets.skin.b_3.findRegion(regionName);
        final Image img = new Image(region);
        // The origin is centred so scaling from PressScaleListener or any action happens around
        // the middle of the image rather than its lower-left corner.
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.addListener(new PressScaleListener(img));
        img.setPosition(x, y);
        img.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                ComboRewards.playButtonPress();
            }
        });

        return img;
    }


    // endlessly scales the actor between the two values around its center
    public static void pulse(Actor actor, float newScale, float oldScale) {
        // Centring the origin makes the pulse grow and shrink in place instead of from the
        // lower-left corner.
        actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
        com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction s1 = new com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction();
        s1.setScale(newScale);
        s1.duration = 0.8f;
        com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction s2 = new com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction();
        s2.setScale(oldScale);
        s2.duration = 0.8f;
        SequenceAction s = new SequenceAction(s1, s2);
        RepeatAction r = new RepeatAction();
        r.setAction(s);
        // -1 makes RepeatAction loop forever; one full cycle to newScale and back takes 1.6
        // seconds.
        r.repeatCount = -1;
        actor.addAction(r);
    }


    public static void addPressFeedback(final Group actor) {
        actor.addListener(new InputListener() {
            @Override
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                final float pressedScale = 0.9f;
                final float pressedAlpha = 0.95f;
                // Scales around the group's current origin, which this method does not set, so the
                // caller must place it (LevelIconFactory centres it).
                actor.setScale(pressedScale);
                // Color components are red, green, blue, alpha, so this lowers only red to 0.95
                // while pressed.
                actor.setColor(pressedAlpha, 1, 1, 1);
                return true;
            }

            @Override
            public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor.setScale(1);
                actor.setColor(1, 1, 1, 1);
            }
        });
        actor.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
            @Override
            public void clicked(InputEvent event) {
                ComboRewards.playButtonPress();
            }
        });
    }
}
