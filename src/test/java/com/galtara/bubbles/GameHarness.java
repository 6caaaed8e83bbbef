package com.galtara.bubbles;

import com.badlogic.gdx.b.RecordedSound;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.DrawLog;
import com.badlogic.gdx.p;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleKind;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

	/** Renders the screen for the given seconds in frames of 1/20 s; DrawLog.lastFrame() is the last. */
	public static void render(p screen, float seconds) {
		for (float t = 0; t < seconds; t += 0.05f) {
			screen.a(0.05f);
			DrawLog.endFrame();
		}
	}

	/** Presses at x, y (screen pixels) for a few frames and releases there. */
	public void tap(Actor actor, float x, float y) {
		app.input.touchDown((int) x, (int) y);
		act(actor, 0.2f);
		app.input.touchUp((int) x, (int) y);
		actor.a(0.05f);
	}

	/** Centre of the first thing the last frame drew under this name ("text" for a label). */
	public static float[] drawn(String name) {
		for (String line : DrawLog.lastFrame()) {
			if (line.startsWith(name + " ")) {
				String[] xy = line.substring(name.length() + 1).split(" ")[0].split(",");
				String[] wh = line.substring(name.length() + 1).split(" ")[1].split("x");
				return new float[] {Float.parseFloat(xy[0]) + Float.parseFloat(wh[0]) / 2,
						Float.parseFloat(xy[1]) + Float.parseFloat(wh[1]) / 2};
			}
		}
		throw new AssertionError(name + " not drawn in " + DrawLog.lastFrame());
	}

	/** Touches down and up at the point (screen pixels), as a click on what is there. */
	public void click(float[] at) {
		app.input.touchDown((int) at[0], (int) at[1]);
		app.input.touchUp((int) at[0], (int) at[1]);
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

	/**
	 * Makes Assets.levelsWad a level set of one group of 11 x 11 maps with the depth as their
	 * fourth parameter; a map is given as rows of tiles: '.' none, 'R' the name RED, 'G' GREEN.
	 */
	public static void levels(double depth, String[]... maps) throws IOException {
		File file = File.createTempFile("levels", ".wad");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.writeInt(2);
		out.writeUTF("RED");
		out.writeUTF("GREEN");
		out.writeInt(1);
		out.writeInt(maps.length);
		int offset = 4 + 5 + 7 + 4 + 4 + 4 * maps.length;
		int mapSize = 1 + 4 * 8 + 2 + 11 * 11 * 2;
		for (int i = 0; i < maps.length; i++)
			out.writeInt(offset + i * mapSize);
		for (String[] rows : maps) {
			out.writeByte(4);
			for (double parameter : new double[] {0, 0, 0, depth})
				out.writeDouble(parameter);
			out.writeByte(11);
			out.writeByte(11);
			for (int y = 0; y < 11; y++) {
				for (int x = 0; x < 11; x++) {
					char tile = y < rows.length && x < rows[y].length() ? rows[y].charAt(x) : '.';
					out.writeByte(1);
					out.writeByte(".RG".indexOf(tile));
				}
			}
		}
		out.close();
		Assets.levelsWad = new LevelSet(new com.badlogic.gdx.c.a(file));
	}
}
