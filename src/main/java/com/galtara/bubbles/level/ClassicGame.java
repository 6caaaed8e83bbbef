/*
 * Runs one classic-mode level of a bubble shooter on a hex grid. The constructor either seeds a
 * fresh grid from a LevelConfig or rebuilds it from the static SavedState snapshot, then
 * dispatches a level-start event. Each unpaused frame, update(delta) polls touch input and steps
 * the phase machine: IDLE becomes ACTIVE on touch, and while ACTIVE, updateGame launches shots,
 * counts shots down to a shake that pushes in new rows, and returns ENDED when the grid is empty
 * or PAUSED when bubbles reach the danger row. render draws the same shared lists that update
 * mutates. saveState fills the snapshot, and winning or losing clears it.
 */
package com.galtara.bubbles.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimStates;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleColor;
import com.galtara.bubbles.HexGrid.GridPos;
import com.galtara.bubbles.BubbleRowLimiter;
import com.galtara.bubbles.BubbleTrail;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.Ripple;
import com.galtara.bubbles.ComboRewards;
import com.galtara.bubbles.events.BubbleBoard;
import com.galtara.bubbles.events.Countdown;
import com.galtara.bubbles.events.ParticleUpdater;
import com.galtara.bubbles.events.ScoreRule;
import com.galtara.bubbles.events.Shaker;
import com.galtara.bubbles.event.LevelCompleteEvent;
import com.galtara.bubbles.event.LevelStartEvent;
import com.galtara.bubbles.event.ShotsFinishedEvent;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.Log2;
import com.galtara.math.vector.Position;
import com.galtara.math.vector.Velocity;
import com.galtara.util.ImageDraw;
import com.galtara.util.MathUtil;
import com.galtara.util.TouchState;
import com.galtara.game.events.BackPressEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.StartGameEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Classic game logic
 * 
 */
public class ClassicGame extends BaseScreen implements LevelListener {

	/**
	 * Polled once per unpaused frame in update; its down flag, position and release drive phase
	 * changes, aiming and shooting.
	 */
	private TouchState inputHandler  = new TouchState(this);

	/**
	 * Set by onPause and onResume; while true, input and phase logic stop, but effects, dropper
	 * and elapsed still advance in update.
	 */
	private boolean paused = false;
	
	private TextureRegion handSprite = Assets.atlas.findRegion("misc/hand");
	
	private Collisions solver;
	/**
	 * Always derived as 6 - groupSize + 1, so a group of 3 gives 4; the same value also sets the
	 * shake length when a row drop triggers.
	 */
	private int starRating = 1;

	
	/**
	 * remaining counts down by shakeDecay per second; previous holds the value before this frame's
	 * decrement and count holds how many detached bubbles dropped when the shake ended.
	 */
	private Countdown shakeTimer;
	private HexGrid<Bubble> grid;
	
	/**
	 * The constructor hands this list to the Shaker, so both refer to the same Array.
	 */
	private Array<Bubble> fallingBubbles;				// dropped
	/**
	 * The constructor hands this list to the ParticleUpdater, so effects update what the game
	 * appends here.
	 */
	private Array<Bubble> poppingBubbles;				// popped
	
	private BubbleBoard shooter;
	private Shaker dropper;
	private ParticleUpdater effects;
	/**
	 * Created only when the classic crosshair preference is off; a null value selects crosshair
	 * aiming in shooterY and render.
	 */
	private BubbleTrail rowLimiter;
	private ScoreRule scoreKeeper;
	
	/**
	 * Downward reference direction that clampAngle uses to limit the aim in updateGame.
	 */
	private Vector2 gravity = new Vector2(0, -1f);
	
	/**
	 * Reused for every aimAt call and overwritten in place, so any scaling applied to a returned
	 * vector also changes this field.
	 */
	private Vector2 aimVector;
	
	/**
	 * Scratch grid with the same dimensions as grid, passed to shot advancing and to dropDetached.
	 */
	private FloodFill<Bubble> gridBuffer;
	
