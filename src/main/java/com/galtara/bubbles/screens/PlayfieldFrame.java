/*
 * Frames the playfield with side walls and, when GameConfig enables them, a roof and a warning
 * line, and adds a win or game-over image when ScreenLayouts has no layout for that result. layout
 * rebuilds the frame from scratch; it runs at construction, on each game start and on key code 46.
 * Result images added on a win or loss remain until the next rebuild clears them.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.ScreenLayouts;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.bubbles.widgets.ButtonUtils;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.KeyboardPressEvent;
import com.galtara.game.events.PooledEvent;

public final class PlayfieldFrame extends Group implements EventListener {

	private TextureRegion wallTexture = Assets.atlas.findRegion("misc/vborder");
	private TextureRegion roofTexture = Assets.atlas.findRegion("misc/roof");
	private TextureRegion warningLineTexture = Assets.atlas.findRegion("misc/warning-line");

	com.badlogic.gdx.scenes.scene2d.ui.Image warningLine = new com.badlogic.gdx.scenes.scene2d.ui.Image(warningLineTexture);
	com.badlogic.gdx.scenes.scene2d.ui.Image leftWall = new com.badlogic.gdx.scenes.scene2d.ui.Image(wallTexture);
	com.badlogic.gdx.scenes.scene2d.ui.Image rightWall = new com.badlogic.gdx.scenes.scene2d.ui.Image(wallTexture);
	com.badlogic.gdx.scenes.scene2d.ui.Image roof = new com.badlogic.gdx.scenes.scene2d.ui.Image(roofTexture);

	public PlayfieldFrame() {
		layout();
	}

	private void layout() {

		clearChildren();
		
		// Each wall is 10 wide; the left one ends at x 0, and both span y -400 up to 1000.
		leftWall.setBounds(-10, -400, 10, 1400);
		addActor(leftWall);

		// The right wall is fixed at x 480, not at ViewZoom.width as in Borders.
		rightWall.setBounds(480, -400, 10, 1400);
		addActor(rightWall);

		if (GameConfig.showRoof) {
			// The roof spans the view width and sits just below y 0, from minus its own height up
			// to 0.
			roof.setBounds(0, -roof.getHeight(), ViewZoom.width, roof.getHeight());
			addActor(roof);
		}

		if (GameConfig.showWarningLine) {
			warningLine.setPosition(0, GameConfig.warningLineY);
			addActor(warningLine);
		}
	}

	@Override
	public void onEvent(Object event) {

		PooledEvent evt = (PooledEvent) event;
		if (evt.getType() instanceof EventType) {

			EventType type = (EventType) evt.getType();
			switch (type) {
			case START_GAME: {
				layout();
				break;
			}
			case KEYBOARD_PRESS: {
				KeyboardPressEvent kbe = (KeyboardPressEvent) evt;
				if (kbe.keyCode == 46) {
					layout();
				}
				break;
			}
			case WIN_GAME: {
				// When switchTo returns false, a fallback image is placed with
				// ButtonUtils.placeCentered at half the view width and a quarter of its height;
				// the loss case uses a third.
				if (!ScreenLayouts.switchTo(this, ScreenLayouts.Screen.GAME_WIN)) {
					com.badlogic.gdx.scenes.scene2d.ui.Image winMessageImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin, "you-win");
					ButtonUtils.placeCentered(winMessageImage, ViewZoom.width / 2f , ViewZoom.height / 4f);
					addActor(winMessageImage);
				}
				break;
			}
			case LOSE_GAME: {
				if (!ScreenLayouts.switchTo(this, ScreenLayouts.Screen.GAME_OVER)) {
					com.badlogic.gdx.scenes.scene2d.ui.Image loseMessageImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin, "game-over");
					ButtonUtils.placeCentered(loseMessageImage, ViewZoom.width / 2f , ViewZoom.height / 3f);
					addActor(loseMessageImage);
				}
				break;
			}
			}
		}
	}
}
