/*
 * Runs one level of a hex-grid bubble shooter: it loads a level into a grid of bubbles, lets the
 * player drag and release a launcher to fire, resolves where each shot lands and how special
 * bubbles react, and reports moves, score and level results as pooled events. The no-argument
 * update() builds all level state (grid, GroupRemover, launcher, bubble list, counters) and must
 * run before update(delta) and render, which the host calls every frame. update(delta) advances
 * effects, reads touch input, moves the launcher, traces the aim line, steps the shot and the
 * grid, then pops falling bubbles. GroupRemover reports matches back through onRemoved and
 * onDropped, which feed the per-shot star score. Once shots run out, wrapLevel or onPopupResult
 * either adds moves or shuffles and pops the rest of the board.
 */
package com.galtara.bubbles.level;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.bubbles.CursorMode;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.LevelSet;
import com.galtara.bubbles.Ripple;
import com.galtara.bubbles.dialogs.OutOfMovesDialog;
import com.galtara.bubbles.popup.Panel;
import com.galtara.bubbles.event.LevelCompleteEvent;
import com.galtara.bubbles.event.LevelStartEvent;
import com.galtara.bubbles.event.ShotsFinishedEvent;
import com.galtara.bubbles.event.SwapEvent;
import com.galtara.bubbles.screens2.ModeFactory;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.game.LevelData;
import com.galtara.game.SoundEffects;
import com.galtara.game.bubble.Bubble;
import com.galtara.game.bubble.Bubble.BubbleType;
import com.galtara.game.bubble.BubbleFactory;
import com.galtara.game.bubble.ColorBubble;
import com.galtara.game.bubble.FoamBubble;
import com.galtara.game.bubble.PlusBubble;
import com.galtara.game.bubble.SparkBubble;
import com.galtara.effects.EffectPools;
import com.galtara.effects.Glow;
import com.galtara.particle.BubbleColor;
import com.galtara.particle.BubbleGrid;
import com.galtara.particle.ColorComponent;
import com.galtara.particle.ColorMatcher;
import com.galtara.particle.GameObject;
import com.galtara.particle.GroupRemover;
import com.galtara.particle.LandingSpot;
import com.galtara.particle.Launcher;
import com.galtara.particle.Margins;
import com.galtara.particle.Particle;
import com.galtara.particle.TrailEffect;
import com.galtara.particle.pool.ParticleEmitter;
import com.galtara.particle.pool.ParticlePool;
import com.galtara.util.MathUtil;
import com.galtara.util.TouchState;
import com.galtara.game.events.BackPressEvent;
import com.galtara.game.events.MovesOverEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.UpdateMovesEvent;
import com.galtara.game.events.UpdateScoreEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Random;

/**
 * The integer phase (see State) selects what each frame does: INIT does nothing, ROLLING scrolls
 * the launcher down to the bubbles, AIMING accepts shots, FALLING and FINISHED end play, and
 * SHUFFLING pops the remaining bubbles one by one.
 */
