/*
 * Builds a GameScreen for each game mode as an anonymous subclass. GameScreen's constructor calls
 * the overridden createLogic, which registers listeners on the dispatcher, adds actors to the
 * camera group and returns the level logic that the screen then keeps. createScreen is the entry
 * point: it sets ad consent, then switches on the mode to one of the builders or to an inline
 * screen. Each builder passes a level class as the dispatcher's event source and a per-mode scale.
 * Within createLogic, the order of the camera.add calls sets drawing order, with later groups
 * drawn over earlier ones.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.Particle;
import com.galtara.bubbles.ParticleSystem;
import com.galtara.bubbles.Ripple;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.events.AdPromptListener;
import com.galtara.bubbles.events.AdPromptListener.Builder.Mode;
import com.galtara.bubbles.events.BackPressHandler;
import com.galtara.bubbles.events.EventRouter;
import com.galtara.bubbles.events.GameResultReporter;
import com.galtara.bubbles.events.HighScoreRecorder;
import com.galtara.bubbles.events.LevelProgressReporter;
import com.galtara.bubbles.events.ShotStreakTracker;
import com.galtara.bubbles.events.SoundEffects;
import com.galtara.bubbles.events.StoneDebrisActor;
import com.galtara.bubbles.level.AltClassicGame;
import com.galtara.bubbles.level.ArcadeLevel;
import com.galtara.bubbles.level.BaseScreen;
import com.galtara.bubbles.level.BubbleLevel;
import com.galtara.bubbles.level.ClassicGame;
import com.galtara.bubbles.level.DeluxeGame;
import com.galtara.bubbles.level.LevelConfig;
import com.galtara.bubbles.level.LevelFactory;
import com.galtara.bubbles.level.Session;
import com.galtara.bubbles.level.PuzzleScreen;
import com.galtara.bubbles.popup.CrossPromoPopup;
import com.galtara.bubbles.popup.RatePopup;
import com.galtara.bubbles.screens.Borders;
import com.galtara.bubbles.screens.BorderOverlay;
import com.galtara.bubbles.screens.ClassicResult;
import com.galtara.bubbles.screens.LevelResultScreen;
import com.galtara.bubbles.screens.MovesCounter;
import com.galtara.bubbles.screens.PlayfieldFrame;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.PreferenceStore;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.effects.EffectPools;
import com.galtara.screens.GetMovesScreen;
import com.galtara.game.events.MovesOverEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.StartGameEvent;
import com.galtara.game.events.WinGameEvent;

/**
 * Holds only static builders; every screen it returns has already run createLogic by the time its
 * constructor returns, so its listeners and actors exist before show() is called.
 */
public final class ScreenFactory {
	
