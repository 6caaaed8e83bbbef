package com.galtara.bubbles.level;

/**
 * A lifecycle listener that is also told about level-pack wraps.
 */
public interface LevelListener extends Lifecycle
{
	public abstract void wrapLevel(int levelPack, int level);
}
