/*
 * Runs one arcade level: a layout is loaded into a hex grid, the player aims and fires bubbles
 * from a launcher at the grid's horizontal centre, and the field scrolls at a smoothed vertical
 * speed. update(float) drives a phase machine in which only the ACTIVE phase calls updateState,
 * which fires or swaps, advances the board, refills launcher colours, eases the scroll and decides
 * win or loss. Leaving ACTIVE for ENDED dispatches a LevelCompleteEvent; leaving it for PAUSED
 * dispatches a ShotsFinishedEvent and empties the grid into the pending list. baseY is copied from
 * targetY only in getCameraY and startLevel, so the scroll advances only when the camera is
 * queried.
 */
package com.galtara.bubbles.level;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleRowLimiter;
import com.galtara.bubbles.BubbleTrail;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleColor;
import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.FireState;
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.LevelParamManager;
import com.galtara.bubbles.LevelRotation;
import com.galtara.bubbles.Ripple;
import com.galtara.bubbles.renderer.AnimatedRenderer;
import com.galtara.bubbles.renderer.BubbleAnimation;
import com.galtara.bubbles.event.LevelCompleteEvent;
import com.galtara.bubbles.event.LevelStartEvent;
import com.galtara.bubbles.event.ShotsFinishedEvent;
import com.galtara.bubbles.events.BubbleBoard;
import com.galtara.bubbles.events.ParticleUpdater;
import com.galtara.bubbles.events.ScoreRule;
import com.galtara.bubbles.events.Shaker;
import com.galtara.bubbles.levels.LevelConfig;
import com.galtara.bubbles.screens2.ClassicMode;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.util.ImageDraw;
import com.galtara.util.MathUtil;
import com.galtara.util.TouchState;
import com.galtara.game.events.BackPressEvent;
import com.galtara.game.events.MovesEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.RestartEvent;
import com.galtara.physics.Body;

public class ArcadeLevel extends GameScreen implements LevelListener {

	/**
	 * Static, so it is shared by every ArcadeLevel and rises once for each win or loss reported by
	 * any of them.
	 */
	private static int levelCount;

	/**
	 * Polled once per unpaused tick in update(float); its position and release state drive aiming,
	 * firing and swapping.
	 */
	public TouchState inputHandler = new TouchState(this);
	private float elapsedTime;
	private boolean paused;
	private Collisions matcher;

	/**
	 * baseY is the launcher's height and the reference for the warning line; targetY is the
	 * pending baseY; verticalSpeed is added to targetY per unit of tick, so the negative
	 * velocities move it downward.
	 */
	private float baseY, targetY, verticalSpeed;
	private BubbleKind currentBubble, nextBubble;
	/**
	 * Result of Collisions.updateAimState; render compares it with FireState.IDLE and
	 * FireState.READY to hide, fade or fully show the guide.
	 */
	private int fireState;
	/**
	 * Grows by tick while the touch is held and drops to zero on release, so it measures the
	 * current hold time.
	 */
	private float idleTime;

	private TextureRegion roofImage = Assets.atlas.findRegion("misc/roof");
	private TextureRegion warningImage = Assets.atlas.findRegion("misc/warning-line");

	private boolean warned = false;
	private boolean active = true;
	private HexGrid<Bubble> grid;
	private FloodFill<Bubble> gridView; // Helper for flood fill algorithm
	/**
	 * These exact list instances are handed to the Shaker, the ParticleUpdater and board.advance,
	 * so they are cleared in place and never reassigned.
	 */
	private Array<Bubble> pendingBubbles, fallingBubbles;
	private BubbleBoard board;

	private BubbleTrail aimer;

