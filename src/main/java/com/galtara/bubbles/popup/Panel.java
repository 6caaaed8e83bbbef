package com.galtara.bubbles.popup;

import com.galtara.bubbles.level.LevelListener;
import com.galtara.game.events.GameEvent;

/**
 * Base of the popups: a group shown over a level or screen, which it pauses while open and tells
 * what the player chose.
 */
public abstract class Panel extends com.badlogic.gdx.scenes.scene2d.Group {

	/** What the player chose in a popup that ends a level or continues it. */
	public static enum Result {END_GAME, EXTRA_MOVES}

	protected LevelListener levelListener;

	public Panel(LevelListener levelListener) {
		this.levelListener = levelListener;
	}

	/** An event routed to this popup (EventRouter) shows it. */
	public void onEvent(GameEvent event) {
		show(event);
	}

	/**
	 * Does nothing here; maybeShow passes null, so an override must accept a null event.
	 */
	public void show(GameEvent event) {
	}

	/** Shows the popup when its own conditions allow; the base always shows it. */
	public void maybeShow() {
		show(null);
	}

	public abstract boolean isShowing();

	/** Closes the popup (back key, close buttons). */
	public abstract void hide();
}
