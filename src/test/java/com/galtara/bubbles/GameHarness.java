package com.galtara.bubbles;

import com.badlogic.gdx.b.RecordedSound;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleKind;

import java.lang.reflect.Field;

/**
 * Test helper: the stand-in backend with the game's assets loaded, touches on its input, frames
 * of a level or screen, and what a level keeps to itself.
 */
public final class GameHarness {

	public final AndroidApplication app;

	public GameHarness() {
		app = Backend.start();
		Assets.queueAssets();
		while (!Assets.assetManager.a()) {
		}
		Assets.finishLoading();
	}

	/** Acts the actor for the given seconds in frames of 1/20 s. */
	public static void act(Actor actor, float seconds) {
		for (float t = 0; t < seconds; t += 0.05f)
			actor.a(0.05f);
	}

	/** Presses at x, y (screen pixels) for a few frames and releases there. */
	public void tap(Actor actor, float x, float y) {
		app.input.touchDown((int) x, (int) y);
		act(actor, 0.2f);
		app.input.touchUp((int) x, (int) y);
		actor.a(0.05f);
	}

	/** How often the sound was played so far. */
	public static int plays(String sound) {
		return ((RecordedSound) Assets.assetManager.a(sound)).log.size();
	}

	/** A private field of the object, from its class or a superclass. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) throws Exception {
		for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null)
					throw e;
			}
		}
	}

	/** Empties the grid and puts bubbles of the kinds given at col, row. */
	public static void board(HexGrid<Bubble> grid, Object... kindColRow) {
		grid.clear();
		for (int i = 0; i < kindColRow.length; i += 3) {
			int col = (Integer) kindColRow[i + 1], row = (Integer) kindColRow[i + 2];
			grid.setCell(col, row, BubbleTypes.createBubble(grid, (BubbleKind) kindColRow[i], col, row));
		}
	}
}
