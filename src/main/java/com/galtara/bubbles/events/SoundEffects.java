/*
 * Plays sound effects in response to bubble and game events and tracks time since the last batch
 * of deaths started. Parks, shots, wins and losses each play a fixed sound. An individual death
 * only sets a random pop volume, and bounces stay silent.
 */
package com.galtara.bubbles.events;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.ComboRewards;
import com.galtara.bubbles.event.EventType;
import com.galtara.util.MathUtil;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.PooledEvent;

public class SoundEffects extends Actor implements EventListener<PooledEvent> {
	/**
	 * Starts at 1000, is set back to 1000 on each batch start, and grows by each frame's delta in
	 * act.
	 */
	float elapsed = 1000f;

	@Override
	public final void act(float delta) {
		elapsed += delta;
	}

	@Override
	public void onEvent(PooledEvent event) {
		if (event.getType() instanceof EventType) {
			EventType type = (EventType) event.getType();

			switch (type) {
			case SHOT_PARK:
				ComboRewards.playSound("sounds/bub_park.wav");
				break;
			case INDIVIDUAL_DIE:
				// A fresh volume between 0.5 and 1.5 is picked for each dying bubble.
				ComboRewards.setRandomPopVolume(MathUtil.randomBetween(0.5f, 1.5f));
				break;
			case SHOT_BOUNCE:
				break;
			case BATCH_DEATH_START:
				elapsed = 1000;
				break;
			case SHOOT:
				ComboRewards.playSound("sounds/cannon_pop.wav");
			default:
				break;
			}
		}

		// Game-wide events use a separate enum, so they are checked after the bubble events.
		if (event.getType() instanceof com.galtara.game.events.EventType) {
			switch ((com.galtara.game.events.EventType) event.getType()) {
			case START_GAME:
				break;
			case WIN_GAME:
				ComboRewards.playSound("sounds/win.wav");
				break;
			case LOSE_GAME:
				ComboRewards.playSound("sounds/lose.wav");
				break;
			default:
				break;
			}
		}
	}
}
