/*
 * Configures a Session for deluxe mode with fixed parameters: eight columns, a drop speed of 0.9,
 * a top limit of 595 and the deluxe cell size, with the level count taken from GameConfig. The
 * mode gives no row bonus and has no scrolling and no timer. The camera Y is derived from the
 * layout.
 */
package com.galtara.bubbles.level;

import com.badlogic.gdx.Screen;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.screens2.DeluxeMode;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

/**
 * Deluxe game mode
 * 
 */
public class DeluxeGame extends Session {
	
	public DeluxeGame(PooledEventBus<PooledEvent> bus, int level) {

		super(bus, createParams(), GameConfig.deluxeLevelCount, level);
	}

	// create parameters for superclass
	private static Params createParams() {
		// init parameters
		
		Params params = new Session.Params();

		params.columns         = 8;
		// 900/1000 evaluates in float as 0.9.
		params.dropSpeed       = 900f/1000f;
		params.topLimit        = 595;
		params.cellSize        = GameConfig.deluxeCellSize;
		
		return params;
	}

	
	@Override
	public final Screen getBackdrop() {
		return new DeluxeMode();
	}

	@Override
	public final int getThemeId() {
		return GameConfig.deluxeThemeId;
	}

	@Override
	public final int bonusFor(int rows) {
		return 0;
	}
	
	
	@Override
	public final GameMode getCameraMode() {
		return GameMode.DELUXE;
	}
	
	
	@Override
	public final float getCameraY() {
	
		// layout recomputes topY before the camera offset of 630 is subtracted from it.
		layout();
		
		return topY-630;
	}

	@Override
	public final boolean isScrollable() {
		return false;
	}
	
	
	@Override
	public final boolean hasTimer() {
		return false;
	}
}