	private ScoreRule ruleset;
	private AnimatedRenderer aimLine;
	private Body body;
	private ParticleUpdater bubbleDropper;
	private Shaker groupRemover;
	/**
	 * Holds the unwrapped level index; the layout read from the level set uses the wrapped index
	 * instead.
	 */
	private int level;
	private int shotCount;
	/**
	 * Set to the level's depth; while the gap between the lowest row and the base exceeds it, the
	 * scroll eases toward fastVelocity, otherwise toward slowVelocity.
	 */
	float threshold;
	float launchSpeed, fastVelocity, slowVelocity;
	/**
	 * Set when a level whose index is a multiple of 40 starts while GamePrefs reports the game as
	 * not rated.
	 */
	private boolean bonusPending;
	LevelParamManager.ArcadeLevelParams levelParams;

	public ArcadeLevel(PooledEventBus<PooledEvent> eventBus, int startLevel) {
		super(eventBus);
		int columnCount = GameConfig.gridColumns;
        // Each cell is the view width divided by the column count, so the columns span the view;
        // for example a 480-wide view with 8 columns gives 60-pixel cells.
        grid = new HexGrid<Bubble>(true, columnCount, GameConfig.gridRows, ViewZoom.width
				/ columnCount, GameConfig.gridPadding);
		// The grid must be built first because the flood-fill helper, aim line and Shaker all take
		// its size or the grid itself.
		gridView = new FloodFill<Bubble>(grid.width, grid.height);
		pendingBubbles = new Array<Bubble>();
		fallingBubbles = new Array<Bubble>();
		board = new BubbleBoard(eventBus);

		this.ruleset = ScoreRule.Factory.create(GameMode.ARCADE, eventBus);
		// The rule set is registered before startLevel runs, so it receives the LevelStartEvent
		// dispatched at the end of the constructor.
		eventBus.addListener(ruleset);

		aimLine = new BubbleAnimation(getGridCenterX(), GameConfig.nextBubbleX, GameConfig.nextBubbleOffsetY,
				grid.getPixelHeight(), GameConfig.nextBubbleScale);

		groupRemover = new Shaker(eventBus, grid, pendingBubbles,
				GameConfig.shakeDuration);
		bubbleDropper = new ParticleUpdater(eventBus, fallingBubbles,
				GameConfig.fallSpeed);

        aimer = new BubbleRowLimiter(GameConfig.shotRadius, GameConfig.aimStep, GameConfig.aimLength);

		bonusPending = false;

		matcher = new Collisions();
		body = new Body();

		// Widened to the view width so that, drawn at x 0, the roof and warning line span the
		// whole screen.
		roofImage.setRegionWidth((int) ViewZoom.width);
		warningImage.setRegionWidth((int) ViewZoom.width);

		// Runs last because it uses the grid, board, matcher and lists built above.
		startLevel(startLevel);
	}

