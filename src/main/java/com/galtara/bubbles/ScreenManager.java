package com.galtara.bubbles;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Screen;
import com.galtara.bubbles.screens2.MainMenuScreen;
import com.galtara.bubbles.screens2.SplashScreen;
import com.galtara.bubbles.services.CrossPromotionService;

/**
 * The application: loads the assets behind the splash screen, then opens the main menu, and
 * switches screens for everyone else. The one instance is reached as instance, game and screens.
 */
public final class ScreenManager extends Game {

	public static ScreenManager instance, game, screens;

	public static Application app;

	/** Stores shared by every screen. */
	public static final class Stores {
		public static ProgressStore progressStore;
	}

	/** The same store as Stores.progressStore. */
	public ProgressStore progress, levels;

	/** Checks for a new level set each time the app resumes. */
	private final LevelUpdater levelUpdater = new LevelUpdater();

	@Override
	public final void create() {
		// All three names point to this instance. They are set first so the screens built below
		// can reach it.
		instance = game = screens = this;
		app = Gdx.app;
		// progress, levels and Stores.progressStore all share one ProgressStore.
		Stores.progressStore = progress = levels = new ProgressStore();
		// one more session each time the app starts
		GamePrefs.getPrefs().putInteger("SESSION_COUNT", GamePrefs.getSessionCount() + 1);
		// The count is flushed at once, so it is kept even if the app ends without closing.
		GamePrefs.flush();

		// The assets are queued before the splash starts, since the splash only polls the loader.
		Assets.queueAssets();
		CrossPromotionService.init();
		// The splash polls the loader; when everything is in, the main menu follows.
		a(new SplashScreen(Assets.assetManager, new SplashScreen.Callback() {
			@Override
			public void onFinished() {
				// Loading is finished before the main menu is built.
				Assets.finishLoading();
				a(new MainMenuScreen());
			}
		}));
	}

	public final void setScreen(Screen screen) {
		a(screen);
	}

	public final void show(Screen screen) {
		a(screen);
	}

	public final void showScreen(Screen screen) {
		a(screen);
	}

	public final void pushScreen(Screen screen) {
		a(screen);
	}

	/** Stops telling the listener about pause, resume and dispose. */
	public final void unregister(LifecycleListener listener) {
		app.removeLifecycleListener(listener);
	}

	@Override
	public final void resume() {
		super.resume();
		// super.resume runs first, so the current screen resumes before the level check.
		levelUpdater.resume();
	}

	@Override
	public final void dispose() {
		super.dispose();
		// The assets are disposed after super.dispose has hidden the screen.
		Assets.dispose();
	}
}
