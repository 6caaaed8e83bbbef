/*
 * Holds one shared record of which screen is shown and which level index and stage it is on,
 * created by the first getInstance call on MAIN_MENU with both numbers at zero.
 */
package com.galtara.bubbles;

public final class GameState {
	public enum Screen {
		MAIN_MENU("main menu"),
		OTHER("other"),
		PUZZLE("puzzle"),
		ARCADE("arcade"),
		CLASSIC("classic"),
		BLASTER("blaster"), POPPER("popper");

		public String label;

		Screen(String label) {
			this.label = label;
		}
	}

	public Screen screen;
	int levelIndex;
	private int stage;

	private GameState(Screen screen) {
		this.screen = screen;
		this.levelIndex = 0;
		this.stage = 0;
	}

	private static GameState instance;

	public static GameState getInstance() {
		if(instance == null) {
			instance = new GameState(Screen.MAIN_MENU);
		}
		return instance;
	}

	/**
	 * Sets all three together, with no checks on the values.
	 */
	public final void setState(Screen screen, int levelIndex, int stage) {
		this.screen = screen;
		this.levelIndex = levelIndex;
		this.stage = stage;
	}
}
