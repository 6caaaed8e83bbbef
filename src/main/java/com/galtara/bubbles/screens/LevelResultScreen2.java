/*
 * Builds the in-level overlay for one Board: undo and replay buttons, a next-level button, result
 * titles, a trophy, and two popups for reaching the target score or hitting a dead end. The
 * constructor creates every actor once and calls setupLevel, which clears the group, re-adds the
 * base buttons and the row table, and rewrites label texts; START_GAME repeats that reset. onEvent
 * animates a popup in and out with scene2d action sequences for bubble events, and adds titles,
 * swaps buttons or feeds the score counters for game events. The buttons call back into the shared
 * Board to undo, restart or advance.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AddAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.solver.Board;
import com.galtara.bubbles.solver.LevelLoader;
import com.galtara.bubbles.widgets.AnimatedCounter;
import com.galtara.bubbles.widgets.ButtonUtils;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.event.BubbleEventType;
import com.galtara.event.CounterState;
import com.galtara.event.DeadEndEvent;
import com.galtara.event.ReachTargetEvent;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.ResetScoreEvent;
import com.galtara.game.events.UpdateScoreEvent;

public final class LevelResultScreen2 extends Group implements EventListener {
	
	
	
	Image levelCompletedTitle, 
			levelFailedTitle, 
			trophyImage;
	
	com.badlogic.gdx.scenes.scene2d.ui.Table starTable;
	Label trophyScoreLabel;
	
	
	Group targetGroup;
	AnimatedCounter targetCounter;
	
	Group deadEndGroup;
	Label deadEndScoreLabel, deadEndMovesLabel;
	com.badlogic.gdx.scenes.scene2d.ui.Table deadEndTable;
	Image replayButton;
	
	Image undoButton, nextButton;
	
	
	Board level;
	
	
	AnimatedCounter scoreCounter, bestScoreCounter;
	Label levelNumberLabel;
	Label movesLeftLabel;
	
	
	public LevelResultScreen2(final Board level) {
		setSize(ViewZoom.width, ViewZoom.height);
		touchable = Touchable.childrenOnly;
		
		
		this.level = level;
		undoButton = new Image(Assets.atlas.findRegion("misc/undo-btn"));
		undoButton.name = "undoBtn";
		undoButton.setPosition(370, 30);
		undoButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				System.out.println("");
				level.undo();
			}
		});
		nextButton = new Image(Assets.atlas.findRegion("misc/next-level-btn2"));
		nextButton.name = "nextBtn";
		// Next and replay share the undo button's x and y 655, so they overlap; WIN_GAME flips
		// their visibility so only one of them shows.
		nextButton.setPosition(undoButton.x, 655);
		nextButton.touchable = Touchable.enabled;
		nextButton.visible = false;
		nextButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				level.nextLevel();
			}
		});
		
		levelCompletedTitle = new Image(Assets.atlas.findRegion("misc/level-completed-title"));
		// Centers horizontally: with a view width of 480 and a 300-wide title, x is 240 - 150 =
		// 90; both titles use y 300, so either fills the same slot.
		levelCompletedTitle.setPosition(ViewZoom.width/2-levelCompletedTitle.getWidth()/2, 300);
		
		levelFailedTitle = new Image(Assets.atlas.findRegion("misc/level-failed-title"));
		levelFailedTitle.setPosition(ViewZoom.width/2-levelFailedTitle.getWidth()/2, 300);
		
		trophyImage = new Image(Assets.atlas.findRegion("misc/trophy"));
		// The trophy is centered both ways around (width/2, 400); the score label below then
		// covers its bottom half, starting at the trophy's corner with half its height.
		trophyImage.setPosition(ViewZoom.width/2-trophyImage.getWidth()/2, 400-trophyImage.getHeight()/2);
		
		Label.LabelStyle countersStyle = new Label.LabelStyle(Assets.blueFont, Color.BLACK);
		trophyScoreLabel = new Label("", countersStyle);
		trophyScoreLabel.pack();
		trophyScoreLabel.setPosition(trophyImage.x, trophyImage.y);
		trophyScoreLabel.setSize(trophyImage.getWidth(), trophyImage.getHeight()/2);
		
		Label.LabelStyle captionsStyle = new Label.LabelStyle(Assets.popupFont, new Color(0.47058824f, 0.4627451f, 0.5686275f, 1.0f));
		Label.LabelStyle valuesStyle = new Label.LabelStyle(Assets.popupFont, new Color(0.5686275f, 0.5647059f, 0.8392157f, 1.0f));

		starTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		starTable.setPosition(25, 135);
		starTable.v = 12;
		scoreCounter = new AnimatedCounter(0, valuesStyle);

		bestScoreCounter = new AnimatedCounter(level.getBestScore(), valuesStyle);
		levelNumberLabel = new Label(""+this.level.levelNumber, valuesStyle);
		
		movesLeftLabel = new Label(""+level.movesLeft, valuesStyle);
		
		
		// buildRow with no arguments yields an empty HorizontalGroup, so each of the three rows
		// starts with no children.
		com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup bigCounters = buildRow();
		starTable.addActor(bigCounters);
		
		bigCounters = buildRow();
		starTable.addActor(bigCounters);
		bigCounters = buildRow();
		starTable.addActor(bigCounters);
		
		
		Image targetReachedImage = new Image(Assets.atlas.findRegion("misc/TARGET_REACHED"));
		
		Label.LabelStyle style = new Label.LabelStyle(Assets.pointsFont, Color.WHITE);
		targetCounter = new AnimatedCounter(0, style);
		targetCounter.pack();
		targetGroup = new Group();
		targetGroup.addActor(targetReachedImage);
		// The counter sits directly above the image, at y equal to the image height, in a 40-high
		// strip as wide as the image; the group then takes only the image's bounds.
		targetCounter.setBounds(targetReachedImage.x, targetReachedImage.getHeight(), 
				targetReachedImage.getWidth(), 40);
		targetGroup.addActor(targetCounter);
		
		targetGroup.setBounds(targetReachedImage.x, targetReachedImage.y, targetReachedImage.getWidth(), 
				targetReachedImage.getHeight());
		
		Image noMovesImage = new Image(Assets.atlas.findRegion("misc/NO_MOVES"));
		deadEndMovesLabel = new Label("0", new Label.LabelStyle(Assets.pointsFont, Color.WHITE));
		deadEndScoreLabel = new Label("0", new Label.LabelStyle(Assets.pointsFont, Color.WHITE));
		
		
		// Takes its size and color from the moves label and keeps its origin centered
		deadEndGroup = new WidgetGroup() {
			@Override
			public void setColor(float red, float green, float blue,
					float alpha) {
				// Only the moves label takes the color, so the pulse's tint lands on the score
				// text while the group's own color is left unchanged.
				deadEndMovesLabel.setColor(red, green, blue, alpha);
			}
			@Override
			public float getWidth() {
				return deadEndMovesLabel.getPrefWidth();
			}
			@Override
			public float getHeight() {
				return deadEndMovesLabel.getPrefHeight();
			}
			
			@Override
			public void layout() {
				super.layout();
				// Re-centering after each layout keeps the pulse's scale pivot at the label's
				// middle as the score text changes width.
				setOrigin(getWidth()/2, getHeight()/2);
			}

			@Override
			public float getPrefWidth() {
				return deadEndMovesLabel.getPrefWidth();
			}
			@Override
			public float getPrefHeight() {
				return deadEndMovesLabel.getPrefHeight();
			}
		};
		Group deadRow = new Group();
		// An empty 10-high group placed between the score row and the image inside the table.
		deadRow.setHeight(10);
		
		deadEndGroup.addActor(deadEndMovesLabel);
		// Initial pivot from the label's current preferred size; layout moves it again when the
		// text changes.
		deadEndGroup.setOrigin(deadEndGroup.getWidth()/2, deadEndGroup.getHeight()/2);
		
		deadEndTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup deadEndRow = buildRow(deadEndGroup, deadEndScoreLabel);
		deadEndTable.addActor(deadEndRow);
		deadEndTable.addActor(deadRow);
		deadEndTable.addActor(noMovesImage);
		// The image is never positioned, so the table takes bounds (0, 0, image width, image
		// height).
		deadEndTable.setBounds(noMovesImage.x, noMovesImage.y, 
				noMovesImage.getWidth(), noMovesImage.getHeight());
		

		
		replayButton = new Image(Assets.atlas.findRegion("misc/replay-level-btn2"));
		replayButton.setPosition(undoButton.x, 655);
		replayButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				// Logs the restart with the level index as a string before asking the board to
				// restart.
				Analytics.logEvent("Popper Restart", level.getLevelIndex()+"", "", 0L);
				level.restart();
			}
		});
		
		
		
		setupLevel(level.getLevelIndex(), level.levelNumber);
		
	}
	
	
	private static com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup buildRow(Actor... 
			actors) {
		com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup counters = new com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup();
		// Takes at most the first two actors: buildRow(a, b, c) holds a and b and drops c.
		for (int i=0; i<2 && i<actors.length; i++) {
			Actor actor = actors[i];
			counters.addActor(actor);
		}
		return counters;
	}
	
	// Pulses the target's scale and tints it toward red; never finishes on its own
	Action pulseAction = new Action() {
		float elapsed = 0;
		@Override public void reset() {
			super.reset();
			// Restarting elapsed means each dead end begins the pulse from scale 1 and white.
			elapsed = 0;
		}
		
		@Override
		public boolean act(float delta) {
			elapsed += delta;
			Actor target = getActor();
			// f swings 0 to 1 and back with a period of 2/1.5, about 1.33 s: at elapsed 0 f is 0,
			// and at 2/3 s cos(π) is -1 so f is 1. Scale then runs 1 to 1.1 and gb 1 to 0.5,
			// tinting from white to (1, 0.5, 0.5).
			float f = (-(float)Math.cos(elapsed*1.5f*Math.PI)+1)/2;
			target.setScale(1+0.1f*f);
			float gb = 1-f;
			gb=gb*0.5f+0.5f;
			target.setColor(1, gb, gb,1);
			// Returning false keeps the action running until a RemoveAction detaches it.
			return false;
		}
	};
	
	private void setupLevel(int moves, int levelNumber) {
		// Clearing drops the titles, the trophy and any popup from the previous round; only the
		// four base actors are added back, with next hidden and undo and replay shown.
		clearChildren();
		nextButton.visible = false;
		undoButton.visible = true;
		replayButton.visible = true;
		addActor(nextButton);
		addActor(undoButton);
		addActor(starTable);
		addActor(replayButton);
		
		// Each label's text buffer is emptied and refilled in place instead of replacing the
		// label.
		levelNumberLabel.text.setLength(0);
		levelNumberLabel.text.append(levelNumber);
		levelNumberLabel.p();
		movesLeftLabel.text.setLength(0);
		movesLeftLabel.text.append(moves);
		movesLeftLabel.p();
		
		trophyScoreLabel.text.setLength(0);
		trophyScoreLabel.text.append(moves);
		trophyScoreLabel.p();
		// Stopping the popup actions keeps a sequence cut short by clearChildren from resuming the
		// next time that popup is added.
		targetGroup.clearActions();
		deadEndTable.clearActions();
		deadEndGroup.clearActions();
	}
	
	@Override
	public void onEvent(Object data) {
		PooledEvent event = (PooledEvent) data;
		
		if (event.getType() instanceof BubbleEventType) {
			switch ((BubbleEventType)event.getType()) {
				case REACH_TARGET:
					ReachTargetEvent reach = (ReachTargetEvent) event;
					// The group starts at scale 0, so it stays unseen until the sequence scales it
					// up after the delay.
					ButtonUtils.placeCentered(targetGroup, 250, 228.57143f);
					targetGroup.setScale(0);
					com.badlogic.gdx.scenes.scene2d.actions.DelayAction showDelay = Actions.delay(0.4f);
					com.badlogic.gdx.scenes.scene2d.actions.ParallelAction showIn = Actions.parallel(Actions.scaleTo(1f, 1f), Actions.alpha(1f, 0.3f));
					com.badlogic.gdx.scenes.scene2d.actions.DelayAction holdDelay = Actions.delay(2.1f);
					com.badlogic.gdx.scenes.scene2d.actions.ParallelAction hideOut = Actions.parallel(Actions.scaleTo(0f, 0f), Actions.alpha(0f, 0.3f));
					com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction removeGroup = Actions.removeActor();
					// Order: wait 0.4 s, scale to 1 while fading in over 0.3 s, hold 2.1 s, scale
					// to 0 while fading out over 0.3 s, then detach the group from this overlay.
					SequenceAction sequence = Actions.action(SequenceAction.class);
					sequence.addAction(showDelay);
					sequence.addAction(showIn);
					sequence.addAction(holdDelay);
					sequence.addAction(hideOut);
					sequence.addAction(removeGroup);
					targetGroup.addAction(sequence);
					
					// The counter restarts at 0 with the reached score as its target; a target of
					// 500 makes the suffix read " / 500 points".
					targetCounter.setValue(0);
					targetCounter.setTarget(reach.score);
					targetCounter.suffix = " / " + reach.target + " points";
					addActor(targetGroup);
					break;
				case REACH_DEAD_END:
					// A dead-end popup still on the stage is left alone, which also keeps the
					// single shared pulseAction from running for two popups at once.
					if (deadEndTable.stage != null) break;
					DeadEndEvent dead = (DeadEndEvent) event;
					pulseAction.reset();
					deadEndMovesLabel.text.setLength(0);
					// With score 320 and target 500 the two labels read "320" and "  /  500
					// points", side by side in one row.
					deadEndMovesLabel.text.append(dead.score);
					deadEndMovesLabel.p();
					deadEndScoreLabel.text.setLength(0);
					deadEndScoreLabel.text.append("  /  ");
					deadEndScoreLabel.text.append(dead.target);
					deadEndScoreLabel.text.append(" points");
					deadEndScoreLabel.p();
					ButtonUtils.placeCentered(deadEndTable, 250, 228.57143f);
					// Restores white on the moves label, undoing any tint a previous pulse left
					// behind.
					deadEndGroup.setColor(1,1,1,1);
					deadEndTable.setScale(0);
					
					// Steps: grow and fade in, attach the pulse to the moves group, hold 4.1 s,
					// shrink and fade out, detach the pulse, remove the table. Detaching before
					// removal leaves the shared pulse free for the next dead end.
					Action[] steps = new Action[6];
					steps[0] = Actions.parallel(Actions.scaleTo(1f, 1f), Actions.alpha(1f, 0.3f));
					com.badlogic.gdx.scenes.scene2d.actions.AddAction addPulse = Actions.action(com.badlogic.gdx.scenes.scene2d.actions.AddAction.class);
					addPulse.setTarget(deadEndGroup);
					addPulse.action = pulseAction;
					steps[1] = addPulse;
					steps[2] = Actions.delay(4.1f);
					steps[3] = Actions.parallel(Actions.scaleTo(0f, 0f), Actions.alpha(0f, 0.3f));
					RemoveAction removePulse = Actions.action(RemoveAction.class);
					removePulse.setTarget(deadEndGroup);
					removePulse.action = pulseAction;
					steps[4] = removePulse;
					steps[5] = Actions.removeActor();
					deadEndTable.addAction(Actions.sequence(steps));
					
					
					addActor(deadEndTable);
					break;
				default:
			}
		}
		
		// Only EventType values go on to the switch below; any other type ends here.
		if (!(event.getType() instanceof EventType)) return;
		switch ((EventType)event.getType()) {
			case LOSE_GAME:
				addActor(levelFailedTitle);
				break;
			case WIN_GAME:
				addActor(levelCompletedTitle);
				addActor(trophyImage);
				addActor(trophyScoreLabel);
				// On the last board, where the index equals the board count, the round ends with
				// replay and undo still shown and next still hidden.
				if (level.getLevelIndex()==LevelLoader.getBoardCount()) break;
				replayButton.visible = false;
				nextButton.visible = true;
				undoButton.visible = false;

				break;
			case RESET_SCORE:
				// A reset sets the score counter at once and rereads the best score from the
				// board, while UPDATE_SCORE only gives the counter a new target.
				scoreCounter.setValue(((ResetScoreEvent) event).score);
				bestScoreCounter.setValue(level.getBestScore());
				break;
			case RESTART:
				break;
			case START_GAME:
				// START_GAME events are cast to CounterState, whose count and levelNumber refill
				// the labels.
				CounterState state = (CounterState)event;
				setupLevel(state.count, state.levelNumber);

				break;
			case UPDATE_SCORE:
				UpdateScoreEvent scoreEvent = (UpdateScoreEvent) event;
				scoreCounter.setTarget(scoreEvent.score);
				break;
			case MOVES_OVER:
			default:
		}
	}

}
