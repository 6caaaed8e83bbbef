/*
 * Runs one arcade level of a bubble shooter on a hex grid. startLevel loads the layout for the
 * level number, fills the grid and picks the first two queued pieces. act then advances a frame
 * through a small state machine: in PLAYING, updatePlay fires the current piece at a released,
 * aligned touch, lets the dropper move shots into the grid, rerolls queued pieces to colors still
 * on the board, and returns WON or LOST after a clear. act turns those transitions into bus
 * events. draw reads the same grid, piece lists, baseY and queue to paint the board, aim guide and
 * shooter, while baseY eases toward targetY, which follows the lowest occupied row.
 */
package com.galtara.bubbles.level;

import com.badlogic.gdx.Screen;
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
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.HintState;
import com.galtara.bubbles.LevelParamManager;
import com.galtara.bubbles.LevelRotation;
import com.galtara.bubbles.Ripple;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.events.BubbleBoard;
import com.galtara.bubbles.events.ParticleUpdater;
import com.galtara.bubbles.events.Shaker;
import com.galtara.bubbles.event.LevelCompleteEvent;
import com.galtara.bubbles.event.ShotsFinishedEvent;
import com.galtara.bubbles.levels.LevelConfig;
import com.galtara.bubbles.screens2.ClassicMode;
import com.galtara.bubbles.screens2.RateUsScreen;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.game.events.ExitGameEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.StartGameEvent;
import com.galtara.physics.Body;
import com.galtara.util.ImageDraw;
import com.galtara.util.MathUtil;
import com.galtara.util.TouchState;

public class ArcadeScreen extends GameScreen
{
	/**
	 * act leaves READY for PLAYING on the first touch, and keeps WON and LOST once entered.
	 */
	public static enum State {READY, PLAYING, WON, LOST, PAUSED}

	private TouchState input;
	private TextureRegion roofImage, warningImage;
	LevelParamManager.ArcadeLevelParams levelParams;
	private int level;
	/**
	 * Static, so it is shared by every ArcadeScreen instance; act adds one on each win or loss
	 * transition.
	 */
	private static int completedCount;
	private boolean active;
	private HexGrid<Bubble> grid;
	/**
	 * Sized to the grid's width and height and passed to the dropper on every advance.
	 */
	private FloodFill<Bubble> gridView;
	/**
	 * fallingPieces goes to the swayer, gets gravity in every PLAYING frame and receives every
	 * grid bubble on a loss; settledPieces goes to the particle updater.
	 */
	private Array<Bubble> fallingPieces, settledPieces;
	private BubbleBoard dropper;
	private Shaker swayer;
	private ParticleUpdater effects;
	private BubbleTrail hook;
	private Collisions matcher;
	private State state;
	private float stateTime;
	/**
	 * moveCount rises on each shot and on each clear, then is halved on a win or loss; hintState
	 * is a HintState value that controls the aim guide's visibility.
	 */
	private int moveCount, hintState;
	private BubbleKind currentPiece, nextPiece;
	/**
	 * baseY is the shooter's height and also places the warning line and the camera; targetY is
	 * where baseY eases to; pressTime holds the seconds the touch has been down and is 0 on any
	 * frame it is up.
	 */
	private float baseY, targetY, pressTime;

	private boolean bonusRound;
	/**
	 * Offset by 10 to 20 units on each axis after a bomb clear, then pulled back and damped every
	 * frame in act.
	 */
	private Body shake;


	/**
	 * Current number of drops left.
	 */
	public int dropsRemaining;


	/**
	 * Fields are built in dependency order: the grid before the swayer and gridView that take it,
	 * and startLevel last because it uses input, grid, dropper, matcher and both lists. The cell
	 * size is the view width divided by the column count, so the columns span the view.
	 */
	public ArcadeScreen(PooledEventBus<PooledEvent> bus, int level)
	{
		super(bus);

		input = new TouchState(this);
		roofImage = Assets.atlas.findRegion("misc/roof");
		warningImage = Assets.atlas.findRegion("misc/warning-line");

		active = true;

		grid = new HexGrid<Bubble>(true, GameConfig.gridColumns, GameConfig.gridRows,
				ViewZoom.width / GameConfig.gridColumns, 1);
		gridView = new FloodFill<Bubble>(grid.width, grid.height);

		fallingPieces = new Array<BubbleTypes.Bubble>();
		settledPieces = new Array<BubbleTypes.Bubble>();
		dropper = new BubbleBoard(bus);
		swayer = new Shaker(bus, grid, fallingPieces,
				GameConfig.shakePower);
		effects = new ParticleUpdater(bus, settledPieces, GameConfig.particleGravity);
		hook = new BubbleRowLimiter(0.3f, GameConfig.aimFastVelocity, GameConfig.aimSlowVelocity);

		bonusRound = false;

		matcher = new Collisions();
		shake = new Body();
		startLevel(level);

		System.out.println("ZOMG!!!!!!!!!!!!!!");

	}


