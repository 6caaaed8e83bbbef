/*
 * Adds puzzle sounds on top of the base event sounds. The target sound plays every time a target
 * is reached. The dead-end suspense sound plays once, and only a game start or an undo lets it
 * play again.
 */
package com.galtara.bubbles.solver;

import com.galtara.bubbles.ComboRewards;
import com.galtara.bubbles.events.SoundEffects;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;
import com.galtara.event.BubbleEventType;

public final class GameSoundPlayer extends SoundEffects {

	boolean targetSoundPlayed = false;

	@Override
	public final void onEvent(PooledEvent event) {
		// The base class handles every event first.
		super.onEvent(event);
		if ((event.getType() instanceof EventType)) {
			switch ((EventType) event.getType()) {
			case START_GAME:
				targetSoundPlayed = false;
				break;
			default:
				break;
			}
		}

		if ((event.getType() instanceof BubbleEventType)) {
			switch ((BubbleEventType) event.getType()) {
			case UNDO:
				targetSoundPlayed = false;				
				break;
			case REACH_DEAD_END:
				// Example: two dead ends in a row give one suspense sound; an UNDO between them
				// gives two.
				if (!targetSoundPlayed) {
					ComboRewards.playSound("sounds/suspense.mp3");
					targetSoundPlayed = true;
				}
				break;
			case REACH_TARGET:
				ComboRewards.playSound("sounds/target_reached.wav");
				break;
			default:
				break;

			}

		}

	}
}