	/**
	 * Updates level.
	 *
	 * @return the next phase
	 */
	private int updateState(TouchState inputHandler, float tick) {
		int nextState = BaseScreen.Phase.ACTIVE;
		// Only a held touch adds to the hold time; any tick without a touch restarts it from zero.
		if (inputHandler.down) {
			idleTime += tick;
		} else {
			idleTime = 0;
		}
		// The aim state is recomputed every tick from the hold time, the fire delay and whether
		// the touch lies inside the aim cone.
		fireState = Collisions.updateAimState(fireState, idleTime, GameConfig.fireDelay,
				isAimClose(inputHandler.position.x, inputHandler.position.y));

		// A shot leaves only on release of a touch inside the aim cone and only while a current
		// bubble exists, so a null launcher cannot fire.
		if (isAimClose(inputHandler.position.x, inputHandler.position.y)
				&& inputHandler.isReleased() && currentBubble != null) {
			Vector2 direction = aimDirection(inputHandler.position.x,
					inputHandler.position.y);
			// direction is a unit vector, so the shot's speed equals shotSpeed before the scroll
			// speed is added to its y component.
			Vector2 velocity = direction.scl(GameConfig.shotSpeed);
				// Add the scroll speed of the board to the shot.
			board.add(BubbleTypes.createShot(this.currentBubble, getGridCenterX(),
					baseY, velocity.x, velocity.y + verticalSpeed));

			// shotCount also rises when the board reports justCleared; the end events report half
			// of it.
			shotCount++;

			// The new next colour is picked from colours still on the grid plus the first flying
			// bubble's colour; the old next becomes current, and a null pick leaves nextBubble
			// null, which drawBubble skips.
			Array<BubbleColor> matching = matcher.availableColors(grid);
			matching.add(Collisions.firstColor(board.flying));
			BubbleColor color = Collisions.pickColor(matching);
			this.currentBubble = nextBubble;
			this.nextBubble = color != null ? BubbleTypes.kindOf(color) : null;
		} else {
			// Test whether tap in aim area. If so swap bubbles.

			// Define region to contain normal and long rows of bubbles.
			float x = inputHandler.position.x;
			float y = inputHandler.position.y;
			float cellSize = grid.cellSize;
			// The swap box is the bounding box of the launcher bubble and the scaled preview; with
			// cellSize 60, centre 240, nextBubbleX 120 and scale 0.5, left is min(210, 105) = 105
			// and right is max(270, 135) = 270.
			float left = Math.min(getGridCenterX() - cellSize / 2, GameConfig.nextBubbleX
					- cellSize * GameConfig.nextBubbleScale / 2);
			float right = Math.max(getGridCenterX() + cellSize / 2, GameConfig.nextBubbleX
					+ cellSize * GameConfig.nextBubbleScale / 2);
			float bottom = Math.min(baseY - cellSize / 2, baseY + GameConfig.nextBubbleOffsetY
					- cellSize * GameConfig.nextBubbleScale / 2);
			float top = Math.max(baseY + cellSize / 2, baseY + GameConfig.nextBubbleOffsetY
					+ cellSize * GameConfig.nextBubbleScale / 2);
			boolean aimAreaHit = MathUtil.inRange(x, left, right)
					&& MathUtil.inRange(y, bottom, top)
					&& GameConfig.swapEnabled;
			// This sits in the else branch, so a release inside both the aim cone and the box
			// fires rather than swapping.
			if (aimAreaHit && inputHandler.isReleased()
					&& currentBubble != null) {
				aimLine.start();
				BubbleKind temp = currentBubble;
				currentBubble = nextBubble;
				nextBubble = temp;
			}
		}

		// The aim is clamped to within maxAimAngle of (0, -1) and the guide path is rebuilt from
		// the launcher along it on every active tick, whether or not a shot left.
		Vector2 clampAngle = MathUtil.clampAngle(
				aimDirection(inputHandler.position.x, inputHandler.position.y),
				new Vector2(0, -1), GameConfig.maxAimAngle);
		aimer.placeAlongPath(grid, getGridCenterX(), baseY, getGridCenterX()
				+ clampAngle.x, baseY + clampAngle.y);

		// Process updates from board
		board.advance(pendingBubbles, fallingBubbles, grid, gridView,
				GameConfig.shotSpeed, GameConfig.shotRadius, tick);

		// After a drop, either launcher colour no longer on the grid is replaced by one that is;
		// with no colours left the kinds are kept.
		if (board.dropped > 0) {
			Array<BubbleColor> draws = matcher.availableColors(grid);
			if (draws.size != 0) {
				if (!draws.contains(BubbleTypes.colorOf(this.currentBubble),
						false)) {
					this.currentBubble = BubbleTypes.kindOf(Collisions
							.pickColor(draws));
				}
				if (!draws.contains(BubbleTypes.colorOf(this.nextBubble),
						false)) {
					this.nextBubble = BubbleTypes
							.kindOf(Collisions.pickColor(draws));
				}
			}
		}

		if (board.justCleared) {
			int dropped = board.dropped;
			boolean lastWasBomb = board.lastWasBomb;
			if (dropped > 0) {
				// A drop adds dropSpeedBoost to the scroll speed, which the easing below then
				// pulls back toward the target velocity.
				verticalSpeed += GameConfig.dropSpeedBoost;
			}

			shotCount++;

			// A bomb kicks the body by a random 10 to 20 in each axis with random signs and adds
			// five times the drop boost to the scroll speed.
			if (lastWasBomb) {
				body.positionX += MathUtil.randomBetween(10, 20)
						* MathUtil.randomSign();
				body.positionY += MathUtil.randomBetween(10, 20)
						* MathUtil.randomSign();
				verticalSpeed += GameConfig.dropSpeedBoost * 5;
			}

			// The level is won once no bubbles are left in the grid.
			if (Collisions.countBubbles(this.grid) == 0) {
				nextState = BaseScreen.Phase.ENDED;
			}
		}

		// targetY restarts from baseY every tick, so only one tick's motion is pending until
		// getCameraY commits it.
		targetY = baseY;

		// Scroll at full speed while the lowest row is far from the base,
		// slower otherwise.
		float deadZoneRow;
		int lowestRow = Collisions.lowestRow(grid);
		// Example: with depth 200 and a 250 gap, fastVelocity wins; easing from -10 toward -45
		// gives -10 * 0.9 + -45 * 0.1 = -13.5 after one tick.
		deadZoneRow = baseY - grid.rowCenterY(lowestRow);
		if (deadZoneRow > threshold) {
			float newVelocity = fastVelocity;
			verticalSpeed = verticalSpeed * 0.9f + newVelocity * 0.1f;
		} else {
			float newVelocity = slowVelocity;
			verticalSpeed = verticalSpeed * 0.9f + newVelocity * 0.1f;
		}
		targetY += verticalSpeed * tick;

		// The level is lost once the lowest row reaches the warning line.
		float bottomRowY = grid.rowCenterY(lowestRow) + grid.cellSize / 2;
		boolean isBottomRowTouching = bottomRowY > (baseY - GameConfig.deadZoneHeight + 5);
		if (isBottomRowTouching) {
			nextState = BaseScreen.Phase.PAUSED;
		}

		// Update Bubbles
		for (int row = 0; row < grid.height; row++) {
			for (int column = 0; column < grid.width; column++) {
				Bubble bubble = grid.getCell(column, row);
				if (bubble != null) {
					BubbleTypes.updateBubble(bubble, grid, GameConfig.bubbleStiffness,
							GameConfig.bubbleDamping, tick);
				}
			}
		}

		for (Bubble bubble : pendingBubbles) {
			BubbleTypes.updateBubble(bubble, grid, GameConfig.bubbleStiffness,
					GameConfig.bubbleDamping, tick);
		}

		// Whatever hangs from nothing after this tick's changes is taken off the grid.
		matcher.dropFloating(grid);

		return nextState;
	}