	/**
	 * Returns PLAYING unless a clear in this frame emptied the board (WON) or left no drops
	 * (LOST). The order is firing, aim guide, dropper advance, queue reroll, clear handling, baseY
	 * easing, then the gravity updates.
	 */
	private State updatePlay(TouchState input, float deltaTime)
	{
		State newState = State.PLAYING;
		// Held time feeds the hint state machine together with hintDelay and the current
		// alignment.
		pressTime = input.down ? pressTime + deltaTime : 0;

		// hint logic
		hintState = Collisions.updateAimState(hintState, pressTime,
				GameConfig.hintDelay, isAligned(input.position.x, input.position.y));

		// A shot fires only on the frame the touch is released, only inside the aim tolerance and
		// only when a current piece exists; with no drops left the release does nothing.
		if(isAligned(input.position.x, input.position.y) && input.isReleased() && currentPiece != null)
		{
			if(dropsRemaining > 0) {
				dropsRemaining--;
				// The unit vector from the shooter to the touch is scaled by shotSpeed: a touch 3
				// units left and 4 units away in y gives (-0.6, 0.8) times shotSpeed.
				Vector2 fire = vectorTo(input.position.x, input.position.y).scl(GameConfig.shotSpeed);
				dropper.add(BubbleTypes.createShot(currentPiece,
					getCenterX(), baseY, fire.x, fire.y));
				++ moveCount;

				// The next color is drawn from the colors left on the grid plus whatever
				// firstColor returns for the shots in flight.
				Array<BubbleColor> colorSet = matcher.availableColors(grid);

				colorSet.add(Collisions.firstColor(dropper.flying));

				BubbleColor nextBubbleColor = Collisions.pickColor(colorSet);

				// The queue shifts one step: next becomes current and the new pick becomes next,
				// or null if pickColor gave none.
				currentPiece = nextPiece;

				nextPiece =
					nextBubbleColor != null ? BubbleTypes.kindOf(nextBubbleColor) : null;
			}
		}

		// The guide direction is clamped around (0, -1) with the same aimTolerance that isAligned
		// tests, so the guide is still drawn when the touch lies outside the allowed cone.
		Vector2 angle = vectorTo(input.position.x, input.position.y);
		angle = MathUtil.clampAngle(angle,
			new Vector2(0, -1), GameConfig.aimTolerance);
		hook.placeAlongPath(grid, getCenterX(), baseY,
				getCenterX() + angle.x, baseY + angle.y);

		dropper.advance(fallingPieces, settledPieces, grid,
			gridView, GameConfig.shotSpeed, GameConfig.dropStep, deltaTime);
		// After pieces settle, only a queued piece whose color is gone from the board is replaced;
		// when the board has no colors, the queue is left unchanged.
		if(dropper.dropped > 0) {
			// keep the queued pieces to colors still on the board
			Array<BubbleColor> existingColors = matcher.availableColors(grid);
			if(existingColors.size != 0)
			{
				if(!existingColors.contains(BubbleTypes.colorOf(currentPiece), false))
				{
					currentPiece = BubbleTypes.kindOf(Collisions.pickColor(existingColors));
				}

				if(!existingColors.contains(BubbleTypes.colorOf(nextPiece), false))
				{
					nextPiece = BubbleTypes.kindOf(Collisions.pickColor(existingColors));
				}
			}
		}

		// on removal of bubbles, check for win or lose condition
		if(dropper.justCleared) {
			// A loss is only checked here, so it is decided on a frame with a clear, not on the
			// frame the last drop is fired.
			boolean wasBomb = dropper.lastWasBomb;

			// this is how far the play area has to pull down
			targetY = computeTargetY();
			if(wasBomb)
			{
				shake.positionX += MathUtil.randomBetween(10, 20) * MathUtil.randomSign();
				shake.positionY += MathUtil.randomBetween(10, 20) * MathUtil.randomSign();
			}

			++ moveCount;

			// The win test comes first, so a last drop that empties the board counts as a win.
			if(Collisions.countBubbles(grid) == 0)
			{
				newState = State.WON;
			}
			else if(dropsRemaining == 0) {
				newState = State.LOST;
			}
		}

		Collisions.lowestRow(grid);

		{
			// baseY moves 3% of the gap per frame, capped at 3 units and not scaled by deltaTime:
			// a gap of 200 gives 6, capped to 3; a gap of 50 moves 1.5.
			float diff = (targetY - baseY) * 0.03f;
			baseY += Math.min(Math.abs(diff), 3) * MathUtil.sign(diff);
		}

		// update all bubbles!!!
		for(int row = 0; row < grid.height; ++row)
		{
			// Every grid bubble gets the gravity update each frame, and the falling pieces follow
			// in the loop below.
			for(int column = 0; column < grid.width; ++column)
			{
				Bubble bubble = grid.getCell(column, row);
				if(bubble != null) {
					BubbleTypes.updateBubble(bubble, grid,
							GameConfig.bubbleGravityX,
							GameConfig.bubbleGravityY, deltaTime);
				}
			}
		}

		for(Bubble bubble: fallingPieces)
		{
			BubbleTypes.updateBubble(bubble, grid,
				GameConfig.bubbleGravityX, GameConfig.bubbleGravityY, deltaTime);
		}

		// we made some bubbles fall, remove them
		matcher.dropFloating(grid);

		return newState;
	}


