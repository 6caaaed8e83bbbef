package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;

/**
 * Full-screen loading layer: a background and a rotating spinner, faded in on demand.
 */
public final class LoadingScreen extends Group {

	protected Group content;
	{
		content = new Group();
		
		com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(new Texture("layer_background.png"));
		com.badlogic.gdx.scenes.scene2d.ui.Image spinner = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.atlas.a("misc/loading"));
		
		// The background is three screens wide and high, shifted by one screen, so it covers the
		// view with one screen of margin on every side.
		background.c(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
		background.a(-GameConfig.screenWidth, -GameConfig.screenHeight);
		background.f_3 = com.badlogic.gdx.scenes.scene2d.Touchable.b;
		
		spinner.a(GameConfig.screenWidth / 2f - spinner.t / 2f, GameConfig.screenHeight / 2f - spinner.u / 2f);
		// Origin at the centre, so the repeated rotation spins the spinner in place.
		spinner.m_3 = spinner.k_3 / 2f;
		spinner.n = spinner.l_3 / 2f;
		spinner.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(-10, 0)));
		
		content.b(background);
		content.b(spinner);
	}
	
	public LoadingScreen() {
		
	}

	public void fadeIn() {
		// Adds the content only when it has no parent, so repeated calls fade in once.
		if (content.b_3 == null) {
			content.a(
					com.badlogic.gdx.scenes.scene2d.actions.Actions.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.c(0.0f, 0f),
							com.badlogic.gdx.scenes.scene2d.actions.Actions.c(1f, 0.2f)));
			b(content);
		}
	}

	public void hide() {
		content.b();
	}

}