	/**
	 * Stores the last value nextInterval read from intervals.
	 */
	private int currentInterval;
	/**
	 * Cycles 0, 1, 2, 0 through intervals, advancing once per row drop.
	 */
	private int intervalIndex;
	
	private LevelConfig settings;
	private BubbleColor currentColor;
	private BubbleColor nextColor;

	private int[] intervals;
	/**
	 * Shots left before the next row drop; SavedState stores this value under the name
	 * currentInterval.
	 */
	private int dropCountdown;
	
	private int aimState;
	/**
	 * Seconds the touch has been held; reset to 0 on any frame without touch.
	 */
	private float chargeTime;
	/**
	 * Total seconds since construction, paused time included; drives the arrowX sway.
	 */
	private float elapsed;
	
		
	/**
	 * Static, so it outlives this instance and a later constructor called with newLevel false can
	 * restore from it.
	 */
	private static SavedState savedState;
	private static boolean hasSavedState;
	
	/**
	 * Snapshot that keeps only colors, not Bubble objects; currentInterval holds the remaining
	 * shot count, not the interval length.
	 */
	private static final class SavedState {
		HexGrid<BubbleColor> grid;
		BubbleColor currentColor;
		BubbleColor nextColor;
		int currentInterval;
		LevelConfig settings;
		int phase;
		int score;
	}		
	