	/**
	 * Used for the first start, for update() restarts and for nextLevel, so it must reset all
	 * per-attempt state: queue, drops, move count, hint, stateTime and baseY.
	 */
	private void startLevel(int level)
	{
		input.reset();

		this.level = level;

		// The layout is read with the level wrapped by LevelRotation for the pack, while
		// levelParams and the start count use the unwrapped number.
		LevelConfig levelConfig = new LevelConfig(Assets.levelsWad.readLevel(
			GameConfig.levelPack, LevelRotation.wrapLevel(GameConfig.levelPack, level)));

		levelParams = LevelParamManager.getArcadeParams(level);
		System.out.println("SDV = " + levelParams.slowdownVel);

		// Counts every start of this level, restarts included.
		GamePrefs.setArcadeStartCount(level, GamePrefs.getArcadeStartCount(level) + 1);

		// Level 0 and every multiple of 40 is a bonus round while the game is unrated;
		// showTransition then routes through RateUsScreen.
		if((level % 40) == 0 && !GamePrefs.isRated())
			bonusRound = true;
		else
			bonusRound = false;


		state = State.PLAYING;

		// setup grid
		dropper.reset();
		// Pieces and grid are cleared before filling, so nothing from a previous attempt stays;
		// cells beyond the config's rows and columns stay empty.
		fallingPieces.clear();
		settledPieces.clear();

		grid.clear();
		for(int row = 0; row < levelConfig.getRows(); ++row)
		{
			for(int column = 0; column < levelConfig.getColumns(); ++column)
			{
				BubbleKind kind = levelConfig.colorAt(column, row);
				grid.setCell(column, row, kind != null ?
						BubbleTypes.createBubble(grid, kind, column, row) : null);
			}
		}


		// baseY is snapped to the target, so a level starts without the easing scroll.
		targetY = computeTargetY();
		baseY = targetY;

		// The two picks are independent draws from the same color set, so both pieces can share a
		// color.
		currentPiece = BubbleTypes.kindOf(Collisions.pickColor(
			matcher.availableColors(grid)));
		nextPiece = BubbleTypes.kindOf(Collisions.pickColor(matcher.availableColors(grid)));

		hintState = HintState.NONE;

		stateTime = 0;
		moveCount = 0;
		// Every arcade level starts with 50 drops, whatever levelParams holds.
		dropsRemaining = 50;

		StartGameEvent event = PooledEvent.obtain(StartGameEvent.class);
		event.count = level;
		this.eventBus.dispatch(event);

		// Ripple's static sizes are set from this grid's pixel height on each start.
		Ripple.initialSize = grid.getPixelHeight();
		Ripple.shrinkLimit = Ripple.initialSize * 1f;
	}


