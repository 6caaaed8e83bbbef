/*
 * Base for popups that sit on a full-screen dark backdrop that fades in when shown. The
 * constructor builds the overlay group once with the backdrop as its first child. show sets the
 * shown flag, starts the fade and adds the overlay, and hide clears the flag and removes it.
 * Subclasses can add their own actors to overlay.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.level.LevelListener;
import com.galtara.game.events.GameEvent;

abstract class OverlayPopup extends Panel {

	protected com.badlogic.gdx.scenes.scene2d.Group overlay;
	protected boolean shown = false;

	public final float fadeDuration = 0.5f;

	OverlayPopup(LevelListener level) {
		super(level);

		com.badlogic.gdx.scenes.scene2d.ui.Image darknessBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.background);
		// Covers three screens in each direction from one screen below and to the left; being
		// touchable, it keeps taps from reaching the level.
		darknessBg.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
		darknessBg.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
		darknessBg.touchable = Touchable.enabled;

		overlay = new com.badlogic.gdx.scenes.scene2d.Group();
		overlay.addActor(darknessBg);
	}

	@Override
	public void show(final GameEvent event) {
		shown = true;

		// The zero-duration first step snaps alpha to 0, so each later show fades in from fully
		// transparent over fadeDuration.
		com.badlogic.gdx.scenes.scene2d.actions.AlphaAction start = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
		start.end = 0;
		start.duration = 0;

		com.badlogic.gdx.scenes.scene2d.actions.AlphaAction end = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
		end.end = 1;
		end.duration = fadeDuration;

		SequenceAction fade = new SequenceAction(start, end);

		overlay.addAction(fade);
		addActor(overlay);
	}

	@Override
	public boolean isShowing() {
		return shown;
	}

	@Override
	public void hide() {
		shown = false;

		overlay.remove();
	}

}
