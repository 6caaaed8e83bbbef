package com.galtara.bubbles.level;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimStates;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleRowLimiter;
import com.galtara.bubbles.BubbleTrail;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleColor;
import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.LevelRotation;
import com.galtara.bubbles.Ripple;
import com.galtara.bubbles.event.LevelCompleteEvent;
import com.galtara.bubbles.event.LevelStartEvent;
import com.galtara.bubbles.event.ShotsFinishedEvent;
import com.galtara.bubbles.events.BubbleBoard;
import com.galtara.bubbles.events.ParticleUpdater;
import com.galtara.bubbles.events.ScoreRule;
import com.galtara.bubbles.events.Shaker;
import com.galtara.bubbles.levels.LevelConfig;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.bubbles.services.Analytics;
import com.galtara.game.events.BackPressEvent;
import com.galtara.game.events.MovesEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.RestartEvent;
import com.galtara.util.ImageDraw;
import com.galtara.util.MathUtil;
import com.galtara.util.TouchState;

/**
 * Rule core of the puzzle and deluxe modes: a level of levels.wad is shot at from the base below
 * it. The level is won when the grid is empty, lost when the time limit runs out or the bubbles
 * reach the dead zone above the base. Subclasses pick the parameters and switch the row bonus,
 * scrolling, timer, hints and counter.
 */
public abstract class Session extends GameScreen implements LevelListener {

	/** Set by the main menu; the next session started logs that the campaign began there. */
	public static boolean fromMainMenu;

	/** Board of a mode: columns and cell size, how fast it comes down, where the base starts. */
	public static class Params {
		public int columns = 8;
		/**
		 * This is computed from the default columns when Params is built. A subclass that changes
		 * columns must set cellSize again. For example, 8 columns on a view 480 wide give 60.
		 */
		public float cellSize = ViewZoom.width / columns;
		/** Units per second the base climbs toward the bubbles, so they seem to come down. */
		public float dropSpeed = 0;
		/** Distance from the roof to the base when a level starts. */
		public int topLimit = (int) GameConfig.shooterBaseY;
	}

	public TouchState inputHandler = new TouchState(this);
	/** The level played, from 1 (levelPhase holds the phase). */
	protected int level;
	/** Y of the base the shots leave from; layout() keeps it up to date. */
	protected float topY;

	private Params params;
	private float timeLimit;
	private boolean paused;
	private HexGrid<Bubble> grid;
	private FloodFill<Bubble> gridView;
	private Array<Bubble> poppedBubbles, fallingBubbles;
	private BubbleBoard board;
	private Shaker groupRemover;
	private ParticleUpdater bubbleDropper;
	private BubbleTrail aimer;
	private Collisions matcher;
	private ScoreRule ruleset;
	private BubbleKind currentBubble, nextBubble;
	private int aimState, rows;
	private float holdTime, playTime, elapsedTime;

	private TextureRegion roofImage = Assets.atlas.findRegion("misc/roof");
	private TextureRegion warningImage = Assets.atlas.findRegion("misc/warning-line");
	private com.badlogic.gdx.scenes.scene2d.ui.Label counter;

	/**
	 * The limit is the time limit in seconds; a session without timer does not read it.
	 */
	public Session(PooledEventBus<PooledEvent> eventBus, Params params, float limit, int startLevel) {
		super(eventBus);
		this.params = params;
		this.timeLimit = limit;
		// The grid is built once from the constructor's params and reused for every level.
		grid = new HexGrid<Bubble>(true, params.columns, GameConfig.gridRows, params.cellSize, 1);
		gridView = new FloodFill<Bubble>(grid.width, grid.height);
		poppedBubbles = new Array<Bubble>();
		fallingBubbles = new Array<Bubble>();
		board = new BubbleBoard(eventBus);

		ruleset = ScoreRule.Factory.create(getCameraMode(), eventBus);
		// The rule listens on the bus, so it receives every event dispatched from here on,
		// including the level start.
		eventBus.addListener(ruleset);

		groupRemover = new Shaker(eventBus, grid, poppedBubbles, GameConfig.shakePower);
		bubbleDropper = new ParticleUpdater(eventBus, fallingBubbles, GameConfig.particleGravity);
		aimer = new BubbleRowLimiter(GameConfig.shotRadius, GameConfig.aimStep, GameConfig.aimLength);
		matcher = new Collisions();
		// The roof and the warning line are drawn across the full view width.
		roofImage.setRegionWidth((int) ViewZoom.width);
		warningImage.setRegionWidth((int) ViewZoom.width);
		counter = new com.badlogic.gdx.scenes.scene2d.ui.Label("",
				new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.captionFont, GameConfig.textColor));

