package com.galtara.bubbles.level;

import com.galtara.bubbles.popup.Panel;

/**
 * A lifecycle listener that is also told about level-pack wraps and popup results.
 */
public interface LevelListener extends Lifecycle
{
	public abstract void wrapLevel(int levelPack, int level);

	/** A popup over the listener reports what the player chose, with a count (e.g. extra moves). */
	public abstract void onPopupResult(Panel.Result result, int value);
}
