/*
 * Shows the end-of-game panel for classic mode: a new-game button present from construction and,
 * on a win, a trophy with score and highscore labels. A win also picks a leaderboard from the
 * saved difficulty and bubble size and submits the score there. The button handler saves an active
 * game before leaving for the classic menu, and when the game has ended and no rating is recorded
 * it shows the rating prompt first.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.level.ClassicGame;
import com.galtara.bubbles.level.LevelFactory.Difficulty;
import com.galtara.bubbles.level.LevelFactory.Size;
import com.galtara.bubbles.level.BaseScreen.Phase;
import com.galtara.bubbles.screens2.ClassicMenuScreen;
import com.galtara.bubbles.screens2.RateUsScreen;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.bubbles.services.LeaderboardService;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.ResetScoreEvent;
import com.galtara.game.events.WinGameEvent;

public final class ClassicResult extends Group implements EventListener {

	private ClassicGame game;

	com.badlogic.gdx.scenes.scene2d.ui.Image newGameButton;

	com.badlogic.gdx.scenes.scene2d.ui.Label highscoreLabel;

	com.badlogic.gdx.scenes.scene2d.ui.Image trophy;

	public ClassicResult(final ClassicGame game) {

		this.game = game;

		setSize(ViewZoom.width, ViewZoom.height);
		// childrenOnly lets touches reach the button while the full-screen group itself ignores
		// them.
		touchable = com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly;

		newGameButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.atlas.findRegion("misc/new-game-btn"));
		newGameButton.setPosition(10, 590);
		newGameButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {

				// Only an active game is saved; the phase is read again below to choose the next
				// screen.
				if (game.getLevelPhase() == Phase.ACTIVE) {
					game.saveState();
				}
				if (game.getLevelPhase() == Phase.ENDED) {
					// An ended game goes to RateUsScreen, wrapping a new ClassicMenuScreen, until
					// GamePrefs reports a rating.
					if (!GamePrefs.isRated()) {
						ScreenManager.instance.setScreen(new RateUsScreen(new ClassicMenuScreen()));
					} else {
						ScreenManager.instance.setScreen(new ClassicMenuScreen());
					}
				} else {
					ScreenManager.instance.setScreen(new ClassicMenuScreen());
				}
			}
		});
		addActor(newGameButton);
	}

	@Override
	public void onEvent(Object event) {
		PooledEvent evt = (PooledEvent) event;
		if (evt.getType() instanceof EventType) {

			EventType type = (EventType) evt.getType();
			switch (type) {
			case START_GAME: {
				break;
			}
			case WIN_GAME: {
				WinGameEvent wins = (WinGameEvent) evt;

				com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle scoreLabelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.captionFont, GameConfig.textColor);
				int moves = wins.moves;
				int newScore = wins.getFinalScore();
				// The shown highscore is the larger of the stored entry for this move count and
				// the new score, so a new record shows at once.
				int highscore = ProgressStore.loadLevelEntry(GameMode.CLASSIC.label, moves).score;
				highscore = Math.max(highscore, newScore);

				Difficulty difficulty = GamePrefs.getDifficulty();
				Size size = GamePrefs.getBubbleSize();
				LeaderboardService.LeaderboardId id;
				// Builds a two-digit key with difficulty ordinal plus one as tens and size ordinal
				// plus one as units; for ordinals 1 and 2 it is (1+1)*10+2+1 = 23, which selects
				// CLASSIC_NORMAL_LARGE. Any key outside the twelve listed values falls back to
				// CLASSIC_EASY_LARGE.
				switch ((difficulty.ordinal() + 1) * 10 + size.ordinal() + 1) {
				case 11: {
					id = LeaderboardService.LeaderboardId.CLASSIC_EASY_SMALL;
					break;
				}
				case 12: {
					id = LeaderboardService.LeaderboardId.CLASSIC_EASY_MEDIUM;
					break;
				}
				case 13: {
					id = LeaderboardService.LeaderboardId.CLASSIC_EASY_LARGE;
					break;
				}
				case 21: {
					id = LeaderboardService.LeaderboardId.CLASSIC_NORMAL_SMALL;
					break;
				}
				case 22: {
					id = LeaderboardService.LeaderboardId.CLASSIC_NORMAL_MEDIUM;
					break;
				}
				case 23: {
					id = LeaderboardService.LeaderboardId.CLASSIC_NORMAL_LARGE;
					break;
				}
				case 31: {
					id = LeaderboardService.LeaderboardId.CLASSIC_HARD_SMALL;
					break;
				}
				case 32: {
					id = LeaderboardService.LeaderboardId.CLASSIC_HARD_MEDIUM;
					break;
				}
				case 33: {
					id = LeaderboardService.LeaderboardId.CLASSIC_HARD_LARGE;
					break;
				}
				case 41: {
					id = LeaderboardService.LeaderboardId.CLASSIC_EXTREME_SMALL;
					break;
				}
				case 42: {
					id = LeaderboardService.LeaderboardId.CLASSIC_EXTREME_MEDIUM;
					break;
				}
				case 43: {
					id = LeaderboardService.LeaderboardId.CLASSIC_EXTREME_LARGE;
					break;
				}
				default: {
					id = LeaderboardService.LeaderboardId.CLASSIC_EASY_LARGE;
				}
				}

				// fall back to the default service when none was installed
				if (LeaderboardService.submitter == null) {
					LeaderboardService.submitter = new LeaderboardService.MockLeaderboardService();
				}
				LeaderboardService.submitter.submitScore(id, newScore);
				// A new trophy and new labels are added on every win; nothing in this class
				// removes earlier ones.
				trophy = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.atlas.findRegion("misc/trophy"));
				trophy.setPosition(ViewZoom.width / 2f - trophy.getWidth() / 2, ViewZoom.height / 2f - 100);
				addActor(trophy);

				com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("SCORE: " + newScore, scoreLabelStyle);
				// Labels stack upward: the score sits 5 units above the trophy's top edge and the
				// highscore 5 above the score, each centred on the view width.
				scoreLabel.setPosition(ViewZoom.width / 2f - scoreLabel.getWidth() / 2, trophy.getHeight() + trophy.y + 5);
				addActor(scoreLabel);

				highscoreLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("HIGHSCORE: " + highscore, scoreLabelStyle);
				highscoreLabel.setPosition(ViewZoom.width / 2f - highscoreLabel.getWidth() / 2, scoreLabel.getHeight() + scoreLabel.y + 5);
				addActor(highscoreLabel);
				break;
			}
			case LOSE_GAME: {
				break;
			}
			case RESET_SCORE: {
				ResetScoreEvent rse = (ResetScoreEvent) evt;
				// A reset only logs the event's score under the SCORES tag.
				com.badlogic.gdx.Gdx.app.log("SCORES", "" + rse.score);
				break;
			}
			}
		}
	}
}