	/**
	 * levelIndex is final because the anonymous createLogic captures it, both for the ArcadeLevel
	 * and for the progress reporter.
	 */
	public static GameScreen createArcadeScreen(final int levelIndex){
		// ArcadeLevel.class becomes the dispatcher's event source, and ARCADE_SCALE is the scale
		// handed to the screen's ExitHandler.
		return new GameScreen(ArcadeLevel.class, GameConfig.ARCADE_SCALE){

			@Override
			public BaseScreen createLogic(
					PooledEventBus<PooledEvent> dispatcher,
					ViewportGroup camera) {
			
				// border overlay and action layer
				Borders border = new Borders();
				// The border group starts listening here but is added to the camera only near the
				// end, beneath the playfield.
				dispatcher.addListener(border);
				StoneDebrisActor debrisActor = new StoneDebrisActor(); // event
				dispatcher.addListener(debrisActor);
				SoundEffects soundBox = new SoundEffects(); // event
				dispatcher.addListener(soundBox);
				ShotStreakTracker shotStreakTracker = new ShotStreakTracker(); // event
				dispatcher.addListener(shotStreakTracker);

				// create arcade screen
				ArcadeLevel level = new ArcadeLevel(dispatcher, levelIndex);
				// FollowCamera builds its matrix from the level's camera Y, translating by its
				// negation with no horizontal offset, so only the groups added to it follow the
				// level.
				ViewportGroup arcadeCam = new FollowCamera(level);
				
				// Reporters
				dispatcher.addListener(new GameResultReporter(GameMode.ARCADE.label));
				// Progress is reported under the ARCADE screen with this level's index; the
				// classic builder passes 0 instead.
				dispatcher.addListener(new LevelProgressReporter(GameState.Screen.ARCADE, levelIndex));
				dispatcher.addListener(new HighScoreRecorder(ScreenManager.Stores.progressStore, GameMode.ARCADE));
				
				// ad prompt
				AdPromptListener adDelay = new AdPromptListener.Builder()
					.withMode(Mode.THIRD)
					.build();
				// Arcade uses the THIRD ad-prompt mode; each builder picks its own mode (classic
				// FIRST, puzzle SECOND, deluxe FOURTH, piggy SIXTH).
				dispatcher.addListener(adDelay);
				
				// Event Router & Cross-promo dialogs
				EventRouter router = new EventRouter();
				// The router maps event classes to popups: a win opens the rate popup, and a game
				// start opens the cross-promo banner tagged with the screen label plus _begin.
				router.register(WinGameEvent.class, new RatePopup(level));
				router.register(StartGameEvent.class, 
						new CrossPromoPopup(level, GameState.Screen.ARCADE.label + "_begin")
				);
				// The router listens on the dispatcher and is later also added to the camera as an
				// actor, so its popups can be drawn.
				dispatcher.addListener(router);
				
				// back-press to pause handler
				BackPressHandler pauseHandler = new BackPressHandler.Builder(dispatcher)
					.withOpenPanels(router.getHandlers())
					.withLevelMode(level).instance;
				// Built after both popups are registered, so router.getHandlers() is read with
				// them in place.
				dispatcher.addListener(pauseHandler);
				
				// Add actors to root group
				arcadeCam.add(debrisActor);
				arcadeCam.add(soundBox);
				arcadeCam.add(level);
				// The pause handler sits in the following group after the level in child order.
				arcadeCam.add(pauseHandler);
			
				// add groups to camera
				camera.add(border);
				// The border goes in before the playfield group, so the playfield draws over it.
				camera.add(arcadeCam);
				
				// camera-screen UI Items, to be added after layout updates on cam
				LevelResultScreen win = new LevelResultScreen(level);
				// The result screen, router and ad prompt are added after the playfield group, so
				// they draw on top of it.
				dispatcher.addListener(win);
				camera.add(win);
				camera.add(router);
				camera.add(adDelay);
				// moves counter not being shown on ArcadeScreen
				return level;
			}
			
		};
	}

