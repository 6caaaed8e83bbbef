/*
 * Adds to BaseScreen the level navigation, level number, theme id and backdrop screen that each
 * concrete game screen must supply.
 */
package com.galtara.bubbles.level;

import com.badlogic.gdx.Screen;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

public abstract class GameScreen extends BaseScreen
{
	public GameScreen(PooledEventBus<PooledEvent> bus)
	{
		super(bus);
	}


	public abstract void nextLevel();
	

	public abstract int getLevel();

	
	public abstract int getThemeId();


	public abstract Screen getBackdrop();
}