	/**
	 * A null kind draws nothing, which is how an empty queue slot is skipped.
	 */
	private void drawPiece(SpriteBatch batch, float px, float py, BubbleKind kind)
	{
		if(kind == null) return;

		ImageDraw.drawCentered(batch, px, py, grid.cellSize,
			Assets.getBubbleRegion(kind));
	}


	private void drawPieces(SpriteBatch batch, Array<Bubble> pieces)
	{
		for(Bubble piece: pieces)
		{
			drawPiece(batch, piece.position.x, piece.position.y, piece.kind);
		}
	}


	/**
	 * Get normalized vector from the shooter<br />
	 * to the given touch position.
	 */
	private Vector2 vectorTo(float tx, float ty)
	{
		return new Vector2(tx - getCenterX(), ty - baseY).nor();
	}


	/**
	 * Check if the direction from the shooter to the touch position
	 * is within the configured aim tolerance.
	 */
	private boolean isAligned(float tx, float ty)
	{
		return Math.abs(MathUtil.angleFromDown(tx - getCenterX(),
			ty - baseY)) < GameConfig.aimTolerance;
	}


	/**
	 * The center of the lowest occupied row plus targetMargin, floored at minTargetY: a row center
	 * of 300, a margin of 100 and a minimum of 500 give 500.
	 */
	private float computeTargetY()
	{
		return Math.max(grid.rowCenterY(Collisions.lowestRow(grid))
			+ GameConfig.targetMargin, GameConfig.minTargetY);
	}
	
	
	/**
	 * Half the grid's pixel width is the shooter's x and the origin of every aim vector.
	 */
	private float getCenterX()
	{
		return grid.getPixelWidth() / 2;
	}


	/**
	 * Restarts the current level through startLevel, which also resets drops and counters.
	 */
	@Override
	public final void update()
	{
		startLevel(level);
	}


	/**
	 * input.update runs first, so isReleased and down describe this frame. Events fire only on the
	 * edge out of PLAYING; effects, sway, shake physics and stateTime run in every state.
	 */
	@Override
	public final void act(float deltaTime)
	{
		input.update();
		State nextState = state;
		switch(state)
		{
			case PLAYING:
				nextState = updatePlay(input, deltaTime);
				break;
			case READY:
				// While waiting, the guide aims at a point that swings 100 units either side of
				// the shooter by the sine of stateTime, at a fixed y of 400.
				nextState = input.down ? State.PLAYING : State.READY;
			
				hook.placeAlongPath(grid, getCenterX(), baseY,
					getCenterX() + MathUtil.sine(stateTime * GameConfig.swaySpeed) * 100,
					400);

				break;
			case LOST:
				nextState = State.LOST;
				break;
			case WON:
				nextState = State.WON;
				break;
		}
		// On a win, LevelCompleteEvent is sent with its counters zeroed and moves holding the
		// level number.
		if(nextState == State.WON && state == State.PLAYING)
		{
			LevelCompleteEvent event = PooledEvent.obtain(LevelCompleteEvent.class);
			event.missCount = event.hits = event.count = 0;
			event.moves = level;
			this.eventBus.dispatch(event);

			++ completedCount;

			moveCount = Math.round(moveCount / 2);
		}
		// On a loss, every grid bubble moves to fallingPieces, so the whole board collapses under
		// the swayer.
		if(nextState == State.LOST && state == State.PLAYING)
		{
			ShotsFinishedEvent event = PooledEvent.obtain(ShotsFinishedEvent.class);
			event.missCount = event.hits = event.count = 0;
			event.moves = level;
			this.eventBus.dispatch(event);

			++ completedCount;

			moveCount = Math.round(moveCount / 2);
			
			dropper.reset();
			for(int row = 0; row < grid.height; ++row)
			{
				for(int column = 0; column < grid.width; ++column)
				{
					Bubble bubble = grid.getCell(column, row);
					if(bubble != null) {
						grid.setCell(column, row, null);
						fallingPieces.add(bubble);
					}
				}
			}

			// shuffle the falling bubbles
			for(int i = 0; i < fallingPieces.size / 2; ++ i)
			{
				// Each index in the first half is swapped with an index from
				// MathUtil.randomInt(size - 1); an empty list skips the loop.
				int index1 = i;
				int index2 = MathUtil.randomInt(fallingPieces.size - 1);

				Bubble temp = fallingPieces.get(index1);
				fallingPieces.set(index1, fallingPieces.get(index2));
				fallingPieces.set(index2, temp);
			}
		}
		
		// state changes only after both edge checks above have compared old and new.
		state = nextState;

		effects.update(deltaTime);
		swayer.update(deltaTime);

		// The spring steps are fixed: pull toward the origin, damp, then integrate over deltaTime.
		shake.pullToOrigin();
		shake.applyDamping();
		shake.integrate(deltaTime);

		stateTime += deltaTime;
	}