	private void startLevel(int levelIndex) {
		// Input is reset before anything else in the new level.
		inputHandler.reset();
		this.level = levelIndex;
		// The layout is read at LevelRotation.wrapLevel's index, while level keeps the raw index.
		LevelConfig content = new LevelConfig(Assets.levelsWad.readLevel(GameConfig.arcadeLevelSet,
				LevelRotation.wrapLevel(GameConfig.arcadeLevelSet, levelIndex)));
		// Speeds are set again for each level, so boosts from the previous level do not carry
		// over.
		fastVelocity = -45;
		slowVelocity = -10;
		launchSpeed = 60;
		threshold = content.getDepth(); // Distance above which scrolling runs at full speed
		levelParams = LevelParamManager
				.getArcadeParams(levelIndex);

		// Adjust the slow speed from the level parameters after level 10
		if (levelIndex > 10) {
			slowVelocity = MathUtil.clamp(slowVelocity
					+ levelParams.slowdownVel, -15f, -5f);
		}

		// Increment the recorded usage of levelIndex.
		GamePrefs.setArcadeStartCount(levelIndex,
				GamePrefs.getArcadeStartCount(levelIndex) + 1);

		// Flag every 40th level while the game is not rated
		if (levelIndex % 40 == 0 && !GamePrefs.isRated()) {
			bonusPending = true;
		}

		// The level starts directly in ACTIVE, not IDLE.
		this.levelPhase = BaseScreen.Phase.ACTIVE;

		// Init board
		board.reset();

		// Clear old bubbles
		pendingBubbles.clear();
		fallingBubbles.clear();

		// Only cells inside the layout's rows and columns are filled, and a null kind leaves the
		// cell empty.
		grid.clear();
		for (int row = 0; row < content.getRows(); row++) {
			for (int column = 0; column < content.getColumns(); column++) {
				BubbleKind type = content.colorAt(column, row);
				grid.setCell(column, row,
						type != null ? BubbleTypes.createBubble(grid, type, column, row)
								: null);
			}
		}

		// The base sits baseOffset from the lowest row's centre, and targetY matches it so the
		// first camera query does not jump.
		baseY = grid.rowCenterY(Collisions.lowestRow(grid))
				+ GameConfig.baseOffset;
		targetY = baseY;
		verticalSpeed = GameConfig.initialScrollSpeed;

		// Pick the first two bubbles
		BubbleColor currentColor = Collisions
				.pickColor(matcher.availableColors(grid));
		BubbleColor nextColor = Collisions.pickColor(matcher.availableColors(grid));
		currentBubble = BubbleTypes.kindOf(currentColor);
		nextBubble = BubbleTypes.kindOf(nextColor);
		fireState = FireState.IDLE;
		elapsedTime = 0;
		shotCount = 0;

		LevelStartEvent event = PooledEvent
                .obtain(LevelStartEvent.class);
		// Only count and shots are set on the start event before dispatch.
		event.count = levelIndex;
		event.shots = 0;
		eventBus.dispatch(event);

		// initialSize and shrinkLimit both become the grid's pixel height.
		Ripple.shrinkLimit = (Ripple.initialSize = grid.getPixelHeight())
				* 1.0f;
	}

