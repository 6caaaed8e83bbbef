package com.galtara.bubbles.screens2;

import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.events.GameResultReporter;
import com.galtara.bubbles.events.HighScoreRecorder;
import com.galtara.bubbles.events.ShotStreakTracker;
import com.galtara.bubbles.events.SoundEffects;
import com.galtara.bubbles.events.StoneDebrisActor;
import com.galtara.bubbles.level.ArcadeScreen;
import com.galtara.bubbles.level.BaseScreen;
import com.galtara.bubbles.screens.Borders;
import com.galtara.bubbles.screens.MoveCounter;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

/**
 * Floating-camera variant: it has no router, no ad prompt and no back handler, but it does show a
 * move counter.
 */
final class FloatingCamScreen extends GameScreen{

	static int levelIndex;
	
	FloatingCamScreen(Object eventSrc, int levelIndex) {
		// super runs createLogic, so the level is stored first, while its argument is evaluated.
		super(withLevel(eventSrc, levelIndex));
	}

	private static Object withLevel(Object eventSrc, int levelIndex) {
		FloatingCamScreen.levelIndex = levelIndex;
		return eventSrc;
	}

	@Override
	public BaseScreen createLogic(
			PooledEventBus<PooledEvent> dispatcher,
			ViewportGroup camera) {
		// border overlay and action layer
		Borders border = new Borders();
		dispatcher.addListener(border);
		StoneDebrisActor debrisActor = new StoneDebrisActor(); // event
		dispatcher.addListener(debrisActor);
		SoundEffects soundBox = new SoundEffects(); // event
		dispatcher.addListener(soundBox);
		ShotStreakTracker shotStreakTracker = new ShotStreakTracker(); // event
		dispatcher.addListener(shotStreakTracker);

		
		
		// create game-screen
		ArcadeScreen levelMode = null;

		// create floating cam screen
		levelMode = new ArcadeScreen(dispatcher, levelIndex);
		
		// for all modes, add highscore recorder
		dispatcher.addListener(new HighScoreRecorder(ScreenManager.Stores.progressStore, GameMode.FLOATING_CAM));
		dispatcher.addListener(new GameResultReporter(GameMode.FLOATING_CAM.label));
				
		// Add actors to root group
		ViewportGroup arcadeCam = new FollowCamera(levelMode);
		
		arcadeCam.add(debrisActor);
		arcadeCam.add(soundBox);
		arcadeCam.add(levelMode);
	
		// add groups to camera
		camera.add(border);
		camera.add(arcadeCam);
		
		// add moves counter
		MoveCounter movesCounter = new MoveCounter(levelMode);
		dispatcher.addListener(movesCounter);
		camera.add(movesCounter);
		return levelMode;
	}

}