		// This is logged only for the first session after the main menu sets the flag, which is
		// cleared at once.
		if (fromMainMenu) {
			Analytics.logEvent(GameConfig.appName + " Campaign Start", startLevel + "", "", 0L);
			fromMainMenu = false;
		}
		// The first level is started last, once every part it uses has been built.
		startLevel(startLevel);
	}

	/**
	 * Loads the level from its group of levels.wad, fills the grid, picks two bubbles of colours
	 * on it and waits for the first touch.
	 */
	private void startLevel(int number) {
		// The touch state is reset so a touch from before the level cannot shoot.
		inputHandler.reset();
		this.level = number;
		int levelSet = getCameraMode() == GameMode.DELUXE ? GameConfig.deluxeLevelSet : GameConfig.puzzleLevelSet;
		LevelConfig content = new LevelConfig(Assets.levelsWad.readLevel(levelSet,
				LevelRotation.wrapLevel(levelSet, number)));

		board.reset();
		poppedBubbles.clear();
		fallingBubbles.clear();

		// The grid is cleared first, since the level may fill fewer cells than the previous one.
		grid.clear();
		for (int row = 0; row < content.getRows(); row++) {
			for (int column = 0; column < content.getColumns(); column++) {
				BubbleKind kind = content.colorAt(column, row);
				grid.setCell(column, row,
						kind != null ? BubbleTypes.createBubble(grid, kind, column, row) : null);
			}
		}
		// rows counts down to the lowest filled row and sets the row bonus on a win. For example,
		// a lowest row of 4 gives 5 rows, worth 500 with bonusFor.
		rows = Collisions.lowestRow(grid) + 1;

		// The two loaded bubbles are drawn independently from the grid's colours, so they may
		// match.
		currentBubble = BubbleTypes.kindOf(Collisions.pickColor(matcher.availableColors(grid)));
		nextBubble = BubbleTypes.kindOf(Collisions.pickColor(matcher.availableColors(grid)));
		aimState = AimStates.NONE;
		holdTime = 0;
		playTime = 0;
		// The level waits in IDLE until the first touch.
		levelPhase = Phase.IDLE;
		// This runs after playTime is reset, so the base starts at its level-start position.
		layout();

		LevelStartEvent event = PooledEvent.obtain(LevelStartEvent.class);
		event.count = number;
		eventBus.dispatch(event);

		// The ripple sizes follow this grid's cell height.
		Ripple.initialSize = grid.getPixelHeight();
		Ripple.shrinkLimit = grid.getPixelHeight() * 1f;
	}

	/**
	 * One frame of play.
	 *
	 * @return the next phase: ENDED when the grid is empty, PAUSED when the level is lost
	 */
	private int updateState(float tick) {
		int nextPhase = Phase.ACTIVE;
		float touchX = inputHandler.position.x;
		float touchY = inputHandler.position.y;
		// holdTime grows only while the touch stays down and drops to 0 on release.
		holdTime = inputHandler.down ? holdTime + tick : 0;
		aimState = Collisions.updateAimState(aimState, holdTime, GameConfig.chargeDuration,
				isAimClose(touchX, touchY));

		// A release inside the aim cone shoots; the next bubble is drawn from the colours on the
		// grid and the one in flight.
		if (isAimClose(touchX, touchY) && inputHandler.isReleased() && currentBubble != null) {
			// The shot leaves the base at shotSpeed along the unit aim direction.
			Vector2 velocity = aimDirection(touchX, touchY).scl(GameConfig.shotSpeed);
			board.add(BubbleTypes.createShot(currentBubble, centerX(), topY, velocity.x, velocity.y));
			// The new colour is drawn before the loaded bubbles move up. It comes from the grid
			// plus the first shot in flight, so a colour still flying can be offered.
			BubbleColor color = Collisions.pickColor(
					matcher.findGroup(grid, Collisions.firstColor(board.flying), null));
			// next becomes null when no colour is left to draw.
			currentBubble = nextBubble;
			nextBubble = color != null ? BubbleTypes.kindOf(color) : null;
		}

		if (hasHints()) {
			// The aim line is kept within maxAimAngle of (0, -1), which points up because y grows
			// downward.
			Vector2 aim = MathUtil.clampAngle(aimDirection(touchX, touchY), new Vector2(0, -1),
					GameConfig.maxAimAngle);
			aimer.placeAlongPath(grid, centerX(), topY, centerX() + aim.x, topY + aim.y);
		}

		board.advance(poppedBubbles, fallingBubbles, grid, gridView, GameConfig.shotSpeed,
				GameConfig.shotRadius, tick);

		// Loaded bubbles whose colour left the grid are drawn again from the colours still on it.
		if (board.dropped > 0) {
			Array<BubbleColor> colors = matcher.availableColors(grid);
			// With no colours left, the loaded bubbles are kept, so onGrid never draws from an
			// empty list.
			if (colors.size != 0) {
				currentBubble = onGrid(currentBubble, colors);
				nextBubble = onGrid(nextBubble, colors);
			}
		}

		// playTime grows before layout, so the base moves in the same frame.
		playTime += tick;
		layout();
		// Later checks override earlier ones, so clearing the grid in the same frame beats a loss.
		if (hasTimer() && playTime > timeLimit) {
			nextPhase = Phase.PAUSED;
		}
		// The level is lost when the lower edge of the pile reaches the dead zone above the base.
		if (pileBottom() > topY - GameConfig.deadZoneHeight) {
			nextPhase = Phase.PAUSED;
		}
		if (board.justCleared && Collisions.countBubbles(grid) == 0) {
			nextPhase = Phase.ENDED;
		}

		// Grid bubbles, and the popped bubbles after them, are pulled back toward their cells
		// every frame.
		for (int row = 0; row < grid.height; row++) {
			for (int column = 0; column < grid.width; column++) {
				Bubble bubble = grid.getCell(column, row);
				if (bubble != null) {
					BubbleTypes.updateBubble(bubble, grid, GameConfig.bubbleStiffness,
							GameConfig.bubbleDamping, tick);
				}
			}
		}
		for (Bubble bubble : poppedBubbles) {
			BubbleTypes.updateBubble(bubble, grid, GameConfig.bubbleStiffness,
					GameConfig.bubbleDamping, tick);
		}
		return nextPhase;
	}

	private static BubbleKind onGrid(BubbleKind kind, Array<BubbleColor> colors) {
		// A null kind, a stone, a bomb, or a kind whose colour has left the grid is drawn again
		// from the colours left.
		return kind != null && colors.contains(BubbleTypes.colorOf(kind), false) ? kind
				: BubbleTypes.kindOf(Collisions.pickColor(colors));
	}

	/**
	 * Places the base: a scrollable session keeps it below the lowest bubble, at least topLimit
	 * below the roof; otherwise it starts topLimit below the roof and climbs at the drop speed
	 * while the level is played.
	 */
	public void layout() {
		if (isScrollable()) {
			// The base sits below the pile by the dead zone plus one cell, never above topLimit.
			// For example, a pile bottom of 300, a dead zone of 100 and a cell of 60 give 460,
			// unless topLimit is larger.
			topY = Math.max(params.topLimit, pileBottom() + GameConfig.deadZoneHeight + grid.cellSize);
		} else {
			// For example, topLimit 800 and dropSpeed 5 give 750 after 10 seconds.
			topY = params.topLimit - params.dropSpeed * playTime;
		}
	}

	/** Y of the lower edge of the lowest bubble. */
	private float pileBottom() {
		// For an empty grid, lowestRow is -1, so this reads the centre of row -1.
		return grid.rowCenterY(Collisions.lowestRow(grid)) + grid.cellSize / 2;
	}

	private Vector2 aimDirection(float touchX, float touchY) {
		return new Vector2(touchX - centerX(), touchY - topY).nor();
	}

	private boolean isAimClose(float touchX, float touchY) {
		return Math.abs(MathUtil.angleFromDown(touchX - centerX(), touchY - topY)) < GameConfig.maxAimAngle;
	}

	private float centerX() {
		return grid.getPixelWidth() / 2f;
	}

	@Override
	public void update(float tick) {
		// While paused, input and play stop, but the falling bubbles and the shaking group still
		// update.
		if (!paused) {
			inputHandler.update();

			int lastPhase = levelPhase;
			switch (levelPhase) {
			case Phase.IDLE:
				// Play starts on the first touch. Until then the aim line sways up to 100 units to
				// either side.
				levelPhase = inputHandler.down ? Phase.ACTIVE : Phase.IDLE;
				aimer.placeAlongPath(grid, centerX(), topY, centerX()
						+ MathUtil.sine(elapsedTime * GameConfig.idleAimSpeed) * 100, topY - 400);
				break;
			case Phase.ACTIVE:
				levelPhase = updateState(tick);
				break;
			default:
				break;
			}

			// This fires only on the frame the level ends, so the event is sent once.
			if (levelPhase == Phase.ENDED && lastPhase == Phase.ACTIVE) {
				// The time bonus shrinks with the seconds played, plus the level's penalty.
				int bonus = ruleset.timeBonus((int) playTime + getPenalty(level)) + bonusFor(rows);
				LevelCompleteEvent event = PooledEvent.obtain(LevelCompleteEvent.class);
				event.moves = level;
				event.missCount = board.missCount;
				event.hits = board.hits;
				event.droppedCount = board.droppedCount;
				event.count = board.placed;
				// points repeats count, the number of shots placed.
				event.points = event.count;
				event.finalScore = ruleset.getScore() + bonus;
				event.bonus = bonus;
				eventBus.dispatch(event);
			}
			if (levelPhase == Phase.PAUSED && lastPhase == Phase.ACTIVE) {
				onLost();
			}
		}

		bubbleDropper.update(tick);
		groupRemover.update(tick);
		elapsedTime += tick;
	}

	/** Reports the loss; the bubbles left pop one by one. */
	public void onLost() {
		ShotsFinishedEvent event = PooledEvent.obtain(ShotsFinishedEvent.class);
		event.moves = level;
		event.missCount = board.missCount;
		event.hits = board.hits;
		event.droppedCount = board.droppedCount;
		event.count = board.placed;
		event.points = event.count;
		event.stars = ruleset.getScore();
		eventBus.dispatch(event);

		// After the board is reset, every grid bubble moves to the popped list and the grid ends
		// empty.
		board.reset();
		for (int row = 0; row < grid.height; row++) {
			for (int column = 0; column < grid.width; column++) {
				Bubble bubble = grid.getCell(column, row);
				if (bubble != null) {
					grid.setCell(column, row, null);
					poppedBubbles.add(bubble);
				}
			}
		}
	}

	private void drawBubble(Batch batch, float x, float y, BubbleKind kind, float size) {
		if (kind != null) {
			ImageDraw.drawCentered(batch, x, y, size, Assets.getBubbleRegion(kind));
		}
	}

	private void drawBubbles(Batch batch, Array<Bubble> list) {
		for (Bubble bubble : list) {
			drawBubble(batch, bubble.position.x, bubble.position.y, bubble.kind, grid.cellSize);
		}
	}

	@Override
	public void render(Batch batch, float parentAlpha) {
		// The warning line is drawn first, so the bubbles cover it.
		batch.draw(warningImage, 0, topY - GameConfig.deadZoneHeight);
		for (int row = 0; row < grid.height; row++) {
			for (int column = 0; column < grid.width; column++) {
				Bubble bubble = grid.getCell(column, row);
				if (bubble != null) {
					drawBubble(batch, bubble.position.x, bubble.position.y, bubble.kind, grid.cellSize);
				}
			}
		}
		// The roof spans from its height above y 0 down to 0, and it is drawn over the bubbles.
		batch.draw(roofImage, 0, -roofImage.regionHeight);

		drawBubbles(batch, board.flying);
		drawBubbles(batch, poppedBubbles);
		drawBubbles(batch, fallingBubbles);

		// Once the level is won or lost, only the bubbles are drawn.
		if (levelPhase != Phase.IDLE && levelPhase != Phase.ACTIVE) {
			return;
		}
		// The aim line is faded until the touch is held long enough.
		if (hasHints() && currentBubble != null
				&& (levelPhase == Phase.IDLE || aimState != AimStates.NONE)) {
			// The line is at full alpha while idle or charged and 0.4 while aiming. The colour is
			// reset afterwards so later draws are not faded.
			batch.setColor(1, 1, 1, levelPhase == Phase.IDLE || aimState == AimStates.CHARGED ? 1f : 0.4f);
			aimer.draw(batch, 15, Assets.getBubbleRegion(currentBubble));
			batch.setColor(1, 1, 1, 1f);
		}
		drawBubble(batch, centerX(), topY, currentBubble, grid.cellSize);
		drawBubble(batch, GameConfig.nextBubbleX, topY + GameConfig.nextBubbleOffsetY, nextBubble,
				grid.cellSize * GameConfig.nextBubbleScale);

		// The counter shows the seconds left, or the seconds played without a timer.
		if (hasCounter()) {
			// The seconds are truncated, and the time left never shows below 0.
			counter.setText((int) (hasTimer() ? Math.max(timeLimit - playTime, 0) : playTime) + "");
			counter.setPosition(grid.getPixelWidth() - GameConfig.nextBubbleX, topY);
			counter.draw(batch, parentAlpha);
		}
	}

	/** Restart: reports the level and the shots so far, then loads the level again. */
	@Override
	public void update() {
		// This is sent before startLevel resets the board, so it carries the shots of this
		// attempt.
		MovesEvent event = PooledEvent.obtain(RestartEvent.class);
		event.moves = level;
		event.points = board.placed;
		eventBus.dispatch(event);
		startLevel(level);
	}

	@Override
	public void nextLevel() {
		startLevel(level + 1);
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public float getCameraY() {
		// This is 0 while the base is at shooterBaseY and changes as the base moves.
		return topY - GameConfig.shooterBaseY;
	}

	@Override
	public void wrapLevel(int levelPack, int level) {
	}

	@Override
	public void onPause() {
		paused = true;
	}

	@Override
	public void onResume() {
		paused = false;
	}

	@Override
	public void showTransition() {
		BackPressEvent event = PooledEvent.obtain(BackPressEvent.class);
		event.count = level;
		eventBus.dispatch(event);
	}

	/** Bonus for the rows of a cleared level. */
	public int bonusFor(int rows) {
		return rows * 100;
	}

	/** Whether the base follows the lowest bubble rather than coming up at the drop speed. */
	public boolean isScrollable() {
		return true;
	}

	/** Whether the level is lost when the time limit runs out. */
	public boolean hasTimer() {
		return true;
	}

	/** Seconds added to the playing time when the time bonus of the level is counted. */
	public int getPenalty(int levelIndex) {
		return 0;
	}

	/** Whether the aim line is shown. */
	public boolean hasHints() {
		return false;
	}

	/** Whether the seconds are shown beside the base. */
	public boolean hasCounter() {
		return false;
	}
}
