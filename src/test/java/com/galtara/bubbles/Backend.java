package com.galtara.bubbles;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import org.robolectric.Robolectric;

/** Starts the engine's Android backend for a test (or again, as a restart of the app). */
public final class Backend {

	public static AndroidApplication start() {
		// The game caches the preferences and the wallet of the app it first saw.
		clear(GamePrefs.class, "prefs");
		clear(GameEvents.class, "i");
		AndroidApplication app = Robolectric.buildActivity(AndroidApplication.class).setup().get();
		app.initialize((ApplicationListener) Proxy.newProxyInstance(Backend.class.getClassLoader(),
				new Class<?>[] {ApplicationListener.class}, (proxy, method, args) -> null));
		return app;
	}

	/** Loads the game's assets as the splash screen does, then sets them up. */
	public static void loadAssets() {
		Assets.queueAssets();
		while (!Assets.assetManager.a()) {
		}
		Assets.finishLoading();
	}

	public static void clear(Class<?> type, String staticField) {
		try {
			Field field = type.getDeclaredField(staticField);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
