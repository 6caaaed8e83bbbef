package com.galtara.bubbles;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.galtara.bubbles.abtest.AbTesting;
import com.galtara.bubbles.level.ClassicGame;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServers;

/**
 * Test helper: the engine's backend running no game, as a new app (or again, as a restart of it),
 * with nothing the game caches in statics from an earlier app; waiting for the game servers.
 */
public final class Backend {

	public static AndroidApplication start() {
		// Clears the cached statics before the activity exists, so it starts as a new app.
		forget();
		AndroidApplication app = Robolectric.buildActivity(AndroidApplication.class).setup().get();
		// Every ApplicationListener method is void, so a handler that returns null for all of them
		// runs no game.
		app.initialize((ApplicationListener) Proxy.newProxyInstance(Backend.class.getClassLoader(),
				new Class<?>[] {ApplicationListener.class}, (proxy, method, args) -> null));
		return app;
	}

	/** Clears what the game keeps for the whole process: a new app starts without it. */
	public static void forget() {
		// the preferences, wallet and daily bonus of the first app seen, the A/B groups assigned
		// from its preferences, the level parameters read from them, a saved classic board
		for (Object[] cached : new Object[][] {{GamePrefs.class, "prefs"}, {GameEvents.class, "instance"},
				{DailyBonus.class, "instance"}, {AbTesting.class, "groups"}, {LevelParamManager.class, "sData"},
				{ClassicGame.class, "savedState"}}) {
			try {
				Field field = ((Class<?>) cached[0]).getDeclaredField((String) cached[1]);
				field.setAccessible(true);
				// Static fields, so the object argument is null.
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The requests at path once there are count of them (or after 20 s). */
	public static List<GameServers.Request> await(String path, int count) {
		// After the 20 s limit this can return fewer than count; callers that need them must
		// check.
		until(() -> requests(path).size() >= count);
		return requests(path);
	}

	/** The requests that reached the stand-in game servers at path so far. */
	public static List<GameServers.Request> requests(String path) {
		try {
			return GameServers.get().requests(path);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Waits until the condition holds (at most 20 s) for what other threads do (the network), running
	 * what they hand to the main looper meanwhile; the game's clock stays where it is.
	 */
	public static void until(BooleanSupplier condition) {
		// 2000 rounds of 10 ms give about 20 s; a condition that never holds simply ends the wait.
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			// Runs only what is already due, without moving the looper's clock.
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A private field of the object, from its class or a superclass. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) {
		// The nearest class declaring the name wins, so a subclass field hides a superclass field
		// of the same name.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				// the superclass may declare it
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError(object.getClass() + " has no field " + name);
	}
}
