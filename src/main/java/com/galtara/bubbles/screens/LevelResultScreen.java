/*
 * Overlays the level result on a game screen: replay and next buttons, a score counter, and on a
 * win or loss the titles, trophy and score breakdown. The constructor creates the actors, places
 * them with positionActors and shows the starting controls; later events re-show, extend or hide
 * them. Many steps depend on the camera mode's index: only when it is non-negative is the counter
 * created, and every later use of it is guarded by the same check. Images for the win and lose
 * titles exist only when the matching GameConfig skip flag is off, and each use tests that flag.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.bubbles.level.ArcadeLevel;
import com.galtara.bubbles.level.GameScreen;
import com.galtara.bubbles.level.Session;
import com.galtara.bubbles.levels.StarRatingCalculator;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.widgets.AlignedCounter;
import com.galtara.bubbles.widgets.AnimatedCounter;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.KeyboardPressEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.StartGameEvent;
import com.galtara.game.events.UpdateScoreEvent;
import com.galtara.game.events.WinGameEvent;

/**
 * Is shown on game win / game lose events.
 */
public class LevelResultScreen extends Group implements EventListener<PooledEvent> {

	GameScreen game;

	private AnimatedCounter scoreDisplay;

	com.badlogic.gdx.scenes.scene2d.ui.Image replayButton;
	com.badlogic.gdx.scenes.scene2d.ui.Image nextButton;
	com.badlogic.gdx.scenes.scene2d.ui.Image levelCompletedTitle;
	com.badlogic.gdx.scenes.scene2d.ui.Image levelFailedTitle;
	com.badlogic.gdx.scenes.scene2d.ui.Image starsImage;
	com.badlogic.gdx.scenes.scene2d.ui.Image trophyImage;
	com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
	com.badlogic.gdx.scenes.scene2d.ui.Label statsLabel;

	public LevelResultScreen(final GameScreen game) {

		setSize(ViewZoom.width, ViewZoom.height);
		touchable = com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly;

		this.game = game;

		// Only a non-negative camera mode index gets a counter; with a negative index scoreDisplay
		// stays null.
		if (game.getCameraMode().index >= 0) {
			scoreDisplay = new AlignedCounter(0, AlignedCounter.Alignment.RIGHT,
					new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.captionFont, com.badlogic.gdx.graphics.Color.BLACK));
		}

		replayButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.atlas.findRegion("misc/replay-level-btn"));
		replayButton.name = "undoBtn";
		replayButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {

				// The analytics event name depends on the game's type; both checks run
				// independently, and game.update() is called in every case.
				if (game instanceof Session) {
					Analytics.logEvent(GameConfig.appName + " Campaign Restart", game.getLevel() + "", "", 0L);
				}
				if (game instanceof ArcadeLevel) {
					Analytics.logEvent(GameConfig.appName + " ArcadeGame Restart", game.getLevel() + "", "", 0L);
				}

				game.update();
			}
		});

		nextButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.atlas.findRegion("misc/next-level-btn"));
		nextButton.name = "nextBtn";
		nextButton.touchable = com.badlogic.gdx.scenes.scene2d.Touchable.enabled;
		// The next button starts hidden and is made visible only by a win whose level differs from
		// getThemeId().
		nextButton.visible = false;
		nextButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {

				// After moving on, input is switched off on the Session or ArcadeLevel input
				// handler.
				game.nextLevel();
				if (game instanceof Session) {
					((Session) game).inputHandler.enabled = false;
				}
				if (game instanceof ArcadeLevel) {
					((ArcadeLevel) game).inputHandler.enabled = false;
				}
			}
		});

		// When the win screen is skipped these two stay null; positionActors and the WIN_GAME case
		// test the same flag before touching them.
		if (!GameConfig.skipWinScreen) {
			levelCompletedTitle = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.atlas.findRegion("misc/level-completed-title"));

			trophyImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.atlas.findRegion("misc/trophy"));
		}

		if (!GameConfig.skipLoseScreen) {
			levelFailedTitle = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.atlas.findRegion("misc/level-failed-title"));
		}

		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle captionStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.blueFont, GameConfig.textColor);

		levelLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", captionStyle);
		levelLabel.pack();
		statsLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("",
				new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.blueFont, com.badlogic.gdx.graphics.Color.WHITE));
		positionActors();

		showControls();
	}

	private void showControls() {

		// Clearing first drops the titles, trophy and score container that a previous win or loss
		// added, so a restart begins from just the buttons and counter.
		clearChildren();
		nextButton.visible = false;
		replayButton.visible = true;
		addActor(nextButton);
		addActor(replayButton);
		levelLabel.setText(game.getLevel() + "");

		if (game.getCameraMode().index >= 0) {
			scoreDisplay.visible = true;
			addActor(scoreDisplay);
		}
	}

	private void positionActors() {

		// Placement reads GameConfig values and the camera mode each time, so calling this again
		// re-applies them to the existing actors without adding any.
		levelLabel.setSize(GameConfig.labelX, GameConfig.labelY);
		// Same guard as the constructor: scoreDisplay is only created and placed when the index is
		// non-negative.
		if (game.getCameraMode().index >= 0) {
			scoreDisplay.setPosition(460, 580);
		}

		if (!GameConfig.skipWinScreen) {
			switch (game.getCameraMode()) {
			case PUZZLE: {
				levelCompletedTitle.setPosition(ViewZoom.width / 2f - levelCompletedTitle.getWidth() / 2, 230);
				trophyImage.setPosition(ViewZoom.width / 2f - trophyImage.getWidth() / 2, GameConfig.titleY - 129);
				break;
			}
			default: {
				levelCompletedTitle.setPosition(ViewZoom.width / 2f - levelCompletedTitle.getWidth() / 2, 230);
				trophyImage.setPosition(ViewZoom.width / 2f - trophyImage.getWidth() / 2, GameConfig.titleY - 129);
			}
			}
		}

		if (!GameConfig.skipLoseScreen) {
			levelFailedTitle.setPosition(ViewZoom.width / 2f - levelFailedTitle.getWidth() / 2, 200);
		}

		levelLabel.setPosition(ViewZoom.width / 2f - levelLabel.getWidth() / 2, GameConfig.titleY);
		float nextX, nextY;
		// ARCADE and PIGGY_FLOATING_CAM get their own replay and next positions; every other mode
		// uses the GameConfig defaults.
		switch (game.getCameraMode()) {
		case ARCADE: {
			replayButton.setPosition(GameConfig.arcadeReplayX, GameConfig.arcadeReplayY);
			nextX = GameConfig.arcadeNextX;
			nextY = GameConfig.arcadeNextY;
			break;
		}
		case PIGGY_FLOATING_CAM: {
			replayButton.setPosition(20, 610);
			nextX = 145;
			nextY = 450;
			break;
		}
		default: {
			replayButton.setPosition(GameConfig.replayX, GameConfig.replayY);
			nextX = GameConfig.nextX;
			nextY = GameConfig.nextY;
		}
		}
		nextButton.setPosition(nextX, nextY);
	}

	@Override
	public void onEvent(PooledEvent evt) {

		if (evt.getType() instanceof EventType) {

			EventType type = (EventType) evt.getType();
			switch (type) {
			case START_GAME: {
				showControls();
				// showControls runs before the counter is set, so the counter shows the event's
				// starting score once it is back on the group.
				StartGameEvent startGameEvent = (StartGameEvent) evt;
				if (game.getCameraMode().index >= 0) {
					scoreDisplay.setValue(startGameEvent.score);
				}
				break;
			}
			case WIN_GAME: {

				if (!GameConfig.skipWinScreen) {
					addActor(levelCompletedTitle);
					addActor(trophyImage);
				}
				// A negative index shows only the level number; otherwise a fresh group of stars
				// and labels is built.
				if (game.getCameraMode().index < 0) {
					addActor(levelLabel);
				} else {
					WinGameEvent wins = (WinGameEvent) evt;
					Group scoreContainer = new Group();
					com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle scoreLabelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.captionFont, GameConfig.textColor);
					int moves = wins.moves;
					int newScore = wins.getFinalScore();
					int bonus = wins.bonus;
					// The highscore shown is the larger of the stored entry for this camera mode's
					// label and move count and the new score.
					int highscore = ProgressStore.loadLevelEntry(game.getCameraMode().label, moves).score;
					highscore = Math.max(highscore, newScore);

					// Stars are rated from moves - 1; the count picks the atlas region, so 2 stars
					// gives "game-finish/1-stars" and any count other than 1 to 3 gives
					// "game-finish/3-stars".
					int stars = StarRatingCalculator.ratingFor(game.getCameraMode().index, moves - 1,
							newScore);
					String starArea;
					switch (stars) {
					case 1: {
						starArea = "0";
						break;
					}
					case 2: {
						starArea = "1";
						break;
					}
					case 3: {
						starArea = "2";
						break;
					}
					default: {
						starArea = "3";
					}
					}
					com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion starsRegion = Assets.skin.b_3.findRegion("game-finish/" + starArea + "-stars");
					starsImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(starsRegion);
					// The stars image sits 250 below the view's vertical centre; the labels then
					// stack upward, the level label 20 above its top and each later label 5 above
					// the one before.
					starsImage.setPosition(ViewZoom.width / 2f - starsImage.getWidth() / 2, ViewZoom.height / 2f - 250);
					scoreContainer.addActor(starsImage);

					// This local label is separate from the levelLabel field and shows the move
					// count.
					com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("LEVEL: " + moves,
							scoreLabelStyle);
					levelLabel.setPosition(ViewZoom.width / 2f - levelLabel.getWidth() / 2, starsImage.getHeight() + starsImage.y + 20);
					scoreContainer.addActor(levelLabel);

					com.badlogic.gdx.scenes.scene2d.ui.Label bonusLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("BONUS: " + bonus,
							scoreLabelStyle);
					bonusLabel.setPosition(ViewZoom.width / 2f - bonusLabel.getWidth() / 2, levelLabel.getHeight() + levelLabel.y + 5);
					scoreContainer.addActor(bonusLabel);

					com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("TOTAL SCORE: " + newScore,
							scoreLabelStyle);
					scoreLabel.setPosition(ViewZoom.width / 2f - scoreLabel.getWidth() / 2, bonusLabel.getHeight() + bonusLabel.y + 5);
					scoreContainer.addActor(scoreLabel);

					com.badlogic.gdx.scenes.scene2d.ui.Label highscoreLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("HIGHSCORE: " + highscore,
							scoreLabelStyle);
					highscoreLabel.setPosition(ViewZoom.width / 2f - highscoreLabel.getWidth() / 2, scoreLabel.getHeight() + scoreLabel.y + 5);
					scoreContainer.addActor(highscoreLabel);

					addActor(scoreContainer);
				}

				// On the level equal to getThemeId() the next button stays hidden.
				if (game.getLevel() != game.getThemeId()) {
					nextButton.visible = true;
					replayButton.visible = true;
				}

				// The live counter is hidden once the result panel is shown.
				if (game.getCameraMode().index >= 0) {
					scoreDisplay.visible = false;
				}
				break;
			}
			case LOSE_GAME: {
				if (!GameConfig.skipLoseScreen) {
					addActor(levelFailedTitle);
				}
				// A loss leaves the next button hidden and only ensures replay is visible.
				replayButton.visible = true;
				if (game.getCameraMode().index >= 0) {
					scoreDisplay.visible = false;
				}
				break;
			}
			case UPDATE_SCORE: {
				if (game.getCameraMode().index >= 0) {
					UpdateScoreEvent updateScoreEvent = (UpdateScoreEvent) evt;
					// Start events set the counter's value directly, while score updates go
					// through setTarget.
					scoreDisplay.setTarget(updateScoreEvent.score);
				}
				break;
			}
			case KEYBOARD_PRESS: {
				KeyboardPressEvent kbe = (KeyboardPressEvent) evt;
				// Key code 46 re-runs positionActors only; nothing is added or removed.
				if (kbe.keyCode == 46) {
					positionActors();
				}
				break;
			}
			}
		}
	}
}