	/**
	 * When config is null, it falls back to the cached LevelFactory preset for the current
	 * difficulty and size preferences.
	 */
	public ClassicGame(PooledEventBus<PooledEvent> bus, LevelConfig config, boolean newLevel) {
		super(bus);
		
		if (config == null)
			config = LevelFactory.getLevel(
					GamePrefs.getDifficulty(), 
					GamePrefs.getBubbleSize(), 
					LevelFactory.ColorLimit.LIMIT);		

		// create data structures
		final int gridWidth = (newLevel || savedState == null) ? config.width : savedState.grid.width;
		
		solver  = new Collisions();
		// 60 rows; the cell size fits gridWidth + 0.5 cells across ViewZoom.width, so a width of
		// 12 gives ViewZoom.width / 12.5 per cell.
		grid    = new HexGrid<BubbleTypes.Bubble>(false, gridWidth, 60, ViewZoom.width/(gridWidth+0.5f), 1f);
		// Must follow grid creation because it reads grid.width and grid.height.
		gridBuffer = new FloodFill<BubbleTypes.Bubble>(grid.width, grid.height);
		
		fallingBubbles = new Array<Bubble>();
		poppingBubbles = new Array<Bubble>();
		
		// create essential tools
		shooter = new BubbleBoard(eventBus);
		// The dropper and effects receive the same Array objects created just above.
		dropper = new Shaker(eventBus, grid, fallingBubbles, GameConfig.shakePower);
		effects = new ParticleUpdater(eventBus, poppingBubbles, GameConfig.particleGravity);
		
		scoreKeeper = ScoreRule.Factory.create(GameMode.CLASSIC, eventBus);
		// Registered before the start event is dispatched below, so the score rule receives it.
		eventBus.addListener(scoreKeeper);
		
		// Crosshair mode leaves rowLimiter null, which every later rowLimiter check depends on.
		if (!GamePrefs.isClassicCrosshairOn())
			rowLimiter = new BubbleRowLimiter(0.3f, GameConfig.limiterStart, GameConfig.limiterSpeed);
		
		aimVector = new Vector2();
		
		Log2.log("Classic Start: " + config + ", " + newLevel);
		
		// reset vars
		if (newLevel)
			savedState = null;
		
		// Any saved snapshot was already discarded above when newLevel is true, so only the else
		// branch can run in that case.
		shooter.reset();
		
		poppingBubbles.clear();
		fallingBubbles.clear();
		dropper.phase = 0f;
		
		shakeTimer = new Countdown();
		currentInterval = 0;
		intervalIndex = 0;
		
		// create or read grid
		System.out.println("SAVED STATE = "+savedState);
		// Pooled event; its score is set only when restoring and is dispatched once the state is
		// ready.
		StartGameEvent event = PooledEvent.obtain(LevelStartEvent.class);
		// Restoring needs both newLevel false and an existing snapshot; otherwise a fresh grid is
		// seeded.
		if (!newLevel && savedState != null) {
			
			// restore previous state
			for (int y=0; y < grid.height; y++) {
				for (int x=0; x < grid.width; x++) {
					// Both grids share the same width and 60-row height, so every saved cell maps
					// to the same x, y; a null color leaves the cell empty.
					BubbleColor color = savedState.grid.getCell(x, y);
					Bubble bubble = (color != null)
							? BubbleTypes.placeBubble(grid, BubbleTypes.newBubble(color), x, y)
							: null;
					grid.setCell(x, y, bubble);
				}
			}
			
			settings       = savedState.settings;
			currentColor   = savedState.currentColor;
			nextColor      = savedState.nextColor;
			intervals      = savedState.settings.shotIntervals;
			// Restores the remaining shot count, not the interval length.
			dropCountdown  = savedState.currentInterval;

			// One more than 6 minus the size of findGroup's result; with 2 entries this gives 5.
			starRating   = 6 - solver.findGroup(grid, currentColor, nextColor).size+1;
			
			levelPhase = savedState.phase;
			event.score = savedState.score;
			
		} else {
			
			Analytics.logEvent("Classic Begin", 
					GamePrefs.getDifficulty().toString(), 
					GamePrefs.getBubbleSize().toString(),
					0L);
			
			// init and seed the grid
			Collisions.seedGrid(grid, config.height, config.colors);
			// Reads which colors the seeded grid actually holds, so the first two shots use colors
			// that are present.
			Array<BubbleColor> colors = solver.availableColors(grid);
			
			settings       = config;
			currentColor   = Collisions.pickColor(colors);
			nextColor      = Collisions.pickColor(colors);
			intervals      = config.shotIntervals;
			// intervalIndex is 0 here, so this reads intervals[0], which is 6 for every
			// LevelFactory preset.
			dropCountdown  = nextInterval();			
	
			starRating   = 6 - solver.findGroup(grid, currentColor, nextColor).size+1;

			
			// A fresh level waits in IDLE until the first touch.
			levelPhase = Phase.IDLE;
		}
			
		aimState = AimStates.NONE;
		chargeTime = 0;
		elapsed = 0f;

		eventBus.dispatch(event);
		
		// Ripple sizes come from the grid's pixel height, which is known only once the grid
		// exists.
		Ripple.initialSize = grid.getPixelHeight();
		Ripple.shrinkLimit = grid.getPixelHeight() * 1f;
		Ripple.initialSize = grid.getPixelHeight();
		Ripple.shrinkLimit = grid.getPixelHeight() * 1f;
	}
	
	// crosshair drawer
	TextureRegion  crosshairSprite = Assets.atlas.findRegion("crosshair");
	TextureRegion  arrowSprite = Assets.atlas.findRegion("arrow");
	
	/**
	 * Tints the batch to the current bubble's color and draws the 93-pixel crosshair centered on
	 * the pivot (46.5 is half of 93), only when the pivot lies inside the aim cone.
	 */
	private void drawAimer(Batch batch, float pivotX, float pivotY) {
		if (currentColor != null) {
			switch(currentColor) {
				case RED:
					batch.setColor(.8f, .0f, .0f, 1f);
					break;
				case GREEN:
					batch.setColor(.0f, .8f, .0f, 1f);
					break;
				case BLUE:
					batch.setColor(.0f, .0f, .8f, 1f);
					break;
				case CYAN:
					batch.setColor(.0f, .8f, .8f, 1f);
					break;
				case MAGENTA:
					batch.setColor(.8f, .0f, .8f, 1f);
					break;	
				case YELLOW:
					batch.setColor(.8f, .8f, .0f, 1f);
					break;	
			}
		}
		
		if (isNear(pivotX, pivotY))
			batch.draw(crosshairSprite, pivotX-46.5f, pivotY-46.5f, 93, 93);

		
		// Resets the tint so later draws in the same batch are not colored.
		batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
	}
	