	/** Creates a puzzle screen, or a deluxe screen if puzzle is false. */
	public static GameScreen createPuzzleOrDeluxeScreen(final int levelIdx, final boolean puzzle){
		// The puzzle flag picks the event source, the scale, the progress screen, the ad mode, the
		// result label and the high-score mode; the rest of the wiring is shared.
		Object eventSource = puzzle ? PuzzleScreen.class : DeluxeGame.class;
		float scale = puzzle ? GameConfig.PUZZLE_SCALE : GameConfig.DELUXE_SCALE;
		return new GameScreen(eventSource, scale){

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

				// ad mediator deluxe/puzzle
				AdPromptListener adDelay = null;
				// create game-screen
				Session levelMode = null;

				EventRouter router = new EventRouter();
				CrossPromoPopup crosspromo;
				// Both branches must assign levelMode and crosspromo, because the shared code
				// after the if registers and draws them.
				if(puzzle){
					dispatcher.addListener(new LevelProgressReporter(GameState.Screen.PUZZLE, levelIdx));
					adDelay = new AdPromptListener.Builder()
						.withMode(Mode.SECOND)
						.build();	
					dispatcher.addListener(new GameResultReporter(GameMode.PUZZLE.label));
					levelMode = new PuzzleScreen(dispatcher, levelIdx);
					//If puzzle Mode then get Puzzle CrossPromo Banner
					crosspromo = new CrossPromoPopup(levelMode, 
							GameState.Screen.PUZZLE.label + "_begin");
				}else{
					// Deluxe reports progress and labels its cross-promo under the BLASTER screen,
					// while results use the DELUXE label.
					adDelay = new AdPromptListener.Builder()
						.withMode(Mode.FOURTH)
						.build();
					// is deluxe
					dispatcher.addListener(new LevelProgressReporter(GameState.Screen.BLASTER, levelIdx));
					// report any interesting events
					dispatcher.addListener(new GameResultReporter(GameMode.DELUXE.label));
					levelMode = new DeluxeGame(dispatcher, levelIdx);
					//If deluxe Mode then get Deluxe CrossPromo Banner
					crosspromo = new CrossPromoPopup(levelMode, 
							GameState.Screen.BLASTER.label + "_begin");					
				}
				
					
				// Event Router & Cross-promo dialogs
				router.register(StartGameEvent.class, crosspromo);
				// Registered on the router before the back handler reads router.getHandlers().
				router.register(WinGameEvent.class, new RatePopup(levelMode));
					
				// adDelay is non-null here because both branches built one.
				dispatcher.addListener(adDelay);
				 // for deluxe and puzzle, add highscore recorder
				dispatcher.addListener(new HighScoreRecorder(ScreenManager.Stores.progressStore, puzzle ? GameMode.PUZZLE : GameMode.DELUXE));

					
				// level result screens
				LevelResultScreen levelResult = 
						new LevelResultScreen(levelMode);
				// The result screen starts listening now but is added to the camera after the
				// playfield group, so it draws above it.
				dispatcher.addListener(levelResult);
					
				dispatcher.addListener(router);
					
				// back-press to pause handler
				BackPressHandler pauseHandler = new BackPressHandler.Builder(dispatcher)
					.withLevelMode(levelMode)
					.withOpenPanels(router.getHandlers()).instance;
				// The builder calls run in the reverse order of the arcade builder; both set the
				// level and the router handlers before instance is read.
				dispatcher.addListener(pauseHandler);
							
				// Add actors to root group
				ViewportGroup arcadeCam = new FollowCamera(levelMode);
				arcadeCam.add(debrisActor);
				arcadeCam.add(soundBox);
				arcadeCam.add(levelMode);
				arcadeCam.add(pauseHandler);
			
				// add groups to camera
				camera.add(border);
				// The playfield group goes above the border, followed on top by the result screen,
				// the router and the ad prompt, in that order.
				camera.add(arcadeCam);
				camera.add(levelResult);
				camera.add(router);
				camera.add(adDelay);
				
				return levelMode;
			}
			
		};
	}
	
	/**
	 * gameConfig and cornerSpawn are captured by createLogic and passed straight to ClassicGame;
	 * createScreen passes false for cornerSpawn.
	 */
	public static GameScreen createClassicScreen(
			final LevelConfig gameConfig, final boolean cornerSpawn
	){		
		// When the testVariant preference is set, the dispatcher's event source becomes
		// AltClassicGame.class, but the logic built below is ClassicGame either way.
		Class<?> eventSource = ClassicGame.class;
		if(PreferenceStore.getBoolean(
			GameConfig.testVariant
		)){
			eventSource = AltClassicGame.class;
		}
		
		return new GameScreen(eventSource, GameConfig.CLASSIC_SCALE){

			@Override
			public BaseScreen createLogic(final PooledEventBus<PooledEvent> dispatcher, ViewportGroup camera) {
				// create group to display border panels
				PlayfieldFrame border = new PlayfieldFrame();
				// Classic uses PlayfieldFrame as its border group instead of Borders.
				dispatcher.addListener(border);
				
				// SFX on events
				StoneDebrisActor debrisActor = new StoneDebrisActor(); // event
				dispatcher.addListener(debrisActor);
				SoundEffects soundBox = new SoundEffects(); // event
				dispatcher.addListener(soundBox);
				
				ShotStreakTracker shotStreakTracker = new ShotStreakTracker(); // event
				dispatcher.addListener(shotStreakTracker);
				
				// Game result report
				// report any interesting events
				dispatcher.addListener(new GameResultReporter(GameMode.CLASSIC.label));
				
				// create game-screen
				ClassicGame levelMode = new ClassicGame(dispatcher, gameConfig, cornerSpawn);
				
				// level result screens
				ClassicResult classicWin = new ClassicResult(levelMode);
				// ClassicResult takes the place of LevelResultScreen for this mode.
				dispatcher.addListener(classicWin);

				// Classic has no level index, so progress is reported with 0.
				dispatcher.addListener(new LevelProgressReporter(GameState.Screen.CLASSIC, 0));
						
				AdPromptListener adDelay = new AdPromptListener.Builder()
					.withMode(Mode.FIRST)
					.build();
				dispatcher.addListener(adDelay);

				// for all modes, add highscore recorder
				dispatcher.addListener(new HighScoreRecorder(ScreenManager.Stores.progressStore, GameMode.CLASSIC));	
				
				// Event Router & Cross-promo dialogs
				EventRouter router = new EventRouter();
				router.register(StartGameEvent.class, 
						new CrossPromoPopup(levelMode, 
								GameState.Screen.CLASSIC.label + "_begin")
				);
				dispatcher.addListener(router);
							
				// back-press to pause handler
				BackPressHandler.Builder pauseBuilder = new BackPressHandler.Builder(dispatcher)
					.withLevelMode(levelMode)
					.withOpenPanels(router.getHandlers());
				// Only the classic screen enables interstitials and resets the interval on its
				// back handler; both calls act on the builder's instance before it is registered
				// as a listener.
				BackPressHandler.enableInterstitial(pauseBuilder.instance);
				BackPressHandler.resetInterval(pauseBuilder.instance);
				// This is the same instance that the two static calls just changed.
				BackPressHandler pauseHandler = pauseBuilder.instance;
				dispatcher.addListener(pauseHandler);
							
				// Add actors to root group
				ViewportGroup classicCam = new FollowCamera(levelMode);
				// Same group order as arcade: debris, sound, level, then the pause handler.
				classicCam.add(debrisActor);
				classicCam.add(soundBox);
				classicCam.add(levelMode);
				classicCam.add(pauseHandler);
			
				// add groups to camera
				camera.add(border);
				// Above the playfield come the result screen, the router and the ad prompt.
				camera.add(classicCam);
				camera.add(classicWin);
				camera.add(router);
				camera.add(adDelay);	
						
				return levelMode;
			}
			
		};
	}
	
	/**
	 * Every screen is created through this switch; levelIndex is ignored for CLASSIC, which builds
	 * its own LevelConfig.
	 */
	public static GameScreen createScreen(GameMode mode, final int levelIndex){		
		// set consent required here
		if(!GamePrefs.getPrefs().getBoolean(				
				PurchaseService.ProductType.FREE_ADS.productId, 
				false
		)){
			// Consent is set to true whenever the FREE_ADS product flag is absent or false in the
			// preferences; when the flag is true, consent is left as it was.
			AdConsent.setConsent(true);
		}
		
		switch(mode){
		case CLASSIC:
			// The classic config comes from the stored difficulty and bubble size, with the color
			// limit fixed to LIMIT.
			LevelConfig config = LevelFactory.getLevel(
					GamePrefs.getDifficulty(), 
					GamePrefs.getBubbleSize(),
					LevelFactory.ColorLimit.LIMIT);
			return createClassicScreen(config, false);
		// DELUXE and PUZZLE share the branch; the flag picks the deluxe screen for DELUXE.
		case DELUXE:
		case PUZZLE:
			// DELUXE reaches here with mode == PUZZLE false, so the deluxe screen is built; PUZZLE
			// gets the puzzle screen.
			return createPuzzleOrDeluxeScreen(levelIndex, mode == GameMode.PUZZLE);
		case ARCADE:
			return createArcadeScreen(levelIndex);
		case PIGGY_FLOATING_CAM:
			// PIGGY_FLOATING_CAM is built inline, with BubbleLevel.class as event source and
			// PIGGY_SCALE as scale.
			return new GameScreen(BubbleLevel.class, 
					GameConfig.PIGGY_SCALE){

				@Override
				public BaseScreen createLogic(
						PooledEventBus<PooledEvent> dispatcher,
						ViewportGroup camera) {
					/* clear prev screen's effects **/
					if(EffectPools.getInstance() != null){
						// Runs only when an EffectPools instance exists, clearing leftover effects
						// before the new level is created.
						EffectPools effectPools = EffectPools.getInstance();
						// Each named pool first recycles all of its objects.
						effectPools.sparkPool.recycleAll();
						effectPools.ringPool.recycleAll();
						effectPools.dropPool.recycleAll();
						effectPools.particlePool.recycleAll();
						effectPools.debrisPool.recycleAll();
						effectPools.shockPool.recycleAll();
						effectPools.bigParticlePool.recycleAll();
						// The shared particle layer keeps its own active lists, which are drained
						// by hand below.
						ParticleSystem layer = EffectPools.getInstance().layer;
						// return all live particles and ripples to their pools
						layer.activeParticles.iter();
						// After iter(), next() is called until it returns null; each pass frees
						// the particle, lowers the layer count by one and removes the current
						// entry, so the count drops by exactly the number of particles freed.
						while(true){
							Particle particle = layer.activeParticles.next();
							if(particle == null) break;
							layer.count--;
							layer.particlePool.free(particle);
							layer.activeParticles.remove();
						}
						// Ripples are drained the same way into the drop pool, lowering the same
						// count.
						layer.activeDrops.iter();
						while(true){
							Ripple ripple = layer.activeDrops.next();
							if(ripple == null) break;
							layer.count--;
							layer.dropPool.free(ripple);
							layer.activeDrops.remove();
						}
					}
					
					// create group to display border panels
					BorderOverlay border = new BorderOverlay();
					// The piggy screen uses BorderOverlay and has no debris actor or shot-streak
					// tracker.
					dispatcher.addListener(border);
					
					// create the level
					BubbleLevel level = new BubbleLevel(dispatcher, levelIndex);
					// Only the level and, later, the sound box go into the following group, with
					// the level first in child order.
					ViewportGroup arcadeCam = new FollowCamera(level);
					arcadeCam.add(level);
					
					// add results screen
					LevelResultScreen levelResult = new LevelResultScreen(level);
					dispatcher.addListener(levelResult);
					// The moves counter listens for events and is added to the root camera after
					// the result screen.
					MovesCounter movesCounter = new MovesCounter();
					dispatcher.addListener(movesCounter);
					
					// create music actors
					SoundEffects soundBox = new SoundEffects();
					dispatcher.addListener(soundBox);
				
					// create event router
					EventRouter router = new EventRouter();
				
					// add new popups
					router.register(WinGameEvent.class, new RatePopup(level));
					// Only this screen registers a popup for MovesOverEvent, which opens
					// GetMovesScreen.
					router.register(MovesOverEvent.class, new GetMovesScreen(level));
					// The cross-promo banner here is tagged with the ARCADE screen label.
					router.register(StartGameEvent.class, 
						new CrossPromoPopup(level, 
								GameState.Screen.ARCADE.label + "_begin")
					);
					dispatcher.addListener(router);

					AdPromptListener adDelay = new AdPromptListener.Builder()
						.withMode(Mode.SIXTH)
						.build();
					dispatcher.addListener(adDelay);
					// report any interesting events
					dispatcher.addListener(new GameResultReporter(GameMode.PIGGY_FLOATING_CAM.label));
					// for all modes, add highscore recorder
					dispatcher.addListener(new HighScoreRecorder(ScreenManager.Stores.progressStore, GameMode.PIGGY_FLOATING_CAM));						
						
					// add back key handler to bubble level
					BackPressHandler backHandler = new BackPressHandler.Builder(dispatcher)
						.withOpenPanels(router.getHandlers())
						.withLevelMode(level).instance;
					dispatcher.addListener(backHandler);
					// The sound box joins the following group after the level.
					arcadeCam.add(soundBox);
				
					// add border panels to root
					camera.add(border);
					// add playfield to root
					camera.add(arcadeCam);
					// The result screen and the moves counter draw above the playfield, and the
					// router is added after them so it draws on top.
					camera.add(levelResult);
					camera.add(movesCounter);
					// router last
					camera.add(router);

					// The returned level becomes the screen's logic, which the key listener calls
					// showTransition on for the back and del keys.
					return level;
				}
			
			};
		// FLOATING_CAM, POPPER and any other mode fall through to the puzzle screen with the given
		// level index.
		case FLOATING_CAM:
		case POPPER:	
		default:
			return createPuzzleOrDeluxeScreen(levelIndex, true);
		}
	}
	
}