	private void drawBubble(SpriteBatch batch, float x, float y, BubbleKind color) {
		// A null kind draws nothing, which covers a launcher left empty by a null colour pick.
		if (color == null) {
			return;
		}
		ImageDraw.drawCentered(batch, x, y, grid.cellSize,
				Assets.getBubbleRegion(color));
	}

	private void drawBubbles(SpriteBatch batch,
			Array<Bubble> list) {
		for (Bubble bubble : list) {
			drawBubble(batch, bubble.position.x, bubble.position.y,
					bubble.kind);
		}
	}

	private Vector2 aimDirection(float touchX, float touchY) {
		// Unit vector from the launcher to the touch; a touch exactly on the launcher yields the
		// zero vector, since libGDX nor leaves it unchanged.
		return new Vector2(touchX - getGridCenterX(),
				touchY - baseY).nor();
	}

	private boolean isAimClose(float touchX, float touchY) {
		Vector2 direction = new Vector2(touchX - getGridCenterX(), touchY
				- baseY);
		// Accept touches within the maximum aim angle
		return Math
				.abs(MathUtil.angleFromDown(direction.x, direction.y)) < GameConfig.maxAimAngle;
	}

	private float getGridCenterX() {
		return grid.getPixelWidth() / 2.0f;
	}

	@Override
	public void update() {
		// Report the restart and reload the level
		MovesEvent event = PooledEvent
                .obtain(RestartEvent.class);
		// shotCount is reported before startLevel sets it back to zero, and the same level index
		// is loaded again.
		event.moves = level;
		event.points = shotCount;
		eventBus.dispatch(event);
		startLevel(level);
	}


