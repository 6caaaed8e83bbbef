/*
 * Extends the result overlay with a label showing the arcade game's remaining drops, refreshed
 * after each shot.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.Color;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.level.ArcadeScreen;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;

public final class MoveCounter extends LevelResultScreen {

	ArcadeScreen arcade;

	com.badlogic.gdx.scenes.scene2d.ui.Label counterLabel;

	public MoveCounter(final ArcadeScreen game) {

		super(game);
		this.arcade = game;
		// The label is not on the group until the first START_GAME.
		counterLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("" + game.dropsRemaining,
				new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.blueFont, com.badlogic.gdx.graphics.Color.BLACK));
	}

	@Override
	public void onEvent(PooledEvent evt) {

		// The parent's START_GAME handling clears all children, so the counter label must be added
		// after it or it would be removed.
		super.onEvent(evt);
		if (evt.getType() == EventType.START_GAME) {
			counterLabel.setPosition(400, 400);
			addActor(counterLabel);
		}

		if (evt.getType() instanceof com.galtara.bubbles.event.EventType) {

			com.galtara.bubbles.event.EventType type = (com.galtara.bubbles.event.EventType) evt.getType();
			switch (type) {
			case SHOOT: {
				// The label text is rewritten in place from dropsRemaining.
				counterLabel.text.setLength(0);
				counterLabel.text.append(arcade.dropsRemaining);
				counterLabel.p();
				break;
			}
			}
		}
	}
}
