package com.galtara.bubbles;

import com.badlogic.gdx.backends.android.AndroidApplication;
import java.lang.reflect.Field;

/** The backend for a test (or again, as a restart of the app) with no preferences cached from before. */
public final class Backend {

	public static AndroidApplication start() {
		// The game caches the preferences and the wallet of the app it first saw.
		clear(GamePrefs.class, "prefs");
		clear(GameEvents.class, "i");
		return standin.Backend.start();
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