	@Override
	public void update(float tick) {
		// Input and phase changes are skipped while paused
		if (!paused) {
			inputHandler.update();

			// lastState lets the end events fire only on the tick that leaves ACTIVE, not on every
			// tick spent in ENDED or PAUSED.
			int lastState = levelPhase;
			switch (levelPhase) {
			case BaseScreen.Phase.IDLE:
				// While idle, the guide sways sideways by up to 100 pixels following the sine of
				// elapsed time, until a touch switches to ACTIVE.
				levelPhase = inputHandler.down ? BaseScreen.Phase.ACTIVE : BaseScreen.Phase.IDLE;

				// Show a idle aim line
				aimer.placeAlongPath(grid, getGridCenterX(), baseY, getGridCenterX()
						+ MathUtil.sine(elapsedTime * GameConfig.idleAimSpeed) * 100,
						400);
				break;
			case BaseScreen.Phase.PAUSED:
				levelPhase = BaseScreen.Phase.PAUSED;
				break;
			case BaseScreen.Phase.ACTIVE:
				levelPhase = updateState(inputHandler, tick);
				break;
			case BaseScreen.Phase.ENDED:
				levelPhase = BaseScreen.Phase.ENDED;
				break;
			default:
				break;
			}

			// 達成したレベル数を記録
			if (this.levelPhase == BaseScreen.Phase.ENDED
					&& lastState == BaseScreen.Phase.ACTIVE) {
				// The integer division runs before rounding, so 7 shots give 3 points.
				int points = Math.round(shotCount / 2);
				int bonus = ruleset.timeBonus(points);
				LevelCompleteEvent completeEvent = PooledEvent
	                    .obtain(LevelCompleteEvent.class);
				completeEvent.moves = level;
				completeEvent.missCount = board.missCount;
				completeEvent.hits = board.hits;
				completeEvent.droppedCount = board.droppedCount;
				completeEvent.count = points;
				completeEvent.points = completeEvent.count;
				// The time bonus derived from points is added to the rule set's score to form the
				// final score.
				completeEvent.finalScore = ruleset.getScore() + bonus;
				completeEvent.bonus = bonus;
				eventBus.dispatch(completeEvent);
				ArcadeLevel.levelCount++;
				shotCount = 0;

				// Attempt to perform after-level update
				LevelParamManager.maybeUpdate();
			}
			// In case of lose events
			if (levelPhase == BaseScreen.Phase.PAUSED
					&& lastState == BaseScreen.Phase.ACTIVE) {
				ShotsFinishedEvent completeEvent = PooledEvent
	                    .obtain(ShotsFinishedEvent.class);
				completeEvent.missCount = board.missCount;
				completeEvent.hits = board.hits;
				completeEvent.droppedCount = board.droppedCount;
				completeEvent.count = Math.round(shotCount / 2);
				completeEvent.points = completeEvent.count;
				completeEvent.moves = level;
				// The loss event carries the rule set's score in its stars field.
				completeEvent.stars = ruleset.getScore();
				eventBus.dispatch(completeEvent);
				ArcadeLevel.levelCount++;
				shotCount = 0;

				// Clear the remaining bubbles and shuffle them for dropping.
				board.reset();

				// Every grid bubble is moved row by row into pendingBubbles, leaving the grid
				// empty.
				for (int row = 0; row < grid.height; row++) {
					for (int column = 0; column < grid.width; column++) {
						Bubble bubble = grid.getCell(column, row);
						if (bubble != null) {
							grid.setCell(column, row, null);
							pendingBubbles.add(bubble);
						}
					}
				}

				// Depth shuffle
				for (int i = 0; i < pendingBubbles.size / 2; i++) {
					// Each of the first size / 2 positions is swapped with an index from
					// MathUtil.randomInt(size - 1); with a single bubble the loop does not run.
					int index = MathUtil.randomInt(pendingBubbles.size - 1);
					Bubble swap = pendingBubbles.get(i);
					pendingBubbles.set(i, pendingBubbles.get(index));
					pendingBubbles.set(index, swap);
				}
			}
		}

		// These run even while paused, so falling, shaking and the body's return to rest continue;
		// the body is pulled and damped before integrating.
		bubbleDropper.update(tick);
		groupRemover.update(tick);
		body.pullToOrigin();
		body.applyDamping();
		body.integrate(tick);

		// The aim line gets the current baseY every tick.
		aimLine.setPosition(tick, baseY);

		// Paused time is counted too, so the idle sway continues from where elapsed time has
		// reached.
		elapsedTime += tick;
	}