public class BubbleLevel extends GameScreen implements LevelListener,
        GroupRemover.Listener {
    public static int maxAimAngle = 100;
    public static int maxShotTries = 100;
    public static float cannonSpeed = 2.0f;
    public static float shootSpeed = 3.0f;
    public static float bounceDamping = 0.6f;
    public static float bubbleSpeedMax = 200;
    public static float dropLimit = 300;
    public static float dropInterval = 0.03f;
    /**
     * Radius around the launcher's touch point inside which a release swaps the loaded and queued
     * bubbles instead of firing; isNearCannon compares squared distances, so this is squared to
     * 6400.
     */
    public static float snapRadius = 80.0f;
    /**
     * Static, so it counts every SHOTS_FINISHED choice across all instances rather than per level.
     */
    public static int shuffleCount;
    /**
     * Slots into colorSprites; redIndex keeps the default 0 and the seventh slot, aimIndex, holds
     * the neutral aim-line sprite used for colourless bubbles.
     */
    private static int redIndex;
    private static int greenIndex = 1;
    private static int blueIndex = 2;
    private static int magentaIndex = 3;
    private static int cyanIndex = 4;
    private static int yellowIndex = 5;
    private static int aimIndex = 6;

    /**
     * onRemoved compares the current streak of consecutive removing shots against this value.
     */
    public static int comboThreshold = 2;
    public static int scoreUnit = 100;
    /**
     * Read once, when the class loads, and used as the launcher's starting y in update().
     */
    public static float startY = GameConfig.startY;
    /**
     * Every bubble the screen steps and draws on its own: loaded grid bubbles, shots after they
     * land or reach the top, and the copies that replace detached bubbles; removed bubbles are
     * dropped from it in the update(delta) loop, and SHUFFLING pops from its head.
     */
    private LinkedList<GameObject> flyingBubbles;
    private BubbleGrid grid;
    /**
     * Wraps the same grid; it holds the matcher used by settleBubble and calls back onRemoved and
     * onDropped on this screen.
     */
    private GroupRemover gridLogic;
    private Launcher launcher;
    /**
     * Per-shot tallies: both are zeroed when a shot fires and read once, through starsFor, on the
     * frame after that shot lands.
     */
    private int removedCount;
    private int bounceCount;
    private float lastX;
    private float lastY;
    private boolean paused;

    /**
     * Aim-line points, rebuilt by simulation each frame in update(delta) while its alpha is above
     * zero and drawn by render.
     */
    private TrailEffect trailEffect;
    /**
     * The bubble in flight; firing is only allowed while this is null, and it is cleared when the
     * shot lands, reaches the top, or is consumed by a special bubble.
     */
    private GameObject shotBubble;

    /**
     * Counts down each frame; a falling bubble is popped only when it is below zero and then
     * resets it to 0.03, so falling bubbles pop one every 0.03 seconds.
     */
    private float dropTimer;
    /**
     * Zero at level start, which selects the simple own-cell collision test; a larger value
     * switches to the reach test where a neighbour counts within radius * (1 + snapRange).
     */
    private float snapRange;

    /**
     * True while the player holds a touch that could fire: no shot in flight, launcher ready,
     * touch away from the cannon and launcher not raised.
     */
    private boolean hold;
    /**
     * Set only when levelNumber is below 2; while true the hand sprite sweeps and the aim line
     * stays visible, and the first touch in AIMING clears it.
     */
    private boolean showTutorial;
    private float handX;
    private float handSpeed;
    /**
     * Holds isShotInFlight() from the end of the previous frame, so the checks that read it see
     * whether a shot was in the air one frame earlier.
     */
    private boolean hadShot;

    /**
     * One of the State constants.
     */
    private int phase;
    private Array<BubbleColor> availableColors;
    private int levelRowCount;
    private int startShots;
    /**
     * Lowered by one per shot, raised by one for each PlusBubble that pops while falling, and
     * raised by the moves granted in wrapLevel.
     */
    private int shotsLeft;
    private int shotsFired;
    private int score;
    /**
     * Number of consecutive shots that each removed a group; see onRemoved.
     */
    private int streak;

    private float lastLauncherY;
    /**
     * False while the touch is within snapRadius of the cannon, so a release there swaps bubbles
     * instead of firing.
     */
    public boolean canLaunch;
    /**
     * Multiplies the launcher's direction to give the shot's launch velocity, to which the
     * launcher's own frame velocity is added.
     */
    private final float pixelScale = 1230;
    private TouchState touchInput;
    /**
     * Seconds the current touch has been held; the aim line only fades in once a hold exceeds 0.2
     * seconds.
     */
    private float holdTime;
    /**
     * When true it stops the resting drag-back in AIMING and, while the launcher can fire, keeps
     * the aim line visible.
     */
    public boolean locked;
    /**
     * shotsLeft at the last group removal; -1 after setup, so the first removal of a level starts
     * the streak at 1.
     */
    private int lastShots;
    /**
     * True while the launcher's slide step this frame is at least 0.5 in either direction; the
     * tutorial hand stops moving while it is set.
     */
    private boolean isSliding;
    /**
     * In SHUFFLING, dropFlyingBubble pops one visible bubble each time shuffleTimer reaches this
     * many seconds.
     */
    private float shuffleInterval;
    private float shuffleTimer;
    /**
     * One-based; update() subtracts one before picking the level from the level set.
     */
    int levelNumber;
    /**
     * Speed multiplier for the ROLLING scroll; a press during ROLLING raises it to 4.5.
     */
    private float timeScale;
    public boolean boardDirty;
    /**
     * Seconds spent outside INIT while not paused; ROLLING starts scrolling once this passes
     * GameConfig.elapsedLimit.
     */
    private float elapsedTime;
    /**
     * One of the CursorMode values, set from where the touch is relative to the launcher.
     */
    private int cursorMode;
    private TextureRegion[] colorSprites;
    private TextureRegion handSprite;
    private TextureRegion roofSprite;

    /**
     * Sets input and timing defaults, caches sprites, then calls update(), so a new screen already
     * holds a loaded level, grid and launcher.
     */
    public BubbleLevel(PooledEventBus<PooledEvent> bus, int levelNumber) {
        super(bus);
        this.touchInput = new TouchState(this);
        this.holdTime = 0.0f;
        this.locked = false;
        this.lastShots = -1;
        this.isSliding = false;
        this.shuffleInterval = 0.2f;
        this.shuffleTimer = 0;

        this.levelNumber = levelNumber;
        this.timeScale = 1.0f;
        this.boardDirty = false;
        this.elapsedTime = 0;
        this.cursorMode = CursorMode.NONE;

        // Seven slots: one per plain colour plus the aim-line particle; render picks one by the
        // loaded bubble's colour.
        this.colorSprites = new TextureRegion[7];
        this.colorSprites[redIndex] = Assets.colorRegions[BubbleTypes.BubbleColor.RED.ordinal()];
        this.colorSprites[greenIndex] = Assets.colorRegions[BubbleTypes.BubbleColor.GREEN
                .ordinal()];
        this.colorSprites[blueIndex] = Assets.colorRegions[BubbleTypes.BubbleColor.BLUE.ordinal()];
        this.colorSprites[magentaIndex] = Assets.colorRegions[BubbleTypes.BubbleColor.MAGENTA
                .ordinal()];
        this.colorSprites[cyanIndex] = Assets.colorRegions[BubbleTypes.BubbleColor.CYAN.ordinal()];
        this.colorSprites[yellowIndex] = Assets.colorRegions[BubbleTypes.BubbleColor.YELLOW
                .ordinal()];
        this.colorSprites[aimIndex] = Assets.atlas.findRegion("misc/aimline_particle");
        this.handSprite = Assets.atlas.findRegion("misc/hand");
        this.roofSprite = Assets.atlas.findRegion("misc/roof");

        this.update();
    }

    /**
     * Returns null for a null type, so a null from level data or pickAvailableColor leaves the
     * launcher slot empty instead of reaching the factory.
     */
    private static Bubble createBubble(BubbleType type) {
        if (type == null) return null;
        return BubbleFactory.create(type);
    }

    /**
     * Walks every tile; a tile value of 0 is empty and any other value is a 1-based index into
     * tileNames, so tile 3 uses tileNames[2]. Each bubble is placed at its cell centre and stored
     * both in the grid and in flyingBubbles.
     */
    private void loadLevel(LevelData level) {
        for (int j = 0; j < level.tiles.height; j++) {
            for (int i = 0; i < level.tiles.width; i++) {
                int index = level.tiles.tileAt(i, j);
                String name = index > 0 ? level.tiles.tileNames[index - 1] : null;
                // Names that typeOf does not map to a type give null and leave the cell empty.
                BubbleType type = LevelData.typeOf(name);
                if (type != null) {
                    Bubble bubble = BubbleFactory.create(type);
                    bubble.setPosition(this.grid.centerX(i, j), this.grid.centerY(j));
                    // addFirst puts later tiles ahead of earlier ones, which sets the order the
                    // list is stepped, drawn and later popped in.
                    this.flyingBubbles.addFirst(bubble);
                    this.grid.put(i, j, bubble);
                }
            }
        }
    }

    /**
     * Removes the cell and its six neighbours, then pushes bubbles in a 7x7 box around them
     * outward with strength 1/distance. A bubble at the blast centre would give n = 0 and a
     * non-finite push.
     */
    private void bombExplode(GameObject bubble, int col, int row) {
        bubble.pop();
        SoundEffects.play("bomb_boom");
        // The centre cell can be empty, for instance when a mine shot explodes at its own landing
        // cell.
        if (this.grid.get(col, row) != null) this.gridLogic.remove(col, row);
        // explode
        for (int dir = 0; dir < 6; dir++) {
            int ncol = HexGrid.neighborCol(col, row, dir);
            int nrow = HexGrid.neighborRow(row, dir);
            if (this.grid.get(ncol, nrow) != null) this.gridLogic.remove(ncol, nrow);
        }
        // push the surrounding bubbles away from the blast
        for (int j = -3; j <= 3; j++) {
            for (int i = -3; i <= 3; i++) {
                GameObject neighbor = this.grid.get(col + i, row + j);
                if (neighbor != null) {
                    float dx = neighbor.posX - bubble.posX;
                    float dy = neighbor.posY - bubble.posY;
                    float n = (float) Math.sqrt(dx * dx + dy * dy);
                    neighbor.velX += (dx / (n * n)) * 100000;
                    neighbor.velY += (dy / (n * n)) * 100000;
                }
            }
        }
    }

    /**
     * Applies a shot's effect on the bubble it hit and returns whether the shot is finished; only
     * an AIR target gives false, and then the caller keeps the shot flying. col and row are the
     * cell the shot would take.
     */
    private boolean handleCollision(GameObject source, GameObject closest, int col, int row) {
        boolean ret = true;

        this.lastX = source.posX;
        this.lastY = source.posY;
        final BubbleType sourceType = source != null ? BubbleType.fromIndex(source.getTypeIndex())
                : null;
        // Mine shots skip the target switch and are handled in the else branch below.
        if (sourceType != BubbleType.MINE) {
            if (closest != null) {
                final BubbleType destType = BubbleType.fromIndex(closest.getTypeIndex());
                switch (destType) {
                    // An air bubble is removed and the shot passes through it.
                    case AIR:
                        gridLogic.removeAt(closest.posX, closest.posY);
                        ret = false;
                        break;
                    // A magic bubble is removed, then every grid bubble whose colour matches the
                    // shot's colour is taken out of its cell, handed to place and marked falling,
                    // and the shot itself pops.
                    case MAGIC: {
                        source.getColorComponent().getColor();
                        SoundEffects.play("electric");
                        gridLogic.removeAt(closest.posX, closest.posY);
                        final GroupRemover g = gridLogic;
                        final BubbleColor color = source.getColorComponent().getColor();
                        for (int y = 0; y < g.grid.grid.height; y++) {
                            for (int x = 0; x < g.grid.grid.width; x++) {
                                GameObject particle = g.grid.get(x, y);
                                if (particle != null
                                        && particle.getColorComponent().matches(color)) {
                                    g.grid.put(x, y, null);
                                    g.grid.place(particle, x, y);
                                    // Marking a bubble falling lets the update(delta) loop pop it
                                    // at the 0.03 second drop pace.
                                    particle.falling = true;
                                }
                            }
                        }
                        g.refresh();
                        source.pop();
                        break;
                    }
                    case MINE:
                        this.bombExplode(closest, this.grid.columnAt(closest.posX, closest.posY),
                                this.grid.rowAt(closest.posY));
                        // falls through: the shot is then handled as on a vent
                    case VENT:
                        if (source.getTypeIndex() != BubbleType.MINE.ordinal()) {
                            ((ColorBubble) source).triggerPop();
                            SoundEffects.play("vent_shred");
                        } else {
                            source.velX *= 0.1;
                            source.velY *= 0.1;
                            this.settleBubble(source, col, row);
                        }
                        break;
                    // Empties the whole row of the hit bubble the same way the magic case does,
                    // then pops the shot.
                    case ROW_CLEARING: {
                        final int trow = this.grid.rowAt(closest.posY);
                        for (int i = 0; i < this.grid.grid.width; i++) {
                            final GameObject temp = this.grid.get(i, trow);
                            if (temp != null) {
                                this.grid.put(i, trow, null);
                                this.grid.place(temp, i, trow);
                                temp.falling = true;
                            }
                        }
                        source.pop();
                        gridLogic.refresh();
                        break;
                    }
                    // The shot is slowed to a tenth, written into its landing cell without any
                    // colour matching, and replaced by a mold-type SparkBubble that keeps the
                    // shot's type in bubbleType.
                    case MOLD: {
                        if (source.getTypeIndex() != BubbleType.MINE.ordinal()) {
                            SoundEffects.play("mold_stick");
                            source.velX *= 0.1;
                            source.velY *= 0.1;
                            this.grid.put(col, row, source);
                            SparkBubble b = new SparkBubble(BubbleType.MOLD);
                            b.bubbleType = BubbleType.fromIndex(source.getTypeIndex());
                            Animation.PlayMode playMode = Animation.PlayMode.NORMAL;
                            source.replaceWith(b);
                        } else {
                            source.velX *= 0.1;
                            source.velY *= 0.1;
                            this.settleBubble(source, col, row);
                        }
                        break;
                    }
                    // Any other target: the shot is slowed to a tenth of its speed and settled,
                    // which runs colour matching.
                    default:
                        source.velX *= 0.1;
                        source.velY *= 0.1;
                        settleBubble(source, col, row);
                        break;
                }
            } else {
                // No target means the shot reached the top edge, so it settles straight into its
                // cell.
                settleBubble(source, col, row);
            }
        } else {
            BubbleType type = closest != null ? BubbleType.fromIndex(closest.getTypeIndex()) : null;
            if (type == BubbleType.AIR) {
                gridLogic.removeAt(closest.posX, closest.posY);
                ret = false;
            } else {
                if (closest != null) {
                    bombExplode(source, this.grid.columnAt(closest.posX, closest.posY),
                            this.grid.rowAt(closest.posY));
                } else bombExplode(source, col, row);
            }
        }
        return ret;
    }

    /**
     * Scans from the last row back for the first row whose count is positive and reports whether
     * it lies past row 12; for example bubbles reaching row 14 make the level start in ROLLING.
     * Row 0 is never tested, so an empty grid gives row 0 and false.
     */
    private static boolean isGridTooTall(final BubbleGrid grid) {
        int row = grid.grid.height - 1;
        while (row > 0 && grid.counts[row] <= 0) {
            row--;
        }
        return row > (12);
    }

    /**
     * Turns a count into a star rating from 0 to 4. The bonus factor is capped at 1, so val lies
     * between removed and 2 * removed; e.g. removed 7 and bounces 1 gives 7 + 0.5 * 7 =
     * 10.5, truncated to 10, which is 2 stars.
     */
    private static int starsFor(final int removed, final int bounces) {
        final int baseScore = removed;
        int val = (int) (baseScore + Math.min(bounces * 0.5f, 1.0f) * baseScore);
        // For instance removed 20 with no bounces gives val 20 and 4 stars, and removed 0 gives 0
        // stars whatever the bounces.
        if (val >= 20) {
            return 4;
        }
        if (val >= 12) {
            return 3;
        }
        if (val >= 6) {
            return 2;
        }
        if (val > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Writes the shot into its cell, stops it and flood-fills the connected same-colour group from
     * that cell. A group of 3 or more is detached and marked falling, every bubble next to the
     * group gets onHit, and the listener is told the size. If the shot is still in its cell
     * afterwards, soap neighbours turn to foam and each neighbour pulls the shot.
     */
    private void settleBubble(GameObject source, int col, int row) {
        final BubbleGrid board = this.gridLogic.grid;
        final GroupRemover g = this.gridLogic;
        g.grid.put(col, row, source);
        source.stop();
        if (g.grid.get(col, row) != null) {
            // handled is whatever sits in the landing cell after put; its colour drives the match.
            final GameObject handled = g.grid.get(col, row);
            ColorComponent destClr = handled.getColorComponent();
            final ColorMatcher matcher = new ColorMatcher(g, destClr);
            // foundCount is the size of the group reached from the landing cell; fill marks the
            // group's cells in matcher.visited.
            final int foundCount = g.matcher.fill(g.grid.grid, col, row, true, matcher);

            // Groups of one or two stay on the board.
            if (foundCount >= 3) {
                final boolean[][] explosions = g.matcher.visited;
                for (int y = 0; y < g.grid.grid.height; y++) {
                    for (int x = 0; x < g.grid.grid.width; x++) {
                        final GameObject hit = g.grid.get(x, y);
                        // Group cells are emptied and their bubbles handed to place at the same
                        // cell and marked falling.
                        if (explosions[x][y]) {
                            g.grid.put(x, y, null);
                            g.grid.place(hit, x, y);
                            hit.falling = true;
                        } else if (hit != null) {
                            boolean neighbors = false;
                            // Even and odd rows have different neighbour offsets: an even row
                            // looks at columns x-1 and x above and below, an odd row at x and x+1.
                            // For x 4, y 2 the checks are (3,1), (4,1), (3,2), (5,2), (3,3) and
                            // (4,3).
                            if (y % 2 == 0) {
                                if (g.matcher.has(x - 1, y - 1) || g.matcher.has(x, y - 1)
                                        || g.matcher.has(x - 1, y) || g.matcher.has(x + 1, y)
                                        || g.matcher.has(x - 1, y + 1)
                                        || g.matcher.has(x, y + 1)) {
                                    neighbors = true;
                                }
                            } else {
                                if (g.matcher.has(x, y - 1) || g.matcher.has(x + 1, y - 1)
                                        || g.matcher.has(x - 1, y) || g.matcher.has(x + 1, y)
                                        || g.matcher.has(x, y + 1)
                                        || g.matcher.has(x + 1, y + 1)) {
                                    neighbors = true;
                                }
                            }
                            if (neighbors) {
                                hit.onHit(handled);
                            }
                        }
                    }
                }

                if (g.listener != null) {
                    // This screen is the listener, so the count is added to removedCount and the
                    // streak is updated.
                    g.listener.onRemoved(foundCount);
                }

                g.refresh();
            }
        }

        // Only a shot that survived matching reaches this; it is still in its cell.
        if (board.get(col, row) != null) {
            for (int i = 0; i < 6; i++) {
                GameObject neighbor = board.neighbor(col, row, i);
                if (neighbor != null) {
                    switch (BubbleType.fromIndex(neighbor.getTypeIndex())) {
                        // A soap neighbour is replaced by a foam bubble, and the shot becomes a
                        // foam bubble that keeps the shot's type in bubbleType.
                        case SOAP: {
                            final Bubble p = BubbleFactory.create(BubbleType.FOAM);
                            Animation.PlayMode playMode = Animation.PlayMode.NORMAL;
                            SoundEffects.play("foam");
                            neighbor.replaceWith(p);

                            // change shot to foam bubble
                            FoamBubble foam = new FoamBubble(BubbleType.FOAM);
                            foam.bubbleType = BubbleType.fromIndex(source.getTypeIndex());
                            Animation.PlayMode shotPlayMode = Animation.PlayMode.NORMAL;
                            source.replaceWith(foam);
                            break;
                        }
                        default:
                            break;
                    }
                    board.neighbor(col, row, i).pull(source);
                }
            }
        }
    }

    /**
     * Measures from the point 70 units right and below the launcher's x and y; with snapRadius 80,
     * a touch 50 units off on each axis gives 5000, below 6400, so it counts as near.
     */
    private boolean isNearCannon(final float x, final float y) {
        final float dx = this.launcher.x + 70.0f - x;
        final float dy = this.launcher.y + 70.0f - y;
        return (dx * dx + dy * dy) < (BubbleLevel.snapRadius * BubbleLevel.snapRadius);
    }

    /**
     * Runs every frame, paused or not. In SHUFFLING, every shuffleInterval seconds it takes
     * bubbles off the head of the list; those with posY not above the camera y are dropped from
     * the list without popping, and the first one above it is popped, which ends that round.
     */
    private void dropFlyingBubble(float delta) {
        this.shuffleTimer += delta;
        if (this.phase == State.SHUFFLING && this.shuffleTimer >= this.shuffleInterval) {
            this.shuffleTimer = 0.0f;
            while (true) {
                if (!(this.flyingBubbles.size() > 0)) {
                    break;
                }
                final GameObject b = this.flyingBubbles.pop();
                if (b.posY > this.getCameraY()) {
                    b.pop();
                    b.update(delta);
                    break;
                }
            }
        }
    }

    /**
     * Area used to cull: render draws only bubbles inside it widened by one cell, and the grid
     * pass settles only cells inside it.
     */
    private Rectangle getViewBounds() {
        return new Rectangle(this.launcher.y - ViewZoom.height, this.grid.getWidth(),
                ViewZoom.height + 300.0f);
    }

    /**
     * Returns null when pickAvailableColor finds no colour.
     */
    private Bubble pickNextBubble() {
        final Bubble.BubbleType type = this.pickAvailableColor();
        return type != null ? BubbleFactory.create(type) : null;
    }

    /**
     * The list holds the colours still on the board, or all six (BubbleColor.all()) when only
     * special bubbles are left, so it is never empty and the null return cannot happen.
     */
    private BubbleType pickAvailableColor() {
        Array<BubbleColor> available = new Array<BubbleColor>();
        // Only colours with ordinals below SPECIAL1 are counted, so special bubbles never decide
        // the next shot colour.
        for (int i = 0; i < BubbleColor.SPECIAL1.ordinal(); i++) {
            if (this.grid.count(BubbleColor.fromIndex(i)) > 0) {
                available.add(BubbleColor.fromIndex(i));
            }
        }
        if (available.size == 0) {
            available = new Array<BubbleColor>(BubbleColor.all());
        }

        System.out.println(available);
        if (available.size > 0) {
            // randomInt's bound is inclusive, so size - 1 lets the draw pick any entry.
            BubbleColor color = available.get(MathUtil.randomInt(available.size - 1));
            return ColorBubble.toBubbleType(color);
        }
        return null;
    }

    private boolean isShotInFlight() {
        return this.shotBubble != null;
    }

    @Override
    public final void update() {
        int level = (this.levelNumber - 1);
        LevelSet lv = Assets.floatingCamWad;
        int size = lv.getGroupSize(0);
        // Maps the level number to an index in group 0; with a group size of 10, level 12 gives 11
        // / 10 = 1, 1 * 50 + 11 = 61, and 61 % 10 = 1.
        int index = (level / size * 50 + level) % size;
        LevelData data = new LevelData(Assets.floatingCamWad.readLevel(0, index));
        this.shotBubble = null;
        this.canLaunch = true;
        this.boardDirty = true;
        this.flyingBubbles = new LinkedList<GameObject>();
        // The grid gets shotCount + 20 rows beyond the level's own rows, and each cell is the view
        // width divided by the level's column count.
        this.grid = new BubbleGrid(data.tiles.width, data.tiles.height
                + data.shotCount() + 20, ViewZoom.width / data.tiles.width);
        this.gridLogic = new GroupRemover(this.grid);
        this.gridLogic.listener = this;

        this.showTutorial = this.levelNumber < 2;
        this.handX = this.grid.getWidth() / 2.0f;
        this.handSpeed = 90.0f;

        // snapRange 0 selects the own-cell collision branch in update(delta).
        this.dropTimer = this.snapRange = 0.0f;
        this.boardDirty = false;
        this.locked = false;
        // levelRowCount, shotsLeft and startShots all start at the level's shot count.
        this.levelRowCount = data.shotCount();
        this.shotsFired = 0;
        this.shotsLeft = data.shotCount();
        this.startShots = this.shotsLeft;
        // Needs grid and flyingBubbles, which are created just above.
        this.loadLevel(data);
        this.score = 0;
        this.streak = 0;
        this.lastShots = -1;
        this.timeScale = 1.0f;

        final Margins bubbleMargins = new Margins(0, 0, 0, 0);
        final Margins launcherMargins = new Margins(70, 70, 70, 70);
        this.launcher = new Launcher(ViewZoom.width * 0.5f, BubbleLevel.startY,
                bubbleMargins, launcherMargins) {
            // Once shotsLeft reaches 0 the launcher gets no new queued bubble.
            @Override
            public GameObject nextBubble() {
                return BubbleLevel.this.shotsLeft > 0 ? BubbleLevel.this.pickNextBubble() : null;
            }
        };
        this.launcher.swinging = false;
        this.launcher.spread = 160;
        this.launcher.setLoaded(this.pickNextBubble());
        this.launcher.setQueued(this.pickNextBubble());
        this.launcher.radius = 0;
        // The level may fix the first two bubbles; each slot missing from the data falls back to a
        // random colour still on the board. These calls replace the bubbles set just above.
        Bubble.BubbleType color1 = data.queuedType() != null ? data.queuedType() : this.pickAvailableColor();
        Bubble.BubbleType color2 = data.loadedType() != null ? data.loadedType() : this.pickAvailableColor();
        this.launcher.setLoaded(createBubble(color2));
        this.launcher.setQueued(createBubble(color1));

        this.trailEffect = new TrailEffect(GameConfig.trailLength, GameConfig.trailStep, GameConfig.trailMax);
        this.trailEffect.start = GameConfig.trailStart;

        this.phase = State.INIT;
        this.elapsedTime = 0;

        // Plain colours present on the board at level start.
        availableColors = new Array<BubbleColor>();
        for (int i = 0; i < BubbleColor.SPECIAL1.ordinal(); i++) {
            if (this.grid.count(BubbleColor.fromIndex(i)) > 0) {
                availableColors.add(BubbleColor.fromIndex(i));
            }
        }

        // Ripples start at one cell in size, which is also the largest size they keep.
        Ripple.initialSize = (Ripple.shrinkLimit = this.grid.grid.cellSize) * 1.0f;
        // A board reaching past row 12 starts in ROLLING so the launcher scrolls down before
        // aiming; otherwise play starts in AIMING.
        this.phase = BubbleLevel.isGridTooTall(this.grid) ? State.ROLLING : State.AIMING;

        LevelStartEvent start = PooledEvent.obtain(LevelStartEvent.class);
        start.count = this.levelNumber;
        start.shots = this.shotsLeft;
        eventBus.dispatch(start);
        this.cursorMode = CursorMode.NONE;
    }

    @Override
    public final void update(final float delta) {
        final Rectangle viewBounds = this.getViewBounds();
        if (EffectPools.getInstance() != null) {
            final ParticleEmitter spawner = EffectPools.getInstance().dropConfig;
            // Spawns whole particles from a fractional accumulator and keeps the remainder; rate
            // 30 with delta 0.05 gives 1.5, so one particle spawns and 0.5 carries over.
            spawner.accumulator += spawner.rate * delta;
            final int spawnCount = (int) spawner.accumulator;
            for (int s = 0; s < spawnCount; s++) {
                final float angle = MathUtil.randomBetween(spawner.minAngle, spawner.maxAngle);
                final float spawnX = MathUtil.randomBetween(spawner.minX, spawner.maxX);
                final ParticlePool pool = spawner.pool;
                // recycle the oldest particle once the pool is full
                if (pool.activeCount >= pool.capacity) {
                    pool.active.iter();
                    pool.pool.free(pool.active.next());
                    pool.active.remove();
                    pool.activeCount--;
                }
                pool.activeCount++;
                final Particle particle = (Particle) pool.pool.obtain();
                pool.active.add(particle);
                if (particle != null) {
                    particle.setPosition(spawnX, spawner.y).setDirection(-angle);
                    spawner.emit(particle);
                }
            }
            spawner.accumulator -= spawnCount;
            // These pools are culled against the view bounds; the drop and big-particle pools get
            // null instead.
            EffectPools.getInstance().sparkPool.updateAndRecycle(delta, viewBounds);
            EffectPools.getInstance().ringPool.updateAndRecycle(delta, viewBounds);
            EffectPools.getInstance().particlePool.updateAndRecycle(delta, viewBounds);
            EffectPools.getInstance().debrisPool.updateAndRecycle(delta, viewBounds);
            EffectPools.getInstance().shockPool.updateAndRecycle(delta, viewBounds);
            EffectPools.getInstance().shardPool.updateAndRecycle(delta, viewBounds);
            EffectPools.getInstance().flashPool.updateAndRecycle(delta, viewBounds);
            EffectPools.getInstance().dropPool.updateAndRecycle(delta, null);
            EffectPools.getInstance().bigParticlePool.updateAndRecycle(delta, null);
            EffectPools.getInstance().layer.update(delta);
            if (EffectPools.getInstance().glow != null) {
                EffectPools.getInstance().glow.update(delta);
            }
        }

        if (!this.paused) {
            this.touchInput.update();
            // The hand sweeps between x 50 and the grid width minus 50, reversing at each end, and
            // the launcher follows it at 200 less than its y, the same offset render uses for the
            // hand sprite.
            if (this.showTutorial && !this.isSliding) {
                this.handX += this.handSpeed * delta;
                if (this.handX < 50) {
                    this.handX = 50;
                    this.handSpeed *= -1f;
                }
                if (this.handX > this.grid.getWidth() - 50) {
                    this.handX = this.grid.getWidth() - 50;
                    this.handSpeed *= -1f;
                }
                this.launcher.setPosition(this.handX, this.launcher.y + -200);
            }

            // A press with y below the launcher's y starts aiming; any other press clears the
            // cursor mode.
            if (this.touchInput.isPressed()) {
                this.cursorMode = (this.touchInput.position.y < this.launcher.y) ? (this.launcher
                        .isRaised() ? CursorMode.AIM_RAISED : CursorMode.AIM) : CursorMode.NONE;
            }

            if (this.touchInput.down && this.cursorMode != CursorMode.NONE) {
                this.cursorMode = (this.launcher.isRaised()) ? CursorMode.AIM_RAISED : CursorMode.AIM;
            }

            if (this.touchInput.isReleased()) {
                this.cursorMode = CursorMode.NONE;
            }

            // Nothing in this block runs while the phase is INIT.
            if (this.phase != State.INIT) {
                switch (this.phase) {
                    case State.AIMING: {
                        TouchState ti = this.touchInput;
                        final float wx = ti.position.x;
                        final float wy = ti.position.y;
                        this.canLaunch = !this.isNearCannon(wx, wy);
                        // With no touch, no lock and no tutorial, the launcher is pulled to its
                        // resting point 70 less in y.
                        if (!ti.down && !this.locked && !this.showTutorial) {
                            this.launcher.dragTo(this.launcher.x, this.launcher.y - 70);
                        }
                        if (ti.down && this.phase == State.AIMING) {
                            this.showTutorial = false;
                        }
                        // Dragging follows the touch, except inside the cannon's swap zone.
                        if (ti.down && !this.isNearCannon(wx, wy)) {
                            this.launcher.dragTo(wx, wy);
                        }

                        // On release, a touch in the swap zone with a queued bubble swaps loaded
                        // and queued; otherwise the release may fire.
                        if (ti.isReleased()) {
                            final float dx = this.launcher.getX() - wx;
                            final float dy = this.launcher.getY() - wy;
                            final float minDrag = this.grid.grid.cellSize;
                            if ((this.launcher.queued != null) && this.isNearCannon(wx, wy)) {
                                final GameObject loaded = this.launcher.loaded;
                                this.launcher.setLoaded(this.launcher.queued);
                                this.launcher.setQueued(loaded);
                                SoundEffects.play("swap");

                                final SwapEvent swap = PooledEvent.obtain(SwapEvent.class);
                                swap.moves = this.levelNumber;
                                eventBus.dispatch(swap);
                            } else {
                                Launcher cannon = this.launcher;
                                final Vector2 aim = new Vector2(wx - cannon.x, wy - cannon.y);
                                // With spread 160, minAngle is 20 / 2 + 180 = 190 and maxAngle
                                // 350, so only aim vectors between 190 and 350 degrees are
                                // accepted; radius 0 makes the length test reject nothing.
                                final float minAngle = (180 - cannon.spread) / 2.0f + 180;
                                final float maxAngle = 360 - (180 - cannon.spread) / 2.0f;
                                final float angle = aim.angle();
                                boolean invalidPos = ((aim.dot(aim) < cannon.radius * cannon.radius)
                                        || (angle < minAngle) || (angle > maxAngle));
                                if (!invalidPos) {
                                    // The release must also be more than one cell from the
                                    // launcher, so a short tap does not fire.
                                    if (dx * dx + dy * dy > minDrag * minDrag) {
                                        this.launcher.setPosition(wx, wy);
                                        if (this.canLaunch && this.launcher.canFire()
                                                && this.shotBubble == null) {
                                            // Firing: the loaded bubble leaves, queued moves into
                                            // the loaded slot and nextBubble refills the queue;
                                            // the shot starts at the launcher with pixelScale
                                            // times the direction plus the launcher's frame
                                            // velocity.
                                            this.shotsFired++;
                                            GameObject loaded = cannon.loaded;
                                            cannon.setLoaded(cannon.queued);
                                            cannon.setQueued(cannon.nextBubble());
                                            if (cannon.leftSpring != null) cannon.leftSpring.restart();
                                            if (cannon.rightSpring != null) cannon.rightSpring.restart();
                                            if (loaded != null) {
                                                loaded.posX = cannon.getX();
                                                loaded.posY = cannon.getY();
                                                loaded.velX = cannon.direction.x * pixelScale + cannon.velX;
                                                loaded.velY = cannon.direction.y * pixelScale + cannon.velY;
                                            }
                                            this.shotBubble = loaded;

                                            this.shotsLeft--;
                                            final UpdateMovesEvent ume = PooledEvent.obtain(UpdateMovesEvent.class);
                                            ume.moves = this.levelNumber;
                                            ume.setMovesRemaining(-1);
                                            ume.points = this.shotsLeft;
                                            eventBus.dispatch(ume);

                                            SoundEffects.play("cannon_pop");

                                            // Once only one shot or none remain, the queued slot
                                            // is emptied; for example firing with 2 left leaves 1
                                            // and no queue.
                                            if (this.shotsLeft < 2) {
                                                this.launcher.setQueued(null);
                                            }
                                            // Resets the per-shot tallies; removedCount then
                                            // counts removed and dropped bubbles and bounceCount
                                            // counts wall bounces.
                                            this.removedCount = this.bounceCount = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                    case State.ROLLING: {
                        // Pressing during ROLLING speeds the scroll to 4.5 times.
                        if (this.touchInput.isPressed()) {
                            if (this.timeScale < 4.5f) {
                                this.timeScale = 4.5f;
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }

                // End checks run only in AIMING with no shot in flight. An empty board wins and
                // adds 500 per unused shot, so 3 left gives 1500; no shots left ends play with a
                // MovesOverEvent. The hadShot test waits until the frame after the last shot
                // lands, so that shot's removals are counted first.
                if (this.phase == State.AIMING && (this.shotBubble == null)) {
                    if (this.grid.remaining == 0) {
                        this.phase = State.FINISHED;
                        this.launcher.setLoaded(null);
                        this.launcher.setQueued(null);
                        this.score += this.shotsLeft * 500;

                        final UpdateScoreEvent scoreEvent = PooledEvent.obtain(UpdateScoreEvent.class);
                        scoreEvent.count = this.levelNumber;
                        scoreEvent.score = this.score;
                        eventBus.dispatch(scoreEvent);

                        final LevelCompleteEvent me = PooledEvent.obtain(LevelCompleteEvent.class);
                        me.moves = this.levelNumber;
                        me.count = this.shotsFired;
                        eventBus.dispatch(me);
                    } else if ((this.shotsLeft <= 0) && !this.hadShot) {
                        this.phase = State.FALLING;
                        final MovesOverEvent me = PooledEvent.obtain(MovesOverEvent.class);
                        me.moves = this.levelNumber;
                        me.points = this.shotsLeft;
                        eventBus.dispatch(me);
                    }
                }

                // Finds the centre y of the last non-empty row and sets the launcher's target
                // tLine a pad beyond it, but never less than landingMin.
                if (this.phase != State.SHUFFLING && this.phase != State.FINISHED) {
                    float cy;
                    {
                        // y of the lowest non-empty row
                        final GroupRemover g = this.gridLogic;
                        int row = g.grid.grid.height - 1;
                        float result = 0.f;
                        while (row >= 0) {
                            if (g.grid.counts[row] > 0) {
                                result = g.grid.centerY(row);
                                break;
                            }
                            row--;
                        }

                        cy = result;
                    }

                    final float tLine = Math.max(cy + GameConfig.landingPad, GameConfig.landingMin);
                    // ROLLING waits until elapsedTime passes the limit or tLine is less than
                    // landingTrigger, then moves the launcher by pushSpeed * timeScale * delta
                    // until it reaches tLine and switches to AIMING.
                    if (this.phase == State.ROLLING) {
                        if (this.elapsedTime > GameConfig.elapsedLimit
                                || tLine < GameConfig.landingTrigger) {
                            if (this.launcher.y < tLine) {
                                this.launcher.moveToY(this.launcher.y + GameConfig.pushSpeed
                                        * this.timeScale
                                        * delta);
                            } else {
                                this.phase = State.AIMING;
                                this.boardDirty = true;
                            }
                        }
                    } else {
                        // Other phases ease the launcher toward tLine: the step is the gap times
                        // slideGain, capped at slideSpeed * delta; with a gain of 0.1, a gap of
                        // 200 and a cap of 4.8 the launcher moves 4.8 this frame.
                        float dy = (tLine - this.launcher.y) * GameConfig.slideGain;
                        float move;
                        if (dy > 0) {
                            move = MathUtil.clamp(dy, 0, GameConfig.slideSpeed * delta);
                        } else {
                            move = MathUtil.clamp(dy, -GameConfig.slideSpeed * delta, 0);
                        }
                        if (move < 0.5f && move > -0.5f) {
                            this.isSliding = false;
                        } else {
                            this.isSliding = true;
                        }

                        this.lastLauncherY = this.launcher.y + move;
                        this.launcher.moveToY(this.launcher.y + move);
                    }
                }

                GameObject loaded = this.launcher.loaded;
                GameObject queued = this.launcher.queued;

                // A loaded or queued bubble whose colour is gone from the board is swapped for a
                // colour still present; colourless bubbles are kept.
                if (loaded != null && !loaded.getColorComponent().isEmpty()
                        && grid.count(loaded.getColorComponent().getColor()) == 0) {
                    launcher.setLoaded(pickNextBubble());
                }

                if (queued != null && !queued.getColorComponent().isEmpty()
                        && grid.count(queued.getColorComponent().getColor()) == 0) {
                    launcher.setQueued(pickNextBubble());
                }

                // Fires once, on the first frame after a shot has landed, because hadShot still
                // holds the in-flight state from the previous frame. removedCount holds the
                // bubbles removed or dropped by that shot and bounceCount its wall bounces.
                if ((this.shotBubble == null) && this.hadShot) {
                    int sc = BubbleLevel.starsFor(this.removedCount, this.bounceCount) * 100;
                    this.score += sc;

                    final UpdateScoreEvent scoreEvent = PooledEvent.obtain(UpdateScoreEvent.class);
                    scoreEvent.count = this.levelNumber;
                    scoreEvent.score = this.score;
                    eventBus.dispatch(scoreEvent);
                }

                this.elapsedTime += delta;
            }

            // Must come after the checks above, which need the previous frame's value.
            this.hadShot = this.isShotInFlight();

            {
                Launcher cannon = this.launcher;
                // Launcher velocity from this frame's position change; firing adds it to the
                // shot's speed.
                cannon.velX = (cannon.x - cannon.prevX) / delta;
                cannon.velY = (cannon.y - cannon.prevY) / delta;
                cannon.prevX = cannon.x;
                cannon.prevY = cannon.y;
                // update() sets swinging to false, so the launcher is pinned to its anchor unless
                // something else turns swinging on.
                if (cannon.swinging) {
                    // When raised, the direction turns, its angular velocity is damped, and a new
                    // angular velocity pulls the direction toward the point 100 less in y with a
                    // tenth of the swing speed; otherwise it pulls toward the anchor at full swing
                    // speed.
                    if (cannon.isRaised()) {
                        cannon.direction.rotate(cannon.angularVelocity * delta);
                        cannon.angularVelocity *= Launcher.DAMPING;
                        cannon.updateAim();
                        {
                            float tx = cannon.x;
                            float ty = cannon.y - 100;
                            float force = cannon.swingSpeed * 0.1f;
                            final Vector2 toTarget = new Vector2(tx - cannon.x, ty - cannon.y);
                            final Vector2 rotarm = new Vector2(-cannon.direction.y, cannon.direction.x);
                            toTarget.nor();
                            rotarm.nor();
                            cannon.angularVelocity = toTarget.dot(rotarm) * force;
                        }
                    } else {
                        float force = cannon.swingSpeed;
                        final Vector2 toTarget = new Vector2(cannon.anchor.x - cannon.x, cannon.anchor.y - cannon.y);
                        final Vector2 rotarm = new Vector2(-cannon.direction.y, cannon.direction.x);
                        toTarget.nor();
                        rotarm.nor();
                        cannon.angularVelocity = toTarget.dot(rotarm) * force;
                    }
                    cannon.direction.rotate(cannon.angularVelocity * delta);
                } else {
                    cannon.setPosition(cannon.anchor.x, cannon.anchor.y);
                }
                cannon.updateAim();

                // While the left spring runs, the launcher's position is added to the loaded
                // bubble's position each frame; once it is done or absent the bubble is pinned to
                // the launcher.
                if (cannon.leftSpring != null && !cannon.leftSpring.isDone()) {
                    cannon.leftSpring.update(delta);
                    if (cannon.loaded != null) {
                        GameObject p = cannon.loaded;
                        p.posX += cannon.x;
                        p.posY += cannon.y;
                    }
                } else if (cannon.loaded != null) {
                    GameObject p = cannon.loaded;
                    p.posX = cannon.getX();
                    p.posY = cannon.getY();
                }

                // The queued bubble gets the launcher's position added every frame that a right
                // spring exists.
                if (cannon.rightSpring != null) {
                    cannon.rightSpring.update(delta);
                    if (cannon.queued != null) {
                        GameObject p = cannon.queued;
                        p.posX += cannon.x;
                        p.posY += cannon.y;
                    }
                }
            }
            if (this.touchInput.down) {
                this.holdTime += delta;
            } else {
                this.holdTime = 0;
            }
            this.hold = this.touchInput.down && !this.isShotInFlight() && launcher.canFire()
                    && this.canLaunch && !this.launcher.isRaised();
            // The aim line fades in at 5 per second, so from 0 it reaches full alpha after 0.2
            // seconds; a speed of negative infinity clamps alpha to 0 at once. It shows for a hold
            // over 0.2 seconds, during the tutorial, or when locked with the launcher ready.
            if (this.hold && this.holdTime > 0.2 || this.showTutorial
                    || this.locked && this.launcher.canFire()) {
                this.trailEffect.speed = 5.0f;
            } else {
                this.trailEffect.speed = Float.NEGATIVE_INFINITY;
            }
            this.trailEffect.alpha = MathUtil.clamp(this.trailEffect.alpha
                    + this.trailEffect.speed * delta, 0.0f, 1.0f);
            this.trailEffect.time += delta;
            // simulate the shot path for the aim line
            if (this.trailEffect.alpha > 0) {
                TrailEffect trail = this.trailEffect;
                BubbleGrid b = this.grid;
                Launcher cannon = this.launcher;

                final float sx = cannon.x;
                final float sy = cannon.y;
                final float dx = cannon.direction.x;
                final float dy = cannon.direction.y;
                final float speed = GameConfig.trailSpeed;
                Vector2 dir = new Vector2(dx, dy);
                Particle p = new Particle(sx, sy, (byte) 0);
                dir.nor();
                dir.scl(speed);
                p.velX = dir.x;
                p.velY = dir.y;

                trail.count = 0;
                final float stepLength = speed * 0.016666668f;
                // For instance a speed of 600 gives a stepLength of 10, and a length of 25 gives
                // step 2, so every second position is recorded; the minimum is 1.
                int step = (int) Math.floor(trail.length / stepLength);
                if (step <= 0) {
                    step = 1;
                }
                float t = 0;
                int i = 0;
                int skip = 0;
                int bc = 0;
                while (p.posY > b.grid.cellSize * 0.5f) {
                    final float px = p.posX;
                    final float py = p.posY;
                    final float hitScale = trail.hitScale;
                    final float radius = b.grid.cellSize * 0.5f;
                    boolean intersects = false;
                    // With a hitScale above 0.001 a non-falling neighbour counts as hit within
                    // radius * (1 + hitScale), so radius 30 and hitScale 0.5 give a reach of 45;
                    // otherwise only an occupied own cell counts.
                    if (!(hitScale < 0.001f)) {
                        for (int j = 0; j < 6; j++) {
                            final int c0 = HexGrid.neighborCol(
                                    b.columnAt(px, py), b.rowAt(py), j);
                            b.columnAt(px, py);
                            final int r0 = HexGrid.neighborRow(b.rowAt(py), j);
                            GameObject other = b.grid.getCell(c0, r0);
                            if (other != null && !other.falling) {
                                float dist = MathUtil.squaredDistance(px, py, other.posX, other.posY);
                                float reach = radius * hitScale + radius;
                                if (dist <= reach * reach) {
                                    intersects = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        final HexGrid<GameObject> cells = b.grid;
                        intersects = cells.getCell(cells.columnAt(px, py), cells.rowAt(py)) != null;
                    }

                    if (intersects || trail.count >= 300 || !(t < trail.maxLength)) {
                        break;
                    }
                    if (i % step == 0) {
                        // Once the bounce count equals bounceLimit, four more points are recorded
                        // before the trace stops.
                        if (skip == trail.bounceLimit) {
                            if (bc > 3) {
                                break;
                            }
                            bc++;
                        }
                        trail.points[trail.count].set(p.posX, p.posY);
                        trail.count++;
                    }

                    p.update(0.016666668f);
                    t += stepLength;
                    // Uses the same bounds as the real shot below, so the traced line bounces
                    // where the shot will.
                    if (p.bounceInBounds(1, -10000, b.getWidth() - 1, b.getHeight() - 1,
                            b.grid.cellSize * 0.5f)) {
                        skip++;
                        if (skip > trail.bounceLimit) {
                            break;
                        }
                    }

                    i++;
                }
            }

            // projectile collision
            if (this.shotBubble != null) {
                // The cell the shot occupied before this frame's move; the top landing and the
                // own-cell test use it as the landing cell.
                final int ncol = grid.columnAt(shotBubble.posX, shotBubble.posY);
                final int nrow = grid.rowAt(shotBubble.posY);
                this.shotBubble.update(delta);
                if (this.shotBubble.bounceInBounds(1, -10000, this.grid.getWidth() - 1,
                        this.grid.getHeight() - 1,
                        this.grid.grid.cellSize * 0.5f)) {
                    // Each wall bounce counts toward this shot's star rating.
                    this.bounceCount++;
                }

                LandingSpot closest;
                // A shot that reaches the top is slowed to a tenth, moved into flyingBubbles and
                // settled into its cell, or explodes if it is a mine.
                if (shotBubble.posY < grid.grid.cellSize * 0.45f) {
                    GameObject closest1 = shotBubble;
                    shotBubble = null;
                    closest1.velX *= 0.1;
                    closest1.velY *= 0.1;
                    this.flyingBubbles.add(closest1);
                    handleCollision(closest1, null, ncol, nrow);
                    closest1.onIdle();
                } else {
                    // Own-cell test: the shot is pushed off each non-falling neighbour, and it
                    // lands if its current cell holds a bubble.
                    if (this.snapRange < 0.01f) {
                        BubbleGrid b = this.grid;
                        final GameObject shot = shotBubble;
                        final int c0 = b.columnAt(shot.posX, shot.posY);
                        final int r0 = b.rowAt(shot.posY);
                        for (int i = 0; i < 6; i++) {
                            GameObject other = b.grid.getNeighbor(c0, r0, i);
                            if (other != null) {
                                if (!other.falling)
                                    GameObject.collide(shot, other, b.grid.cellSize / 2.0f, 0.0f);
                            }
                        }
                        GameObject other = b.get(c0, r0);
                        closest = other != null ? new LandingSpot(other, ncol, nrow) : null;
                    } else {
                        final GroupRemover g = this.gridLogic;
                        final GameObject shot = shotBubble;
                        final float snapRange = this.snapRange;
                        final float radius = g.grid.grid.cellSize * 0.5f;
                        final int sc = g.grid.columnAt(shot.posX, shot.posY);
                        final int sr = g.grid.rowAt(shot.posY);
                        final GroupRemover.Slot slot = new GroupRemover.Slot();
                        float dist;
                        boolean intersects;
                        GameObject closest2 = g.grid.get(sc, sr);
                        if (closest2 != null && !closest2.falling) {
                            g.slotOf(slot, sc, sr, shot.posX, shot.posY);
                            dist = MathUtil.squaredDistance(closest2.posX, closest2.posY, shot.posX, shot.posY);
                            intersects = true;
                        } else {
                            intersects = false;
                            // A huge starting distance so any neighbour in reach is nearer.
                            dist = 1000000000.0f;
                            closest2 = null;
                        }
                        for (int i = 0; i < 6; i++) {
                            final GameObject obj = g.grid.neighbor(sc, sr, i);
                            if (obj != null && !obj.falling) {
                                GameObject.collide(shot, obj, radius, 0);
                                final float ndist = MathUtil.squaredDistance(shot.posX, shot.posY,
                                        obj.posX, obj.posY);
                                final float reach = radius * snapRange + radius;
                                if (ndist <= reach * reach) {
                                    g.slotOf(slot, HexGrid.neighborCol(sc, sr, i),
                                            HexGrid.neighborRow(sr, i), shot.posX, shot.posY);
                                    if (ndist < dist) {
                                        dist = ndist;
                                        closest2 = obj;
                                    }
                                    intersects = true;
                                }
                            }
                        }
                        closest = intersects ? new LandingSpot(closest2, slot.column, slot.row)
                                : null;
                    }
                    if (closest != null) {
                        shotBubble.onIdle();
                        closest.target.onIdle();
                        // A true result means the shot is done: it is snapped to the landing
                        // cell's centre when solidify allows, and moved into flyingBubbles; a
                        // false result (an air target) leaves it flying.
                        if (this.handleCollision(shotBubble, closest.target, closest.column, closest.row)) {
                            if (shotBubble.solidify(viewBounds, 0.f)) {
                                shotBubble.freeze(0.f);
                                shotBubble.setPosition(grid.centerX(closest.column, closest.row),
                                        grid.centerY(closest.row));
                            }
                            GameObject bubble = shotBubble;
                            this.shotBubble = null;
                            this.flyingBubbles.addFirst(bubble);
                        }
                    }
                }
            }

            {
                final BubbleGrid b = this.grid;
                final Rectangle r = viewBounds;
                // When the grid is dirty, cells inside the view bounds plus one cell on each side
                // are settled and pushed apart from their neighbours, and cells outside are
                // snapped to their centres.
                if (b.dirty) {
                    final int col0 = b.clampColumn(b.columnAt(r.x, r.y) - 1);
                    final int row0 = b.clampRow(b.rowAt(r.y) - 1);
                    final int col1 = b.clampColumn(b.columnAt(r.x + r.width, r.y + r.height) + 1);
                    final int row1 = b.clampRow(b.rowAt(r.y + r.height) + 1);
                    for (int y = 0; y < b.grid.height; y++) {
                        for (int x = 0; x < b.grid.width; x++) {
                            final GameObject p = b.grid.getCell(x, y);
                            if (p != null) {
                                if (x >= col0 && y >= row0 && x <= col1 && y <= row1) {
                                    b.settle(p, x, y);
                                    for (int i = 0; i < 6; i++) {
                                        GameObject n = b.grid.getNeighbor(x, y, i);
                                        if (n != null) {
                                            GameObject.collide(p, n, b.grid.cellSize / 2.0f, 0.5f);
                                        }
                                    }
                                } else {
                                    p.setPosition(b.centerX(x, y), b.centerY(y));
                                }
                            }
                        }
                    }

                    final Iterator<BubbleGrid.Entry> iter = b.detached.iterator();
                    while (iter.hasNext()) {
                        final BubbleGrid.Entry entry = iter.next();
                        // A removed detached bubble is dropped from the list and, unless it was
                        // air, each neighbour gets a push of 150 away from it; detached bubbles
                        // still alive are settled back into their cells.
                        if (entry.bubble.removed) {
                            iter.remove();

                            if (entry.bubble.getTypeIndex() != BubbleType.AIR.ordinal()) {
                                // nudge the neighbours away from the removed bubble
                                GameObject neighbor = entry.bubble;
                                int col = entry.column;
                                int row = entry.row;
                                for (int i = 0; i < 6; i++) {
                                    int nx = HexGrid.neighborCol(col, row, i);
                                    int ny = HexGrid.neighborRow(row, i);
                                    GameObject n = b.get(nx, ny);
                                    if (n != null) {
                                        float ndx = b.centerX(nx, ny);
                                        float ndy = b.centerY(ny);
                                        // Distance from the removed bubble to the neighbour's cell
                                        // centre, used to turn the offset into a unit direction.
                                        float m = (float) Math.sqrt((ndx - neighbor.posX)
                                                * (ndx - neighbor.posX) + (ndy - neighbor.posY)
                                                * (ndy - neighbor.posY));
                                        n.velX += (ndx - neighbor.posX) / m * 150.0f;
                                        n.velY += (ndy - neighbor.posY) / m * 150.0f;
                                    }
                                }
                            }
                        } else {
                            b.settle(entry.bubble, entry.column, entry.row);
                        }
                    }
                }
            }

            final ListIterator<GameObject> iter = this.flyingBubbles.listIterator();
            this.dropTimer -= delta;
            int gain = 0;
            while (iter.hasNext()) {
                final GameObject bubble = iter.next();
                // The shot was already stepped above, so it is skipped here.
                if (bubble != shotBubble)
                    bubble.update(delta);

                // jitter lies between -200 and 199, so bubbles that pass the launcher pop at
                // staggered depths instead of in one line.
                int jitter = new Random().nextInt(400) - 200;
                if (!bubble.keepAlive && bubble.posY > launcher.y + jitter) {
                    bubble.pop();
                } else if (bubble.removed) {
                    iter.remove();
                } else {
                    // A detached bubble that is not falling is replaced in the list by its copy,
                    // which takes its position, velocity and reattach flag; without reattach the
                    // copy also takes its place in the grid.
                    if (bubble.detached && !bubble.falling) {
                        bubble.copy.posX = bubble.posX;
                        bubble.copy.posY = bubble.posY;
                        bubble.copy.velX = bubble.velX;
                        bubble.copy.velY = bubble.velY;
                        bubble.copy.reattach = bubble.reattach;
                        if (bubble.copy.reattach) {
                            bubble.copy.reset();
                        } else {
                            this.grid.replace(bubble, bubble.copy);
                        }
                        iter.set(bubble.copy);
                    }

                    // At most one falling bubble pops per 0.03 seconds, and a PlusBubble popped
                    // this way grants one extra shot.
                    if (bubble.falling && this.dropTimer < 0) {
                        if (bubble instanceof PlusBubble) {
                            this.shotsLeft++;
                            gain++;
                        }
                        bubble.pop();
                        bubble.falling = false;
                        this.dropTimer = 0.03f;
                    }
                }
            }

            // All shots gained this frame are reported in a single event.
            if (gain > 0) {
                final UpdateMovesEvent me = PooledEvent.obtain(UpdateMovesEvent.class);
                me.setMovesRemaining(gain);
                me.points = this.shotsLeft;
                eventBus.dispatch(me);
            }
        }

        // Runs even while paused.
        dropFlyingBubble(delta);
    }

    @Override
    public void onRemoved(final int count) {
        if (this.shotsLeft == (this.lastShots - 1)) {
            this.streak++;
            if (this.streak > BubbleLevel.comboThreshold) {
            }
        } else {
            this.streak = 1;
        }
        this.lastShots = this.shotsLeft;
        this.removedCount += count;
    }

    @Override
    public void onDropped(final int count) {
        this.removedCount += count;
    }

    /**
     * MOVES_UPDATED adds moves, reloads both launcher slots with colours still on the board and
     * resumes AIMING. SHOTS_FINISHED shuffles flyingBubbles and enters SHUFFLING, so
     * dropFlyingBubble pops the remaining bubbles in random order. Any other choice does nothing.
     */
    @Override
    public void wrapLevel(final int choice, final int moves) {
        if (choice == OutOfMovesDialog.BubbleLevelWrapper.MOVES_UPDATED) {
            this.shotsLeft += moves;
            this.launcher.setLoaded(createBubble(this.pickAvailableColor()));
            this.launcher.setQueued(createBubble(this.pickAvailableColor()));

            UpdateMovesEvent ume = PooledEvent.obtain(UpdateMovesEvent.class);
            ume.moves = this.levelNumber;
            ume.setMovesRemaining(moves);
            ume.points = this.shotsLeft;
            eventBus.dispatch(ume);
            this.phase = State.AIMING;
        } else if (choice == OutOfMovesDialog.BubbleLevelWrapper.SHOTS_FINISHED) {
            BubbleLevel.shuffleCount++;
            this.phase = State.SHUFFLING;
            Random rand = new Random();
            // Fisher-Yates: each pass swaps a random index below d with index d - 1, so a list of
            // 5 gets draws from ranges of 5, 4, 3, 2 and 1.
            for (int d = this.flyingBubbles.size(); d > 0; d--) {
                int r = rand.nextInt(d);
                GameObject temp = this.flyingBubbles.get(r);
                this.flyingBubbles.set(r, this.flyingBubbles.get(d - 1));
                this.flyingBubbles.set(d - 1, temp);
            }

            final ShotsFinishedEvent me = PooledEvent.obtain(ShotsFinishedEvent.class);
            me.moves = this.levelNumber;
            me.count = this.shotsFired;
            eventBus.dispatch(me);
        }
    }

    /**
     * The out-of-moves popup's choice, as wrapLevel reads it.
     */
    @Override
    public void onPopupResult(final Panel.Result result, final int value) {
        // EXTRA_MOVES grants value moves; every other result finishes the shots.
        this.wrapLevel(result == Panel.Result.EXTRA_MOVES ? OutOfMovesDialog.BubbleLevelWrapper.MOVES_UPDATED
                : OutOfMovesDialog.BubbleLevelWrapper.SHOTS_FINISHED, value);
    }

    @Override
    public final void render(final Batch batch, final float delta) {
        final SpriteBatch spriteBatch = (SpriteBatch) batch;
        final Launcher cannon = this.launcher;
        final TrailEffect trail = this.trailEffect;
        final BubbleGrid b = this.grid;
        final GameObject shot = this.shotBubble;
        cannon.direction.angle();

        spriteBatch.setColor(1, 1, 1, 1);
        // The roof sits just above y 0, spanning the view width.
        spriteBatch.draw(this.roofSprite, 0, -roofSprite.regionHeight, ViewZoom.width, roofSprite.regionHeight);

        final Rectangle r = this.getViewBounds();
        {
            spriteBatch.setColor(1, 1, 1, 1);
            final float min = this.grid.grid.cellSize;
            for (final GameObject bubble : this.flyingBubbles) {
                // Bubbles more than one cell outside the view bounds are skipped.
                if (bubble.posX > (r.x - min) && bubble.posY > (r.y - min)
                        && bubble.posX < (r.x + r.width + min) && bubble.posY < (r.y + r.height + min)) {
                    bubble.draw(spriteBatch, min);
                }
            }
        }

        final GameObject curr = cannon.loaded;

        // The aim line takes the loaded bubble's colour; colourless or special bubbles keep the
        // neutral sprite.
        TextureRegion trailSprite = colorSprites[aimIndex];
        if (curr != null) {
            BubbleColor color = curr.getColorComponent().getColor();
            if (color != BubbleColor.NONE) {
                switch (color) {
                    case RED:
                        trailSprite = colorSprites[redIndex];
                        break;
                    case GREEN:
                        trailSprite = colorSprites[greenIndex];
                        break;
                    case BLUE:
                        trailSprite = colorSprites[blueIndex];
                        break;
                    case MAGENTA:
                        trailSprite = colorSprites[magentaIndex];
                        break;
                    case CYAN:
                        trailSprite = colorSprites[cyanIndex];
                        break;
                    case YELLOW:
                        trailSprite = colorSprites[yellowIndex];
                        break;
                    default:
                        break;
                }
            }
        }

        if (!(trail.alpha < 0)) {
            spriteBatch.setColor(1, 1, 1, trail.alpha);
            for (int i = trail.start; i < trail.count; i++) {
                final Vector2 p = trail.points[i];
                // Dot size swings between 0 and 8 on a sine of time, offset by i % 3, and is drawn
                // at twice that, so neighbouring dots pulse out of step.
                float size = (MathUtil.sine(trail.time * 0.5f + (i % 3) * 0.3f) * 0.5f + 0.5f) * 8;
                float xpos1 = p.x - size;
                float ypos1 = p.y - size;
                spriteBatch.draw(trailSprite, xpos1, ypos1, size * 2, size * 2);
            }
            spriteBatch.setColor(1, 1, 1, 1);
        }
        if (cannon.queued != null) {
            cannon.queued.draw(spriteBatch, b.grid.cellSize);
        }
        if (cannon.loaded != null) {
            cannon.loaded.draw(spriteBatch, b.grid.cellSize);
        }
        if (shot != null) {
            shot.draw(spriteBatch, b.grid.cellSize);
        }

        if (this.showTutorial) {
            final TextureRegion s = this.handSprite;
            spriteBatch.draw(s, this.handX, this.launcher.y + -200, s.regionWidth, s.regionHeight);
        }

        {
            final EffectPools pools = EffectPools.getInstance();

            // The glow flashes only while its time is below 0.4, with a small random jitter, and
            // is skipped when alpha is 0.01 or less.
            if (pools.glow != null) {
                Glow g = pools.glow;
                float a = g.time < 0.4f ? MathUtil.sine((g.time * 3.f) + MathUtil.randomFloat() * 0.1f) * 0.8f : 0.f;
                spriteBatch.setColor(1, 1, 1, a);
                if (a > 0.01f) {
                    spriteBatch.draw(g.texture, -1000.0f, -1000.0f, 2000.0f, 2000.0f);
                }
                spriteBatch.setColor(1, 1, 1, 1);
            }
            pools.layer.draw(spriteBatch);
        }
    }

    @Override
    public final void nextLevel() {
        this.levelNumber++;
        this.update();
        this.touchInput.reset();
    }

    @Override
    public final int getLevel() {
        return this.levelNumber;
    }

    @Override
    public final int getThemeId() {
        return GameConfig.farmTheme;
    }

    @Override
    public final Screen getBackdrop() {
        return ModeFactory.createMode(GameMode.PIGGY_FLOATING_CAM);
    }

    @Override
    public final GameMode getCameraMode() {
        return GameMode.PIGGY_FLOATING_CAM;
    }

    @Override
    public final float getCameraY() {
        return this.launcher.y - GameConfig.CAMERA_OFFSET;
    }

    @Override
    public final void onPause() {
        this.paused = true;
    }

    @Override
    public final void onResume() {
        this.paused = false;
    }

    @Override
    public final void showTransition() {
        BackPressEvent bpe = PooledEvent.obtain(BackPressEvent.class);
        bpe.count = levelNumber;
        this.eventBus.dispatch(bpe);
    }

    /**
     * Phase codes stored in phase; getStates returns a copy of the list so callers cannot change
     * it.
     */
    public static final class State {
        public static final int INIT = 1;
        public static final int ROLLING = 2;
        public static final int AIMING = 3;
        public static final int FALLING = 4;
        public static final int FINISHED = 5;
        public static final int SHUFFLING = 6;

        private static final int[] STATES = {INIT, ROLLING, AIMING, FALLING, FINISHED, SHUFFLING};

        public static int[] getStates() {
            return STATES.clone();
        }

        protected State() {
        }
    }
}