	private void drawBubbles(Batch batch, Array<Bubble> bubbles) {
		for (Bubble bubble : bubbles) {
			drawBubble(batch, bubble);
		}
	}
	
	private void drawBubble(Batch batch, Bubble bubble) {
		Position p = bubble.position;
		BubbleColor color = bubble.color;
		
		// The texture is picked by color ordinal from Assets.colorRegions and drawn one cell wide.
		ImageDraw.drawCentered(batch, p.x, p.y, grid.cellSize, Assets.colorRegions[color.ordinal()]);

	}
		
		
	/**
	 * Normalized direction from the shooter base (centerX, shooterBaseY) to the point; returns the
	 * shared aimVector itself.
	 */
	private Vector2 aimAt(float x, float y) {
		aimVector.set(x - centerX(), y - GameConfig.shooterBaseY).nor();
		return aimVector;
	}
	
	
	
	@Override
	public final void update() {
		// do nothing, dummy
	}
	
	
	/**
	 * Steps the phase machine, then fires the win or loss handling only on the frame the phase
	 * leaves ACTIVE.
	 */
	@Override
	public final void update(float delta) {
		
		if (!paused) {						
			inputHandler.update();
			
			// generate world and do stuff
			final int oldStatus = levelPhase;
			int newStatus  = oldStatus;
			
			if (oldStatus == Phase.IDLE) {
				// Any touch starts play; until then the limiter previews a path toward the swaying
				// arrow point 100 pixels below the base.
				newStatus = inputHandler.down ? Phase.ACTIVE : Phase.IDLE;
				
				if (rowLimiter != null) {
					rowLimiter.placeAlongPath(grid, centerX(), GameConfig.shooterBaseY, 
							arrowX(), GameConfig.shooterBaseY-100);
				}
			} else if (oldStatus == Phase.PAUSED) {
				// PAUSED and ENDED never change here, so the transition checks below fire once.
				newStatus = Phase.PAUSED;
			} else if (oldStatus == Phase.ACTIVE) {
				newStatus = updateGame(delta);
			} else if (oldStatus == Phase.ENDED) {
				newStatus = Phase.ENDED;
			}
			levelPhase = newStatus;
			
			// determine event
			if (levelPhase == Phase.ENDED && oldStatus == Phase.ACTIVE) {
				
				System.out.println("Shot count:" + shooter.placed);
				Log2.log("Classic Won");
				
				// Reached only on the frame ACTIVE turns into ENDED.
				int timeBonus = scoreKeeper.timeBonus(shooter.placed);
				
				LevelCompleteEvent event = PooledEvent.obtain(LevelCompleteEvent.class);
				event.missCount = shooter.missCount;
				event.hits = shooter.hits;
				event.droppedCount = shooter.droppedCount;
				// Packs difficulty and size into one number: NORMAL (ordinal 1) with LARGE
				// (ordinal 2) gives 2*10 + 3 = 23.
				event.moves = (GamePrefs.getDifficulty().ordinal() + 1) * 10 +
						(GamePrefs.getBubbleSize().ordinal() + 1);
				event.count = shooter.placed;
				event.finalScore = scoreKeeper.getScore() + timeBonus;
				event.bonus = timeBonus;
				eventBus.dispatch(event);
				
				// Analytics
				Analytics.logEvent("Classic Won", 
						GamePrefs.getDifficulty().toString(), 
						GamePrefs.getBubbleSize().toString(), 0L);
				
				Map<String, String> params = new HashMap<String, String>();						
				params.put("Difficulty", GamePrefs.getDifficulty().toString());
				params.put("BubSize", GamePrefs.getBubbleSize().toString());
				params.put("Session", Integer.toString(GamePrefs.getSessionCount()));
				Analytics.logEvent("Classic Won", params);
				// Clearing the snapshot makes the next constructor seed a fresh level.
				savedState = null;
			}
			
			// A change from ACTIVE to PAUSED comes from the danger-row check in updateGame and
			// counts as a loss.
			if (levelPhase == Phase.PAUSED && oldStatus == Phase.ACTIVE) {
				onLost();
			}
		}
		
		// Runs even while paused, so popping and falling animations keep moving.
		effects.update(delta);
		dropper.update(delta);
		
		elapsed += delta;
	}
	
	
	@Override
	public final void wrapLevel(int cycles, int levelType) {
		
	}

	
	/**
	 * Draw order is the grid, then flying, falling and popping bubbles, so the moving ones appear
	 * over grid cells.
	 */
	@Override
	public final void render(Batch batch, float delta) {
		// draw grid
		for (int y=0; y < grid.height; y++) {
			for (int x=0; x < grid.width; x++) {
				final Bubble entry = grid.getCell(x, y);
				if (entry != null)
				drawBubble(batch, entry);
			}
		}
				
		drawBubbles(batch, shooter.flying);
		drawBubbles(batch, fallingBubbles);
		drawBubbles(batch, poppingBubbles);
		
		
		if (rowLimiter != null && (levelPhase == Phase.IDLE || 
				(levelPhase == Phase.ACTIVE && currentColor != null && aimState != AimStates.NONE))) {
			// Full opacity in IDLE or once the aim is charged; 0.4 while aiming but not yet
			// charged.
			float alpha = (aimState != AimStates.CHARGED && levelPhase != Phase.IDLE) ? .4f : 1f;
			batch.setColor(1f, 1f, 1f, alpha);
			rowLimiter.draw(batch, 15f, Assets.colorRegions[currentColor.ordinal()]);
			batch.setColor(1f, 1f, 1f, 1f);			
		}
		
		if (levelPhase == Phase.ACTIVE || levelPhase == Phase.IDLE) {
			if (currentColor != null) {
				ImageDraw.drawCentered(batch, centerX(), 
						GameConfig.shooterBaseY, grid.cellSize, Assets.colorRegions[currentColor.ordinal()]);
			}
			
			
			if (nextColor != null) {
				ImageDraw.drawCentered(batch, GameConfig.nextColorX, 
						GameConfig.shooterBaseY+GameConfig.nextColorOffsetY, 
						grid.cellSize*GameConfig.nextColorScale, Assets.colorRegions[nextColor.ordinal()]);
			}
			
			// Crosshair mode shows the aimer at the finger only while touching.
			if (rowLimiter == null && inputHandler.down)
				drawAimer(batch, shooterX(), shooterY());
		}
		
		if (levelPhase == Phase.IDLE) {
			// Non-short-circuit OR: the hand shows in crosshair mode or whenever alwaysShowHand is
			// set.
			if (rowLimiter == null | GameConfig.alwaysShowHand)
				batch.draw(handSprite, arrowX() - GameConfig.handOffsetX, GameConfig.handY);		
			if (rowLimiter == null) {
				// In IDLE the crosshair follows the swaying arrow point rather than the finger.
				drawAimer(batch, arrowX(), GameConfig.shooterBaseY-100f + GameConfig.shooterOffsetY);
			}
		}
	}
	
	
	/**
	 * True when the absolute angle from MathUtil.angleFromDown, for the offset from the shooter
	 * base, is below aimTolerance.
	 */
	private boolean isNear(float touchX, float touchY) {
		float angle = MathUtil.angleFromDown(touchX - centerX(), touchY - GameConfig.shooterBaseY);
		return Math.abs(angle) < GameConfig.aimTolerance;
	}
	
	
	/**
	 * Runs one ACTIVE frame and returns ACTIVE, ENDED when no bubbles remain, or PAUSED when the
	 * danger row is reached.
	 */
	private int updateGame(float delta) {
		int newStatus = Phase.ACTIVE;

		// process input
		chargeTime = inputHandler.down ? chargeTime + delta : 0f;						
		// The aim state advances from the held time, the charge duration and whether the touch is
		// inside the aim cone.
		aimState = Collisions.updateAimState(aimState, chargeTime, GameConfig.chargeDuration, 
				isNear(inputHandler.position.x, inputHandler.position.y));
		
		// shoot if time
		if (isNear(shooterX(), shooterY())) {
			// A shot needs a release this frame, no running shake and nothing already in flight,
			// so at most one shot flies at a time.
			if (inputHandler.isReleased() && 
					!shakeTimer.isActive() && shooter.flying.size == 0) {
				Vector2 vector = 
						aimAt(shooterX(), shooterY()).scl(GameConfig.shotSpeed);
				shooter.add(BubbleTypes.launchBubble(BubbleTypes.newBubble(currentColor), 
						centerX(), GameConfig.shooterBaseY,
						vector.x, vector.y));

				// The preview color moves up, and a new preview is picked from what findGroup
				// returns for it.
				currentColor = nextColor;
				Array<BubbleColor> colors = solver.findGroup(grid, currentColor, null);						
				nextColor = Collisions.pickColor(colors);
			}
		}
		
		aimVector = aimAt(shooterX(), shooterY());
		// Limits the aim to within aimTolerance of straight down before the limiter previews along
		// it.
		aimVector = MathUtil.clampAngle(aimVector, gravity, GameConfig.aimTolerance);
		
		if (rowLimiter != null)
			rowLimiter.placeAlongPath(grid, centerX(), GameConfig.shooterBaseY, 
					centerX() + aimVector.x, 
					GameConfig.shooterBaseY + aimVector.y);
		
		

		// update grid
		solver.findGroup(grid, currentColor, nextColor);
		
			// Moves the flying shot and may settle it into grid, push popped bubbles to
			// poppingBubbles and dropped ones to dropper.bubbles; the flags read below come from
			// this call.
			shooter.advance(dropper.bubbles, poppingBubbles, grid, 
					gridBuffer, GameConfig.shotSpeed, GameConfig.shotRadius, delta);

		// handle grid
		if (shooter.justCleared) {
			// Runs only after a shot has settled this frame.
			Array<BubbleColor> group = solver.findGroup(grid, currentColor, null);
				
			final int groupSize = group.size;

			// possibly update next color
			if (group.size > 0 && !group.contains(nextColor, false)) {
				nextColor = Collisions.pickColor(group);
			}
				
			// drop if time
			if (shooter.dropped == 0)
				dropCountdown--;
			
			// Only shots that dropped nothing count down; with intervals {6, 4, 3}, drops come
			// after 6, then 4, then 3 such shots, then 6 again as intervalIndex wraps from 2 to 0.
			if (dropCountdown == 0) {
				starRating =  6 - groupSize + 1;
				// The shake lasts starRating units, so a group of 3 gives 4.
				shakeTimer.remaining = starRating;

				ComboRewards.playSound("sounds/down.wav");
				
				if (intervalIndex < 2)
					intervalIndex++;
				else
					intervalIndex = 0;
				
				dropCountdown = nextInterval();
			}
						
			// check if won
			final int cleared = Collisions.countBubbles(grid);
			
			if (cleared == 0) {
				newStatus = Phase.ENDED;
			} else if (Collisions.reachedDanger(grid, GameConfig.dangerRow)) {
				newStatus = Phase.PAUSED;
			}
		}

		// handle screen shake
		shakeTimer.previous = shakeTimer.remaining;
		shakeTimer.count = 0;
		if (shakeTimer.remaining > 0f) {
			shakeTimer.remaining -= GameConfig.shakeDecay * delta;
			
			// a new row is pushed in each time the countdown passes a whole number
			if (Math.ceil(shakeTimer.previous) != Math.ceil(shakeTimer.remaining)) {
				// Each bubble's stored row moves down with the shift, and it gets a vertical kick
				// of sin(r * 0.2) * 500 that varies by row.
				grid.shiftRows(1);
				for (int r=0; r < grid.height; r++) {
					for (int i=0; i < grid.width; i++) {
						Bubble bubble = grid.getCell(i, r);
						if (bubble != null) {
							GridPos cell = bubble.cell;
							Velocity velocity = bubble.velocity;
							velocity.y = (float) (velocity.y + Math.sin(r * 0.2f) * 500.0);
							cell.row++;
						}
					}
				}
				// Dropping bubbles are renumbered too, so their rows stay aligned with the shifted
				// grid.
				Iterator<Bubble> iterator = dropper.bubbles.iterator();
				while (iterator.hasNext()) {
					iterator.next().cell.row++;
				}
				// The new top row is seeded only from colors still on the grid; it is skipped when
				// none remain.
				Array<BubbleColor> available = solver.availableColors(grid);
				if (available.size > 0) {
					Collisions.seedGrid(grid, 1, (BubbleColor[]) available.toArray());
				}
			}
			// On the frame the shake ends, bubbles left detached are dropped and their number is
			// kept in count.
			if (shakeTimer.previous > 0f && shakeTimer.remaining <= 0f) {
				shakeTimer.count = Collisions.dropDetached(poppingBubbles, gridBuffer, grid);
			}
		}
		
		// Once rows are pushed in, the danger row is checked again; starRating is recomputed only
		// if something dropped.
		if (shakeTimer.previous > 0f && shakeTimer.remaining <= 0f) {
			if (Collisions.reachedDanger(grid, GameConfig.dangerRow))
				newStatus = Phase.PAUSED;
			
			// update force to next iteration
			if (shakeTimer.count > 0)
				starRating = 6 - solver.findGroup(grid, currentColor, nextColor).size + 1;
		}
		
		
		// apply grid gravity
		for (int r=0; r < grid.height; r++) {
			for (int i=0; i < grid.width; i++) {
				Bubble bubble = grid.getCell(i, r);
				if (bubble != null) {
					// Outside a shake, bubbles move under gravity and damping; during one, they
					// settle by the shake fraction.
					if (!(shakeTimer.isActive())) {
						BubbleTypes.updateBubble(bubble, grid, 
								GameConfig.bubbleGravity, GameConfig.bubbleDamping, delta);
					} else {
						BubbleTypes.settleBubble(bubble, grid, shakeTimer.getFraction());
					}
				}
			}
		}		
		
		// apply gravity to dropping bubbles
		for (Bubble bubble : dropper.bubbles) {
			// Falling bubbles follow the same rule as grid bubbles, so both move together during a
			// shake.
			if (!(shakeTimer.isActive())) {
				BubbleTypes.updateBubble(bubble, grid, 
						GameConfig.bubbleGravity, GameConfig.bubbleDamping, delta);
			} else {
				BubbleTypes.settleBubble(bubble, grid, shakeTimer.getFraction());
			}
		}
		
		// cleanup
		if (!shakeTimer.isActive()) {
			// Floating bubbles are removed only when no shake is running.
			solver.dropFloating(grid);
		}
		

		return newStatus;
	}
		
