/*
 * Keeps two thin vertical wall images at the playfield's sides and rebuilds its children when game
 * events arrive. Each rebuild clears the group, switches it to the in-game layout through
 * ScreenLayouts, then adds the walls back, so they end up after anything already present. A start
 * always rebuilds; a win or loss rebuilds only when GameConfig says that result screen is skipped.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.ScreenLayouts;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;

/**
 * Vertical borders for the Playfield
 */
public final class Borders extends Group implements EventListener {

	private TextureRegion borderTexture = Assets.atlas.findRegion("misc/vborder");

	com.badlogic.gdx.scenes.scene2d.ui.Image leftWall = new com.badlogic.gdx.scenes.scene2d.ui.Image(borderTexture);
	com.badlogic.gdx.scenes.scene2d.ui.Image rightWall;

	public Borders() {
		// The left wall is 3 wide from x -3, so its right edge touches x 0; both walls run from y
		// -400 up to 1000.
		leftWall.setBounds(-3, -400, 3, 1400);
		rightWall = new com.badlogic.gdx.scenes.scene2d.ui.Image(borderTexture);
		// The right wall starts at ViewZoom.width, so it sits just outside the right edge of the
		// view width.
		rightWall.setBounds(ViewZoom.width, -400, 3, 1400);
	}

	@Override
	public void onEvent(Object event) {
		PooledEvent evt = (PooledEvent) event;
		if (evt.getType() instanceof EventType) {

			EventType type = (EventType) evt.getType();
			switch (type) {
			case START_GAME: {
				clearChildren();
				ScreenLayouts.switchTo(this, ScreenLayouts.Screen.INGAME);
				addActor(leftWall);
				addActor(rightWall);
				break;
			}
			case WIN_GAME: {
				if (GameConfig.skipWinScreen) {
					clearChildren();
					ScreenLayouts.switchTo(this, ScreenLayouts.Screen.INGAME);
					addActor(leftWall);
					addActor(rightWall);
				}
				break;
			}
			case LOSE_GAME: {
				if (GameConfig.skipLoseScreen) {
					clearChildren();
					ScreenLayouts.switchTo(this, ScreenLayouts.Screen.INGAME);
					addActor(leftWall);
					addActor(rightWall);
				}
				break;
			}
			}
		}
	}
}
