/*
 * Draws two thin vertical border strips just outside the left and right edges of a view-sized
 * overlay, plus a swap hint image, and drives both from game events. onEvent first shows the hint
 * on start or moves updates and hides it on win, loss or running out of moves. For game start, and
 * for a win or loss when the matching GameConfig flag is set, it then rebuilds the children
 * through ScreenLayouts and adds both borders back.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.ScreenLayouts;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;

public final class BorderOverlay extends Group implements EventListener {
	private TextureRegion borderTexture = Assets.atlas.findRegion("misc/vborder");
	Image leftBorder = new Image(borderTexture);
	Image rightBorder;
	private Image swapHint;
	private float elapsed;
	
	public BorderOverlay() {
		// An x of -3 with width 3 puts the strip just left of x 0, and it spans y -400 to 1000,
		// reaching well past the view vertically.
		leftBorder.setBounds(-3, -400, 3, 1400);
		rightBorder = new Image(borderTexture);
		// Its mirror starts exactly at the view width, so it lies just beyond the right edge.
		rightBorder.setBounds(ViewZoom.width, -400, 3, 1400);
		setSize(ViewZoom.width, ViewZoom.height);
		touchable = Touchable.childrenOnly;
		swapHint = new Image(Assets.skin, "swap-right");
		swapHint.setPosition(270, 625);
		addActor(swapHint);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
	}

	@Override
	public void onEvent(Object e) {
		PooledEvent event = (PooledEvent) e;
		if (event.getType()==EventType.START_GAME 
				|| event.getType()==EventType.UPDATE_MOVES) {
			swapHint.visible = true;
		}
		if (event.getType()==EventType.WIN_GAME 
				|| event.getType()==EventType.LOSE_GAME 
				|| event.getType()==EventType.MOVES_OVER) {
			swapHint.visible = false;
		}
		
		if (!(event.getType() instanceof EventType)) return;
		switch ((EventType)event.getType()) {
			// With bordersOnWin set, a win falls through into the start case and rebuilds;
			// otherwise it breaks before touching the children.
			case WIN_GAME:
				if (!GameConfig.bordersOnWin) break;
			case START_GAME:
				// Clearing removes the swap hint as well, so afterwards only what applyScreen adds
				// plus the two borders remain.
				clearChildren();
				ScreenLayouts.applyScreen(this, ScreenLayouts.Screen.BLASTER_INGAME);
				addActor(leftBorder);
				addActor(rightBorder);
				break;
			case LOSE_GAME:
				if (!GameConfig.bordersOnLose) break;
				clearChildren();
				ScreenLayouts.applyScreen(this, ScreenLayouts.Screen.BLASTER_INGAME);
				addActor(leftBorder);
				addActor(rightBorder);
				break;
			default:
		}
	}
}
