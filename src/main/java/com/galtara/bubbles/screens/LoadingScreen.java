/*
 * Holds a full-screen loading overlay, a background with a spinning icon, that fadeIn attaches and
 * hide detaches; it is built once in the initializer and reused.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;

public final class LoadingScreen extends Group {

	protected Group content;
	{
		content = new Group();
		
		com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(new Texture("layer_background.png"));
		com.badlogic.gdx.scenes.scene2d.ui.Image spinner = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.atlas.findRegion("misc/loading"));
		
		// Three screen sizes wide and high and offset by one screen, the background spans from
		// minus one screen to twice the screen in each direction.
		background.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
		background.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
		background.touchable = com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
		
		spinner.setPosition(GameConfig.screenWidth / 2f - spinner.imageWidth / 2f, GameConfig.screenHeight / 2f - spinner.imageHeight / 2f);
		// Rotation pivots on the centre because the origin is moved to half the size.
		spinner.originX = spinner.width / 2f;
		spinner.originY = spinner.height / 2f;
		spinner.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-10, 0)));
		
		content.addActor(background);
		content.addActor(spinner);
	}
	
	public LoadingScreen() {
		
	}

	public void fadeIn() {
		// Calling fadeIn while shown does nothing; after hide removes content, the next call fades
		// it in again from alpha 0 over 0.2 seconds.
		if (content.parent == null) {
			content.addAction(
					com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0.0f, 0f),
							com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, 0.2f)));
			addActor(content);
		}
	}

	public void hide() {
		content.remove();
	}

}
