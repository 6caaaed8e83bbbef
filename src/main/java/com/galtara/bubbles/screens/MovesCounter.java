/*
 * Shows a moves icon with a counter centered on it and updates the counter from game events.
 * START_GAME sets the counter straight to the event's shot count. UPDATE_MOVES hands the counter a
 * new target and, when moves remain, spawns a "+N" label that slides down and removes itself. The
 * count is also stored in movesLeft, but only the counter displays it.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.event.LevelStartEvent;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.bubbles.widgets.AlignedCounter;
import com.galtara.bubbles.widgets.AnimatedCounter;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.UpdateMovesEvent;

public final class MovesCounter extends Group implements EventListener {
	private AnimatedCounter movesCounter;
	private int movesLeft;
	private Image movesIcon;
	
	public MovesCounter() {
		setSize(ViewZoom.width, ViewZoom.height);
		touchable = Touchable.childrenOnly;
		movesIcon = new Image(Assets.skin, "left-moves");
		movesIcon.setPosition(3, 510);
		
		movesCounter = new AlignedCounter(0, AlignedCounter.Alignment.CENTER, new Label.LabelStyle(Assets.captionFont, Color.WHITE));
		// Centers the counter on the icon, 14 units above its bottom: an icon 60 wide at x 3 and a
		// counter 20 wide give x = 3 + 30 - 10 = 23.
		movesCounter.setPosition(movesIcon.x+movesIcon.getWidth()/2
				-movesCounter.getWidth()/2, movesIcon.y+14);
		
		addActor(movesIcon);
		addActor(movesCounter);
	}
	
	@Override
	public void onEvent(Object e) {
		PooledEvent event = (PooledEvent) e;
		if (event.getType()==EventType.START_GAME) {
			// Assumes START_GAME arrives as a LevelStartEvent; any other class throws
			// ClassCastException here.
			movesLeft = ((LevelStartEvent) event).shots;
			movesCounter.setValue(movesLeft);
		}
		if (event.getType()==EventType.UPDATE_MOVES) {
			UpdateMovesEvent upm = (UpdateMovesEvent) event;
			movesCounter.setTarget(upm.points);
			if (upm.hasMovesLeft) {
				// A new label is made for every such update, so several can be on screen at once,
				// each starting 30 units below the counter.
				Label bonusLabel = new Label("+" + upm.movesRemaining,
						new Label.LabelStyle(Assets.captionFont, Color.WHITE));
				bonusLabel.setPosition(movesCounter.x, movesCounter.y-30);
				// Drifts the bonus label over three seconds, then removes it
				com.badlogic.gdx.scenes.scene2d.actions.MoveByAction mba = Actions.action(com.badlogic.gdx.scenes.scene2d.actions.MoveByAction.class);
				mba.amountX = 0;
				// A negative y moves the label down by 100 units.
				mba.amountY = -100;
				mba.duration = 3;
				mba.interpolation = null;
				// Removal runs only after the move finishes, so each label leaves the group once
				// its drift ends.
				bonusLabel.addAction(Actions.sequence(mba, Actions.removeActor()));
				addActor(bonusLabel);
			}
		}
		if (
			event.getType()==EventType.UPDATE_SCORE) {
		}
	}

}