	@Override
	public void wrapLevel(int fromIndex, int toIndex) {
	}

	@Override
	public void render(Batch batch, float tick) {
		// The cast requires the caller to pass a SpriteBatch.
		SpriteBatch spriteBatch = (SpriteBatch)batch;

		// Warning line above the base
		batch.draw(warningImage, 0, baseY - GameConfig.deadZoneHeight);
		// Bubbles
		for (int row = 0; row < grid.height; row++) {
			for (int column = 0; column < grid.width; column++) {
				Bubble bubble = grid.getCell(column, row);
				if (bubble != null) {
					drawBubble(spriteBatch, bubble.position.x,
							bubble.position.y, bubble.kind);
				}
			}
		}

		// The roof is hidden once the level is won and otherwise sits just below y 0.
		if (levelPhase != BaseScreen.Phase.ENDED) {
			// roof
			spriteBatch.draw(roofImage, 0, -roofImage.regionHeight);
		}

		// Loose bubbles
		drawBubbles(spriteBatch, board.flying);
		drawBubbles(spriteBatch, pendingBubbles);
		drawBubbles(spriteBatch, fallingBubbles);

		// The current bubble
		if (levelPhase == BaseScreen.Phase.IDLE) {
			// The idle guide picks its region from colorRegions by the current kind's ordinal; the
			// active guide uses the bubble region instead.
			aimer.draw(spriteBatch, 15,
					Assets.colorRegions[currentBubble.ordinal()]);
		} else if (levelPhase == BaseScreen.Phase.ACTIVE && currentBubble != null
				&& fireState != FireState.IDLE) {
			// The guide is fully opaque only when READY and at 40% otherwise; the tint is reset to
			// white so later draws are not faded.
			spriteBatch.setColor(1, 1, 1, fireState == FireState.READY ? 1f
					: 0.4f);
			aimer.draw(spriteBatch, 15,
					Assets.getBubbleRegion(currentBubble));
			spriteBatch.setColor(1, 1, 1, 1f);
		}

		if (levelPhase == BaseScreen.Phase.ACTIVE || levelPhase == BaseScreen.Phase.IDLE) {
			// Both sprites are refreshed every frame, so a swap shows at once.
			aimLine.setSprites(
					Assets.getBubbleRegion(currentBubble),
					Assets.getBubbleRegion(nextBubble));
			aimLine.draw(batch);
		}
	}

	@Override
	public void nextLevel() {
		// The next index is passed unwrapped; startLevel maps it into the level set.
		startLevel((level + 1));
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public int getThemeId() {
		return GameConfig.arcadeThemeId;
	}

	@Override
	public com.badlogic.gdx.Screen getBackdrop() {
		return new ClassicMode();
	}

	@Override
	public GameMode getCameraMode() {
		return GameMode.ARCADE;
	}

	@Override
	public float getCameraY() {
		// Calling this commits the pending scroll; the camera sits cameraOffset less than the new
		// baseY.
		baseY = targetY;
		return baseY - GameConfig.cameraOffset;
	}

	@Override
	public void onPause() {
		// Stops only input and phase logic in update(float); the helpers and body keep running.
		paused = true;
	}

	@Override
	public void onResume() {
		paused = false;
	}

	@Override
	public void showTransition() {
		BackPressEvent event = PooledEvent
                .obtain(BackPressEvent.class);
		// The back-press event carries the current level index in count.
		event.count = level;
		eventBus.dispatch(event);
	}
}
