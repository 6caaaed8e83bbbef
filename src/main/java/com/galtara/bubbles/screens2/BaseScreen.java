/*
 * Shared base for the game's scene2d screens: a stage whose camera works in screen pixels holds a
 * ViewportGroup, and that group's matrix fits the fixed logical ViewZoom area into the real
 * screen, centered. show hands input to the stage. On the first call only, it adds the group, lets
 * the subclass fill it through buildUi and installs a key listener for back and locale switching.
 * Each render clears the screen, sets the batch projection from the screen ortho times the fitted
 * matrix, then acts and draws the stage. hide takes input away again.
 */
package com.galtara.bubbles.screens2;

import com.badlogic.gdx.math.Matrix4;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.ComboRewards;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.level.LevelListener;
import com.galtara.bubbles.popup.Panel;
import com.galtara.bubbles.services.LocaleRotator;
import com.galtara.util.MathUtil;

import java.util.Locale;

public abstract class BaseScreen implements com.badlogic.gdx.Screen, LevelListener {

	/**
	 * createMatrix fills and returns the same Matrix4 on every call. It runs in render and again
	 * in ViewportGroup.act within the same frame, so a caller must use the result before the next
	 * call.
	 */
	protected ViewportGroup projector = new ViewportGroup() {

		Matrix4 matrix = new Matrix4();
		// logical viewport, fitted into the real screen
		com.badlogic.gdx.math.Rectangle viewport = new com.badlogic.gdx.math.Rectangle();
		// bounds of the real screen
		com.badlogic.gdx.math.Rectangle screenBounds = new com.badlogic.gdx.math.Rectangle();

		@Override
		public Matrix4 createMatrix() {
			final float screenW = com.badlogic.gdx.Gdx.graphics.getWidth();
			final float screenH = com.badlogic.gdx.Gdx.graphics.getHeight();

			viewport.set(0, 0, ViewZoom.width, ViewZoom.height);
			screenBounds.set(0, 0, screenW, screenH);

			// Only the size that fitInside leaves is used, because x and y are recomputed just
			// below. On a 1280x720 screen where the fitted size is 1080x720, x = (1280 - 1080) / 2
			// = 100 and y = 0.
			MathUtil.fitInside(viewport, screenBounds);

			// Center position
			viewport.x = (screenW - viewport.width) / 2;
			viewport.y = (screenH - viewport.height) / 2;
			MathUtil.fitMatrix(matrix, ViewZoom.width, ViewZoom.height, viewport.x, viewport.y, viewport.x
					+ viewport.width, viewport.y + viewport.height);

			return matrix;
		}
	};

	BubbleBackground debugRenderer = new BubbleBackground();

	// The UI is built only on the first show
	boolean needsInit = true;

	Matrix4 transform = new Matrix4();

	protected com.badlogic.gdx.scenes.scene2d.Stage stage;

	public BaseScreen() {

		// A no-argument camera inside a ScreenViewport makes one stage unit one screen pixel, so
		// the logical scaling comes from the projector group.
		com.badlogic.gdx.graphics.OrthographicCamera stageSpriteBatch = new com.badlogic.gdx.graphics.OrthographicCamera();
		stageSpriteBatch.update();
		// Apply a default camera that uses pixels coordinates
		stage = new com.badlogic.gdx.scenes.scene2d.Stage(new com.badlogic.gdx.utils.viewport.ScreenViewport(stageSpriteBatch));
	}

	protected abstract void onBack();

	@Override
	public final void show() {

		com.badlogic.gdx.Gdx.input.setInputProcessor(stage);

		// show runs again whenever the screen is shown again. Input is reattached each time, but
		// without this return the group and the key listener would be added twice and every key
		// would be handled twice.
		if (!needsInit) {
			return;
		}

		needsInit = false;

		stage.addActor(projector);
		buildUi(projector);

		stage.addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {

			@Override
			public boolean keyDown(int keycode) {
				// Back or Delete key pressed
				if (keycode == 4 || keycode == 67) {
					ComboRewards.playButtonBack();
					onBack();
				}

				// D-pad right
				if (keycode == 22) {
					// set a new locale
					Locale locale = LocaleRotator.next();
					// A new screen is built after the bundle and fonts change, because buildUi
					// runs once per instance and the current screen would keep its old strings.
					Assets.strings = com.badlogic.gdx.utils.I18NBundle.createBundle(com.badlogic.gdx.Gdx.files.internal("localized/keys"), locale);

					Assets.loadFonts();
					RateUsScreen screen = new RateUsScreen(new MainMenuScreen());
					ScreenManager.instance.show(screen);
				}

				// D-pad left
				if (keycode == 21) {
					// put back fallback Locale
					Locale locale = LocaleRotator.previous();
					Assets.strings = com.badlogic.gdx.utils.I18NBundle.createBundle(com.badlogic.gdx.Gdx.files.internal("localized/keys"), locale);

					Assets.loadFonts();
					RateUsScreen screen = new RateUsScreen(new MainMenuScreen());
					ScreenManager.instance.show(screen);
				}

				// Returning false leaves the key event unhandled.
				return false;
			}
		});
	}

	@Override
	public void render(float delta) {
		// Clear the screen with the configured background color
		com.badlogic.gdx.Gdx.gl.glClearColor(GameConfig.clearColor.r, GameConfig.clearColor.g, GameConfig.clearColor.b, 1f);
		com.badlogic.gdx.Gdx.gl.glClear(16384);

		// Apply the logical viewport projection to the stage camera
		transform.setToOrtho2D(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());

		// Stage units are pixels, so the real-screen ortho times the fitted matrix maps logical
		// coordinates onto the screen. The debug drawing below uses this projection.
		transform.mul(projector.createMatrix());
		stage.batch.setProjectionMatrix(transform);

		if (GameConfig.debugDraw) {
			debugRenderer.draw(stage.batch);
		}

		act(delta);
		stage.draw();
	}

	/** Runs the stage's actors for one frame. */
	public void act(float delta) {
		stage.act(delta);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void wrapLevel(int screenX, int screenY) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPopupResult(Panel.Result result, int value) {
	}

	protected abstract void buildUi(final com.badlogic.gdx.scenes.scene2d.Group rootActor);

	@Override
	public final void resize(int width, int height) {
		// Handles resize internally
		stage.viewport.update(width, height);
	}

	@Override
	public final void hide() {
		// Detaches the stage from input so a hidden screen gets no keys; show attaches it again.
		com.badlogic.gdx.Gdx.input.setInputProcessor(null);
	}

	@Override
	public final void dispose() {
		System.out.println("Screen dispose");
		stage.dispose();
	}

}