	@Override
	public final void wrapLevel(int levelPack, int level) {}

	
	@Override
	public final void draw(Batch batch, float delta)
	{
		// Needs a SpriteBatch, since any other Batch fails this cast. Later draws cover earlier
		// ones: warning line, grid, roof, flying, falling and settled pieces, aim guide, then the
		// queue.
		SpriteBatch spriteBatch = (SpriteBatch)batch;

		// warning line
		batch.draw(warningImage, 0,
			baseY - GameConfig.warningOffset);

		for(int row = 0; row < grid.height; ++row)
		{
			for(int column = 0; column < grid.width; ++column)
			{
				Bubble bubble = grid.getCell(column, row);
				if(bubble != null)
					drawPiece(spriteBatch, bubble.position.x, bubble.position.y,
						bubble.kind);
			}
		}


		// roof
		spriteBatch.draw(roofImage, 0, -30);

		drawPieces(spriteBatch, dropper.flying);
		drawPieces(spriteBatch, fallingPieces);
		drawPieces(spriteBatch, settledPieces);

		if(state == State.READY) {
			hook.draw(spriteBatch, 15, Assets.colorRegions[currentPiece.ordinal()]);
		}
		else if(state == State.PLAYING && currentPiece != null && hintState != HintState.NONE) {
			// An ACTIVE hint draws the guide opaque and any other non-NONE state at 0.4 alpha; the
			// color goes back to white so later draws are not tinted.
			spriteBatch.setColor(1, 1, 1, hintState == HintState.ACTIVE ? 1 : 0.4f);
			hook.draw(spriteBatch, 15,
				Assets.getBubbleRegion(currentPiece));
			spriteBatch.setColor(1, 1, 1, 1);
		}

		if(state == State.PLAYING || state == State.READY)
		{
			drawPiece(spriteBatch, getCenterX(), baseY, currentPiece);

			// The next piece sits one cell left of the shooter, offset cellSize + 20 in y, at 70%
			// of cell size.
			float px = getCenterX() - grid.cellSize;
			float py = baseY + grid.cellSize + 20;
	
			BubbleKind kind = nextPiece;
			if(kind != null) {
				ImageDraw.drawCentered(spriteBatch, px, py, grid.cellSize * 0.7f,
						Assets.getBubbleRegion(kind));
			}
		}

		return;
	}

	
	@Override
	public final void nextLevel()
	{
		startLevel(level + 1);
	}


	@Override
	public final int getLevel()
	{
		return level;
	}


	@Override
	public final int getThemeId()
	{
		return GameConfig.arcadeThemeId;
	}
	

	@Override
	public final Screen getBackdrop()
	{
		return null;
	}


	@Override
	public final GameMode getCameraMode()
	{
		return GameMode.FLOATING_CAM;
	}


	@Override
	public final float getCameraY()
	{
		// The camera moves with baseY at a fixed offset, so the view scrolls as baseY eases.
		return baseY - 605;
	}

	
	@Override
	public final void onPause() {}

	
	@Override
	public final void onResume() {}


	@Override
	public final void showTransition()
	{
		// The exit event goes out before the screen switch; a bonus round shows RateUsScreen
		// wrapping the ClassicMode screen.
		ExitGameEvent event = PooledEvent.obtain(ExitGameEvent.class);
		event.count = level;
		this.eventBus.dispatch(event);

		if(bonusRound)
			ScreenManager.instance.setScreen(new RateUsScreen(new ClassicMode()));
		else
			ScreenManager.instance.setScreen(new ClassicMode());
	}
}
