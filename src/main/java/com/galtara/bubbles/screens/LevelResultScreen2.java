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
		c(ViewZoom.width, ViewZoom.height);
		f_3 = Touchable.c;
		
		
		this.level = level;
		undoButton = new Image(Assets.atlas.a("misc/undo-btn"));
		undoButton.e_3 = "undoBtn";
		undoButton.a(370, 30);
		undoButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				System.out.println("");
				level.undo();
			}
		});
		nextButton = new Image(Assets.atlas.a("misc/next-level-btn2"));
		nextButton.e_3 = "nextBtn";
		nextButton.a(undoButton.i_3, 655);
		nextButton.f_3 = Touchable.a;
		nextButton.g_3 = false;
		nextButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				level.nextLevel();
			}
		});
		
		levelCompletedTitle = new Image(Assets.atlas.a("misc/level-completed-title"));
		levelCompletedTitle.a(ViewZoom.width/2-levelCompletedTitle.f()/2, 300);
		
		levelFailedTitle = new Image(Assets.atlas.a("misc/level-failed-title"));
		levelFailedTitle.a(ViewZoom.width/2-levelFailedTitle.f()/2, 300);
		
		trophyImage = new Image(Assets.atlas.a("misc/trophy"));
		trophyImage.a(ViewZoom.width/2-trophyImage.f()/2, 400-trophyImage.g()/2);
		
		Label.LabelStyle countersStyle = new Label.LabelStyle(Assets.blueFont, Color.BLACK);
		trophyScoreLabel = new Label("", countersStyle);
		trophyScoreLabel.l();
		trophyScoreLabel.a(trophyImage.i_3, trophyImage.j);
		trophyScoreLabel.c(trophyImage.f(), trophyImage.g()/2);
		
		Label.LabelStyle captionsStyle = new Label.LabelStyle(Assets.popupFont, new Color(0.47058824f, 0.4627451f, 0.5686275f, 1.0f));
		Label.LabelStyle valuesStyle = new Label.LabelStyle(Assets.popupFont, new Color(0.5686275f, 0.5647059f, 0.8392157f, 1.0f));

		starTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		starTable.a(25, 135);
		starTable.v = 12;
		scoreCounter = new AnimatedCounter(0, valuesStyle);

		bestScoreCounter = new AnimatedCounter(level.getBestScore(), valuesStyle);
		levelNumberLabel = new Label(""+this.level.levelNumber, valuesStyle);
		
		movesLeftLabel = new Label(""+level.movesLeft, valuesStyle);
		
		
		com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup bigCounters = buildRow();
		starTable.b(bigCounters);
		
		bigCounters = buildRow();
		starTable.b(bigCounters);
		bigCounters = buildRow();
		starTable.b(bigCounters);
		
		
		Image targetReachedImage = new Image(Assets.atlas.a("misc/TARGET_REACHED"));
		
		Label.LabelStyle style = new Label.LabelStyle(Assets.pointsFont, Color.WHITE);
		targetCounter = new AnimatedCounter(0, style);
		targetCounter.l();
		targetGroup = new Group();
		targetGroup.b(targetReachedImage);
		targetCounter.a(targetReachedImage.i_3, targetReachedImage.g(), 
				targetReachedImage.f(), 40);
		targetGroup.b(targetCounter);
		
		targetGroup.a(targetReachedImage.i_3, targetReachedImage.j, targetReachedImage.f(), 
				targetReachedImage.g());
		
		Image noMovesImage = new Image(Assets.atlas.a("misc/NO_MOVES"));
		deadEndMovesLabel = new Label("0", new Label.LabelStyle(Assets.pointsFont, Color.WHITE));
		deadEndScoreLabel = new Label("0", new Label.LabelStyle(Assets.pointsFont, Color.WHITE));
		
		
		// Takes its size and color from the moves label and keeps its origin centered
		deadEndGroup = new WidgetGroup() {
			@Override
			public void b(float red, float green, float blue,
					float alpha) {
				deadEndMovesLabel.b(red, green, blue, alpha);
			}
			@Override
			public float f() {
				return deadEndMovesLabel.n();
			}
			@Override
			public float g() {
				return deadEndMovesLabel.o();
			}
			
			@Override
			public void m() {
				super.m();
				d(f()/2, g()/2);
			}

			@Override
			public float n() {
				return deadEndMovesLabel.n();
			}
			@Override
			public float o() {
				return deadEndMovesLabel.o();
			}
		};
		Group deadRow = new Group();
		deadRow.e(10);
		
		deadEndGroup.b(deadEndMovesLabel);
		deadEndGroup.d(deadEndGroup.f()/2, deadEndGroup.g()/2);
		
		deadEndTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup deadEndRow = buildRow(deadEndGroup, deadEndScoreLabel);
		deadEndTable.b(deadEndRow);
		deadEndTable.b(deadRow);
		deadEndTable.b(noMovesImage);
		deadEndTable.a(noMovesImage.i_3, noMovesImage.j, 
				noMovesImage.f(), noMovesImage.g());
		

		
		replayButton = new Image(Assets.atlas.a("misc/replay-level-btn2"));
		replayButton.a(undoButton.i_3, 655);
		replayButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				Analytics.logEvent("Popper Restart", level.getLevelIndex()+"", "", 0L);
				level.restart();
			}
		});
		
		
		
		setupLevel(level.getLevelIndex(), level.levelNumber);
		
	}
	
	
	private static com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup buildRow(Actor... 
			actors) {
		com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup counters = new com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup();
		for (int i=0; i<2 && i<actors.length; i++) {
			Actor actor = actors[i];
			counters.b(actor);
		}
		return counters;
	}
	
	// Pulses the target's scale and tints it toward red; never finishes on its own
	Action pulseAction = new Action() {
		float elapsed = 0;
		@Override public void G_() {
			super.G_();
			elapsed = 0;
		}
		
		@Override
		public boolean a(float delta) {
			elapsed += delta;
			Actor target = c();
			float f = (-(float)Math.cos(elapsed*1.5f*Math.PI)+1)/2;
			target.f(1+0.1f*f);
			float gb = 1-f;
			gb=gb*0.5f+0.5f;
			target.b(1, gb, gb,1);
			return false;
		}
	};
	
	private void setupLevel(int moves, int levelNumber) {
		d();
		nextButton.g_3 = false;
		undoButton.g_3 = true;
		replayButton.g_3 = true;
		b(nextButton);
		b(undoButton);
		b(starTable);
		b(replayButton);
		
		levelNumberLabel.t.b(0);
		levelNumberLabel.t.c(levelNumber);
		levelNumberLabel.p();
		movesLeftLabel.t.b(0);
		movesLeftLabel.t.c(moves);
		movesLeftLabel.p();
		
		trophyScoreLabel.t.b(0);
		trophyScoreLabel.t.c(moves);
		trophyScoreLabel.p();
		targetGroup.c();
		deadEndTable.c();
		deadEndGroup.c();
	}
	
	@Override
	public void onEvent(Object data) {
		PooledEvent event = (PooledEvent) data;
		
		if (event.getType() instanceof BubbleEventType) {
			switch ((BubbleEventType)event.getType()) {
				case REACH_TARGET:
					ReachTargetEvent reach = (ReachTargetEvent) event;
					ButtonUtils.placeCentered(targetGroup, 250, 228.57143f);
					targetGroup.f(0);
					com.badlogic.gdx.scenes.scene2d.actions.DelayAction showDelay = Actions.a(0.4f);
					com.badlogic.gdx.scenes.scene2d.actions.ParallelAction showIn = Actions.b(Actions.a(1f, 1f), Actions.c(1f, 0.3f));
					com.badlogic.gdx.scenes.scene2d.actions.DelayAction holdDelay = Actions.a(2.1f);
					com.badlogic.gdx.scenes.scene2d.actions.ParallelAction hideOut = Actions.b(Actions.a(0f, 0f), Actions.c(0f, 0.3f));
					com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction removeGroup = Actions.a();
					SequenceAction sequence = Actions.a(SequenceAction.class);
					sequence.a(showDelay);
					sequence.a(showIn);
					sequence.a(holdDelay);
					sequence.a(hideOut);
					sequence.a(removeGroup);
					targetGroup.a(sequence);
					
					targetCounter.setValue(0);
					targetCounter.setTarget(reach.score);
					targetCounter.suffix = " / " + reach.target + " points";
					b(targetGroup);
					break;
				case REACH_DEAD_END:
					if (deadEndTable.a_4 != null) break;
					DeadEndEvent dead = (DeadEndEvent) event;
					pulseAction.G_();
					deadEndMovesLabel.t.b(0);
					deadEndMovesLabel.t.c(dead.score);
					deadEndMovesLabel.p();
					deadEndScoreLabel.t.b(0);
					deadEndScoreLabel.t.a("  /  ");
					deadEndScoreLabel.t.c(dead.target);
					deadEndScoreLabel.t.a(" points");
					deadEndScoreLabel.p();
					ButtonUtils.placeCentered(deadEndTable, 250, 228.57143f);
					deadEndGroup.b(1,1,1,1);
					deadEndTable.f(0);
					
					Action[] steps = new Action[6];
					steps[0] = Actions.b(Actions.a(1f, 1f), Actions.c(1f, 0.3f));
					com.badlogic.gdx.scenes.scene2d.actions.AddAction addPulse = Actions.a(com.badlogic.gdx.scenes.scene2d.actions.AddAction.class);
					addPulse.b(deadEndGroup);
					addPulse.d = pulseAction;
					steps[1] = addPulse;
					steps[2] = Actions.a(4.1f);
					steps[3] = Actions.b(Actions.a(0f, 0f), Actions.c(0f, 0.3f));
					RemoveAction removePulse = Actions.a(RemoveAction.class);
					removePulse.b(deadEndGroup);
					removePulse.d = pulseAction;
					steps[4] = removePulse;
					steps[5] = Actions.a();
					deadEndTable.a(Actions.a(steps));
					
					
					b(deadEndTable);
					break;
				default:
			}
		}
		
		if (!(event.getType() instanceof EventType)) return;
		switch ((EventType)event.getType()) {
			case LOSE_GAME:
				b(levelFailedTitle);
				break;
			case WIN_GAME:
				b(levelCompletedTitle);
				b(trophyImage);
				b(trophyScoreLabel);
				if (level.getLevelIndex()==LevelLoader.getBoardCount()) break;
				replayButton.g_3 = false;
				nextButton.g_3 = true;
				undoButton.g_3 = false;

				break;
			case RESET_SCORE:
				scoreCounter.setValue(((ResetScoreEvent) event).score);
				bestScoreCounter.setValue(level.getBestScore());
				break;
			case RESTART:
				break;
			case START_GAME:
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
