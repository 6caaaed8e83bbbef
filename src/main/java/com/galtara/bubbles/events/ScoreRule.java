/*
 * Keeps the running score by listening to game events and republishing it on an event bus. A start
 * event sets the score and sends it out as a reset. Each batch-death event passes its pop and drop
 * counts to the mode's pointsFor, and the new total goes out as an update. Factory picks the
 * variant for each GameMode: arcade pays 200 per dropped bubble instead of 100, and only puzzle
 * and deluxe give a time bonus.
 */
package com.galtara.bubbles.events;

import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.bubbles.event.EventType;
import com.galtara.game.events.EventBus;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.ResetScoreEvent;
import com.galtara.game.events.StartGameEvent;
import com.galtara.game.events.UpdateScoreEvent;

public abstract class ScoreRule extends com.badlogic.gdx.scenes.scene2d.Group implements
		EventListener<PooledEvent> {
	/**
	 * Written only in onEvent; subclasses read it in pointsFor to build the new total.
	 */
	protected int score = 0;

	public ScoreRule(EventBus<PooledEvent> sink) {
		this.sink = sink;
	}

	public final int getScore() {
		return score;
	}

	/**
	 * Returns extra points for the given overtime; only the puzzle and deluxe variant returns
	 * anything but 0.
	 */
	public abstract int timeBonus(int overtime);

	abstract int pointsFor(int nPopped, int nDropped);

	private EventBus<PooledEvent> sink;

	@Override
	public final void onEvent(PooledEvent event) {
		// START_GAME belongs to the general event enum, while the switch below uses the bubble
		// game's own EventType, so the two checks are separate.
		if (event.getType() == com.galtara.game.events.EventType.START_GAME) {
			// The score starts from the start event's score field (a resumed game's score, 0 for
			// a new game) and goes out as a reset.
			score = ((StartGameEvent) event).score;
			ResetScoreEvent ev = PooledEvent.obtain(ResetScoreEvent.class);
			ev.score = score;
			sink.dispatch(ev);
		}
		if (event.getType() instanceof EventType) {
			EventType type = (EventType) event.getType();

			switch (type) {
			// Individual deaths, shots and parks leave the score unchanged; only a whole batch is
			// scored.
			case INDIVIDUAL_DIE:
				break;
			case BATCH_DEATH_START:
				BatchDeathStartEvent ev = (BatchDeathStartEvent) event;
				// The batch event carries pops and drops; pointsFor returns the
				// new running total, not a delta.
				score = pointsFor(ev.pops, ev.drops);
				UpdateScoreEvent e = PooledEvent
						.obtain(UpdateScoreEvent.class);
				e.score = score;
				sink.dispatch(e);
				break;
			case SHOOT:
			case SHOT_PARK:
			default:
			}
		}
	}

	public final static class Factory {
		public static ScoreRule create(GameMode mode,
				EventBus<PooledEvent> eventSink) {
			switch (mode) {
			case CLASSIC:
				return new ScoreRule(eventSink) {
					// Bonus for popping nPopped bubbles: 20 for up to 2, 30 for 3, then adding
					// (n-2)*10 each step, so 4 gives 50 and 5 gives 80.
					private int popBonus(int nPopped) {
						return nPopped <= 2 ? 20 : nPopped == 3 ? 30
								: popBonus(nPopped - 1) + (nPopped - 2) * 10;
					}

					@Override
					public final int timeBonus(int overtime) {
						return 0;
					}

					@Override
					protected final int pointsFor(int nPopped, int nDropped) {
						// Adds the pop bonus plus 100 per dropped bubble, so 4 popped and 2
						// dropped add 50 + 200 = 250. When nothing popped, popBonus still gives
						// 20.
						return score + popBonus(nPopped) + nDropped * 100;
					}
				};
			case ARCADE:
				return new ScoreRule(eventSink) {
					private int popBonus(int nPopped) {
						return nPopped <= 2 ? 20 : nPopped == 3 ? 30
								: popBonus(nPopped - 1) + (nPopped - 2) * 10;
					}

					@Override
					public final int timeBonus(int overtime) {
						return 0;
					}

					@Override
					protected final int pointsFor(int nPopped, int nDropped) {
						// Same as classic, except that each dropped bubble is worth 200.
						return score + popBonus(nPopped) + nDropped * 200;
					}
				};
			case PUZZLE:
			case DELUXE:
				return new ScoreRule(eventSink) {
					private int popBonus(int nPopped) {
						return nPopped <= 2 ? 20 : nPopped == 3 ? 30
								: popBonus(nPopped - 1) + (nPopped - 2) * 10;
					}

					@Override
					public final int timeBonus(int overtime) {

						// Squares the time left under 100: overtime 90 gives 10 squared = 100, and
						// overtime 0 gives 10000. Overtime 95 gives 25, which the max raises to
						// 100, and at 100 or more the result is 100.
						int bonus = 100 - overtime;
						bonus = (bonus > 0) ? (int) Math.pow(bonus, 2)
								: 100;
						return Math.max(bonus, 100);
					}

					@Override
					protected final int pointsFor(int nPopped, int nDropped) {
						return score + popBonus(nPopped) + nDropped * 100;
					}
				};
			default:
				// Any other mode scores the same way as classic.
				return new ScoreRule(eventSink) {
					private int popBonus(int nPopped) {
						return nPopped <= 2 ? 20 : nPopped == 3 ? 30
								: popBonus(nPopped - 1) + (nPopped - 2) * 10;
					}

					@Override
					public final int timeBonus(int overtime) {
						return 0;
					}

					@Override
					protected final int pointsFor(int nPopped, int nDropped) {
						return score + popBonus(nPopped) + nDropped * 100;
					}
				};

			}
		}
	}
}