	/**
	 * Reads the interval at intervalIndex and records it in currentInterval.
	 */
	private int nextInterval() {
		currentInterval = intervals[intervalIndex];
		return currentInterval;
	}
	
	
	/**
	 * Horizontal center of the grid in pixels, which is also the shooter base x.
	 */
	private float centerX() { 
		return grid.getPixelWidth() / 2f;
	}
	
	
	private float shooterX() { 
		return inputHandler.position.x;
	}
	
	/**
	 * The shooterOffsetY shift applies only in crosshair mode (rowLimiter null).
	 */
	private float shooterY() { 
		return (rowLimiter == null) 
				? inputHandler.position.y + GameConfig.shooterOffsetY
				: inputHandler.position.y;
	}
	
	
	/**
	 * Sways around centerX by 100 times MathUtil.sine(elapsed * swayRate).
	 */
	private float arrowX() { 
		return centerX() + 
			MathUtil.sine(elapsed*GameConfig.swayRate)*100;
	}
	
	/**
	 * Discards the snapshot, moves every grid bubble into dropper.bubbles, swaps entries of
	 * fallingBubbles with random indices, and dispatches a ShotsFinishedEvent.
	 */
	private void onLost() { 
		savedState = null;
		Log2.log("Classic Lost");
		
		Analytics.logEvent("Classic Lost", 
				GamePrefs.getDifficulty().toString(), 
				GamePrefs.getBubbleSize().toString(), 0L);
		
		// drop all grid bubbles
		for (int r=0; r < grid.height; r++) {
			for (int i=0; i < grid.width; i++) {
				Bubble entry = grid.getCell(i, r);
				if (entry != null) {
					grid.setCell(i, r, null);
					dropper.bubbles.add(entry);
				}
			}
		}
		
		// randomize
		for (int i=0; i < fallingBubbles.size/2; i++) {
			// Each of the first size/2 positions is swapped with an index from
			// MathUtil.randomInt(size - 1).
			int index = MathUtil.randomInt(fallingBubbles.size-1);
			
			Bubble tempEntry = fallingBubbles.get(i);
			fallingBubbles.set(i, fallingBubbles.get(index));
			fallingBubbles.set(index, tempEntry);
		}
		
		// send event
		ShotsFinishedEvent event = PooledEvent.obtain(ShotsFinishedEvent.class);
		event.missCount = shooter.missCount;
		event.hits = shooter.hits;
		event.droppedCount = shooter.droppedCount;
		event.moves = (GamePrefs.getDifficulty().ordinal() + 1) * 10 +
				(GamePrefs.getBubbleSize().ordinal() + 1);
		event.stars = scoreKeeper.getScore();
		event.count = shooter.placed;
		
		eventBus.dispatch(event);
				
		// The counts were copied into the event before this reset.
		shooter.reset();

	}

	
	/**
	 * Snapshots the grid as colors only, with the same dimensions, plus the colors, remaining
	 * shots, settings, phase and score; a later constructor with newLevel false rebuilds from it.
	 */
	public final void saveState() {
		savedState = new SavedState();
		savedState.grid = new HexGrid<BubbleColor>(
				grid.offsetOdd, grid.width, grid.height, grid.cellSize, 1f);
		
		for (int y=0; y < grid.height; y++) {
			for (int x=0; x < grid.width; x++) {
				Bubble entry = grid.getCell(x, y);
				savedState.grid.setCell(x, y,
						(entry != null) ? entry.color
						: null);
			}
		}
		
		savedState.currentColor  = currentColor;
		savedState.nextColor     = nextColor;
		savedState.currentInterval = dropCountdown;
		savedState.settings      = settings;
		savedState.phase         = levelPhase;
		savedState.score         = scoreKeeper.getScore();
	}
	

	@Override
	public final GameMode getCameraMode() {
		// Classic mode reports a fixed camera mode and Y position 0.
		return GameMode.CLASSIC;
	}
	
	@Override
	public final float getCameraY() {
		return 0;
	}

	@Override
	public final void onPause() {
		// Only the flag changes; update checks it each frame.
		paused = true;
	}

	@Override
	public final void onResume() {
		paused = false;
	}

	@Override
	public final void showTransition() {
		
		Log2.log("Classic Back");
		
		BackPressEvent event = PooledEvent.obtain(BackPressEvent.class);
		// Uses the same difficulty and size code as the completion events.
		event.count = (GamePrefs.getDifficulty().ordinal() + 1) * 10 +
				(GamePrefs.getBubbleSize().ordinal() + 1);
		eventBus.dispatch(event);
	}
}
