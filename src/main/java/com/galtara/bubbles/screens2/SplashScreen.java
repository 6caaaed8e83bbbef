/*
 * Shows splash.png centered on a white screen while an AssetManager loads, advancing the loader
 * each frame and calling the callback once loading is complete. The stage and image are created in
 * show, so render and resize need show to have run first.
 */
package com.galtara.bubbles.screens2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Draws the splash image centered on the screen while resources are loading.
 */
public final class SplashScreen implements com.badlogic.gdx.Screen {

	public interface Callback {
		/** Called when the asset loader reports that loading is done */
		void onFinished();
	}

	private com.badlogic.gdx.scenes.scene2d.Stage stage;

	private com.badlogic.gdx.scenes.scene2d.ui.Image splashImage;

	private Callback callback;

	private com.badlogic.gdx.assets.AssetManager loader;

	public SplashScreen(com.badlogic.gdx.assets.AssetManager loader, Callback callback) {

		this.callback = callback;
		this.loader = loader;
	}

	@Override
	public final void show() {
		// Loaded directly, not through the loader, so it can be drawn while loading runs. Linear
		// filtering smooths its scaling by the FitViewport.
		com.badlogic.gdx.graphics.Texture texture = new com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.internal("splash.png"));
		texture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);

		splashImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(texture);

		stage = new com.badlogic.gdx.scenes.scene2d.Stage(new com.badlogic.gdx.utils.viewport.FitViewport(ViewZoom.width, ViewZoom.height));
		stage.addActor(splashImage);

	}

	@Override
	public final void hide() {
		com.badlogic.gdx.Gdx.input.setInputProcessor(null);
	}

	@Override
	public void render(float delta) {

		// Render a clear screen
		com.badlogic.gdx.Gdx.gl.glClearColor(1, 1, 1, 1);
		com.badlogic.gdx.Gdx.gl.glClear(16384);

		// update returns true once every queued asset is loaded. From then on, the callback runs
		// on each frame this screen renders.
		if (loader.update() && callback != null) {
			callback.onFinished();
		}

		// A 400-wide image in a 720-wide world gets x = 160.
		splashImage.setPosition((stage.viewport.worldWidth - splashImage.getWidth()) / 2, (stage.viewport.worldHeight - splashImage.getHeight()) / 2);

		stage.act(delta);
		stage.draw();
	}

	@Override
	public final void resize(int width, int height) {
		// Handles resize internally
		stage.viewport.update(width, height);
	}

	@Override
	public final void dispose() {
		stage.dispose();
	}
}
