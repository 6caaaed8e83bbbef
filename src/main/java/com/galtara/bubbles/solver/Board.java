/*
 * Runs one popper level on a grid indexed [row][column], where -1 is an empty cell. startLevel
 * loads the grid, computes the greedy target with solve on a copy, and calls layout, which builds
 * the views and counts the poppable groups into movesLeft. Each tap floods the touched group with
 * fill and saves the prior grid and score for undo. It then clears the group, adds n * n * 5,
 * collapses the grid and lays it out again, reporting each step on the event bus. The grid, the
 * two history stacks and state are shared by tap, undo, act and draw; state is replaced by every
 * layout, and the constructor starts the level so it exists before any tap or draw. Once finish
 * marks state finished, taps, undo and the timer stop.
 */
package com.galtara.bubbles.solver;

import java.util.ArrayDeque;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.bubbles.event.IndividualDieEvent;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.event.CounterState;
import com.galtara.event.DeadEndEvent;
import com.galtara.event.IndividualReappear;
import com.galtara.event.Progress;
import com.galtara.event.ReachTargetEvent;
import com.galtara.event.UndoEvent;
import com.galtara.game.events.BackPressEvent;
import com.galtara.game.events.LoseGameEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.ResetScoreEvent;
import com.galtara.game.events.RestartEvent;
import com.galtara.game.events.UpdateScoreEvent;

/**
 * The popper board: a 10x10 grid of colours. A tap pops the group of two or more touching
 * bubbles of one colour; the bubbles above fall and empty columns close up to the left. Each
 * popped bubble of a group of n scores n * 5. The level's target is the score of always popping
 * the largest group; with no group left the level is won if the target was reached, else the
 * board is at a dead end and can be undone. When the time limit runs out the level ends.
 */
public final class Board extends com.badlogic.gdx.scenes.scene2d.Actor implements GameState.GameStateListener {

    /**
     * Grid width and height in cells; every loop and bounds check here uses it.
     */
    static final int SIZE = 10;
    /** The lower edge of the board; y grows downward. */
    static final float BOTTOM = 640f;

    public int levelNumber;
    /**
     * Number of groups of two or more left on the board, recounted by each layout; zero after a
     * tap means no move is left.
     */
    public int movesLeft;

    int[][] grid;
    int score;
    int target;
    int moves;
    /**
     * How many separate runs of undos the player made this level; it is sent with dead-end and win
     * events.
     */
    int undoSprees;
    /**
     * True from an undo until the next successful tap, so consecutive undos count as one spree.
     */
    boolean undoing;
    /**
     * Whether score has reached target; it lets ReachTargetEvent fire once per crossing, and undo
     * recomputes it.
     */
    boolean targetReached;
    /**
     * Seconds played, summed from act's deltas while the level is not finished.
     */
    float time;
    float timeLimit;
    /**
     * Width of one cell in view units; taps divide by it and drawing multiplies by it.
     */
    float cell = ViewZoom.width / SIZE;
    GameState state;
    PooledEventBus<PooledEvent> events;

    /** The grids and scores before each move, for undo. */
    private ArrayDeque<int[][]> gridHistory = new ArrayDeque<int[][]>();
    /**
     * Each entry is {score, moves}; tap pushes and undo pops it in step with gridHistory.
     */
    private ArrayDeque<int[]> scoreHistory = new ArrayDeque<int[]>();

    public Board(PooledEventBus<PooledEvent> events, int levelId) {
        this.events = events;
        setBounds(0f, 0f, ViewZoom.width, ViewZoom.height);
        addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {
            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Touches above the lower edge's value are ignored, and the row counts up from
                // that edge: with cell 48, a touch at y 600 gives row 0 and one at y 590 gives row
                // 1.
                if (y <= BOTTOM) {
                    tap((int) (x / cell), (int) ((BOTTOM - y) / cell));
                }
                // Returning true claims the touch for this listener even when it was ignored.
                return true;
            }
        });
        startLevel(levelId);
    }

    public final int getLevelIndex() {
        return levelNumber;
    }

    public final int getBestScore() {
        // Reads the stored entry for this level under the popper mode label, so the result is
        // whatever was last saved there.
        return ProgressStore.loadLevelEntry(GameMode.POPPER.label, levelNumber).score;
    }

    public final void restart() {
        RestartEvent restart = PooledEvent.obtain(RestartEvent.class);
        // The move count is sent before startLevel resets it to zero.
        restart.moves = moves;
        events.dispatch(restart);
        startLevel(levelNumber);
    }

    public final void nextLevel() {
        // Does nothing once levelNumber reaches the board count.
        if (levelNumber < LevelLoader.getBoardCount()) {
            startLevel(levelNumber + 1);
        }
    }

    public final void onBackKey() {
        BackPressEvent back = PooledEvent.obtain(BackPressEvent.class);
        back.count = levelNumber;
        events.dispatch(back);
    }

    public final void undo() {
        // There is nothing to undo on a finished level or before the first pop.
        if (state.finished || gridHistory.isEmpty()) {
            return;
        }
        int before = count(grid);
        grid = gridHistory.pop();
        int[] scores = scoreHistory.pop();
        score = scores[0];
        moves = scores[1];
        // A run of undos in a row counts once.
        if (!undoing) {
            undoSprees++;
        }
        undoing = true;
        // A pop may have crossed the target, so the flag follows the restored score; the next
        // crossing fires ReachTargetEvent again.
        targetReached = score >= target;
        // Rebuilds the views and movesLeft from the restored grid.
        layout();

        events.dispatch(PooledEvent.obtain(UndoEvent.class));
        IndividualReappear reappear = PooledEvent.obtain(IndividualReappear.class);
        // The difference of the counts is the number of bubbles brought back; undoing a pop of 4
        // reports 4.
        reappear.count = count(grid) - before;
        events.dispatch(reappear);
        ResetScoreEvent reset = PooledEvent.obtain(ResetScoreEvent.class);
        reset.score = score;
        events.dispatch(reset);
    }

    private void startLevel(int levelId) {
        levelNumber = levelId;
        LevelData level = LevelLoader.createBoard(levelId);
        grid = level.grid;
        timeLimit = level.timeLimit;
        time = 0;
        score = 0;
        moves = 0;
        undoSprees = 0;
        undoing = false;
        targetReached = false;
        gridHistory.clear();
        scoreHistory.clear();
        // solve empties the grid it is given, so it works on a copy.
        target = solve(copy(grid));
        layout();

        CounterState start = PooledEvent.obtain(CounterState.class);
        start.count = levelId;
        start.levelNumber = levelNumber;
        events.dispatch(start);
        ResetScoreEvent reset = PooledEvent.obtain(ResetScoreEvent.class);
        reset.score = 0;
        events.dispatch(reset);
    }

    /**
     * Pops the group at the cell, if it has two or more bubbles.
     */
    final void tap(int column, int row) {
        // Taps outside the 10x10 grid, and taps after the level has ended, do nothing.
        if (state.finished || column < 0 || column >= SIZE || row < 0 || row >= SIZE) {
            return;
        }
        int color = grid[row][column];
        boolean[][] group = new boolean[SIZE][SIZE];
        // An empty cell (-1) forms no group; fill marks the group's cells in group and returns how
        // many there are.
        int n = color < 0 ? 0 : fill(grid, row, column, color, group);
        // A lone bubble cannot be popped, and such a tap leaves the history and counters
        // untouched.
        if (n < 2) {
            return;
        }
        // The grid is saved before it is changed in place below; without the copy, undo would
        // restore the already popped grid.
        gridHistory.push(copy(grid));
        scoreHistory.push(new int[] {score, moves});
        // A successful pop ends the current undo run.
        undoing = false;
        moves++;

        BatchDeathStartEvent batch = PooledEvent.obtain(BatchDeathStartEvent.class);
        batch.pops = n;
        batch.drops = 0;
        // The colour number is used as the BubbleKind ordinal.
        BubbleKind kind = BubbleKind.values()[color];
        batch.bubble = BubbleTypes.colorOf(kind);
        events.dispatch(batch);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                if (group[y][x]) {
                    IndividualDieEvent die = PooledEvent.obtain(IndividualDieEvent.class);
                    die.bubble = kind;
                    // Event positions are cell centres: column x sits at the left edge plus (x +
                    // 0.5) * cell, and row y at BOTTOM - (y + 0.5) * cell.
                    die.posX = this.x + (x + 0.5f) * cell;
                    die.posY = this.y + BOTTOM - (y + 0.5f) * cell;
                    events.dispatch(die);
                    grid[y][x] = -1;
                }
            }
        }
        // Each of the n bubbles scores n * 5, so a group of 4 adds 80 and a group of 2 adds 20.
        score += n * n * 5;
        UpdateScoreEvent update = PooledEvent.obtain(UpdateScoreEvent.class);
        update.score = score;
        events.dispatch(update);

        // The grid is compacted first so that layout and countMoves see the final board.
        collapse(grid);
        layout();

        if (!targetReached && score >= target) {
            targetReached = true;
            ReachTargetEvent reach = PooledEvent.obtain(ReachTargetEvent.class);
            reach.score = score;
            reach.target = target;
            events.dispatch(reach);
        }
        // movesLeft was just recounted by layout; with no group left, the level is either won or
        // at a dead end that undo can still leave.
        if (movesLeft == 0) {
            if (targetReached) {
                finish();
            } else {
                DeadEndEvent dead = PooledEvent.obtain(DeadEndEvent.class);
                dead.level = levelNumber;
                dead.score = score;
                dead.target = target;
                dead.moves = moves;
                dead.undoSprees = undoSprees;
                events.dispatch(dead);
            }
        }
    }

    /**
     * Ends the level: won when the target was reached.
     */
    private void finish() {
        // Stops the timer, taps and undo.
        state.finished = true;
        // finish is reached only from a tap with the target met, or from act when time runs out,
        // so the lose branch means time ran out below target.
        if (targetReached) {
            Progress win = PooledEvent.obtain(Progress.class);
            win.moves = levelNumber;
            win.score = score;
            win.moveCount = moves;
            win.undoSprees = undoSprees;
            events.dispatch(win);
        } else {
            LoseGameEvent lose = PooledEvent.obtain(LoseGameEvent.class);
            lose.moves = levelNumber;
            lose.stars = score;
            events.dispatch(lose);
        }
    }

    /**
     * Rebuilds the bubble views from the grid, one column set per column, and counts the moves
     * left.
     */
    @SuppressWarnings("unchecked")
    private void layout() {
        // cells is indexed [column][row], the reverse of grid's [row][column].
        BubbleView[][] cells = new BubbleView[SIZE][SIZE];
        Array<BubbleView>[] columns = new Array[SIZE];
        for (int x = 0; x < SIZE; x++) {
            columns[x] = new Array<BubbleView>();
            for (int y = 0; y < SIZE; y++) {
                if (grid[y][x] >= 0) {
                    cells[x][y] = new BubbleView(grid[y][x], y, cell, (x + 0.5f) * cell, cell / 2);
                    columns[x].add(cells[x][y]);
                }
            }
        }
        // Each layout replaces state with one built from the new views.
        state = new GameState(events, this, cells, columns);
        movesLeft = countMoves(grid);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // Time advances only while the level runs; with a 60 s limit, the first frame at or past
        // 60 s calls finish.
        if (!state.finished) {
            time += delta;
            if (time >= timeLimit) {
                finish();
            }
        }
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        for (Array<BubbleView> column : state.cellSets) {
            for (BubbleView bubble : column) {
                if (bubble.image != null) {
                    // A view with no image is skipped; the drawn box rises from the row's lower
                    // edge, BOTTOM - (row + 1) * cell, plus the view's offsetY.
                    batch.draw(bubble.image, x + bubble.left, y + BOTTOM - (bubble.row + 1) * cell + bubble.offsetY,
                            bubble.right - bubble.left, bubble.size);
                }
            }
        }
    }

    /**
     * Marks the group of the colour that holds the cell and returns its size.
     */
    static int fill(int[][] grid, int row, int column, int color, boolean[][] group) {
        // The search stops at the edge, at cells already marked and at other colours; the marks in
        // group also keep the recursion from looping.
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE || group[row][column]
                || grid[row][column] != color) {
            return 0;
        }
        group[row][column] = true;
        // Only up, down, left and right neighbours join a group, never diagonals, and the
        // recursion depth can reach the group size, at most 100.
        return 1 + fill(grid, row + 1, column, color, group) + fill(grid, row - 1, column, color, group)
                + fill(grid, row, column + 1, color, group) + fill(grid, row, column - 1, color, group);
    }

    /**
     * The number of groups that can be popped.
     */
    static int countMoves(int[][] grid) {
        // seen is shared by every fill, so each group is counted once from its first cell in
        // row-major order, and lone bubbles are marked and skipped too.
        boolean[][] seen = new boolean[SIZE][SIZE];
        int groups = 0;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Two red bubbles side by side, with every other cell a different colour, give 1.
                if (grid[y][x] >= 0 && !seen[y][x] && fill(grid, y, x, grid[y][x], seen) > 1) {
                    groups++;
                }
            }
        }
        return groups;
    }

    /**
     * Lets the bubbles fall into the empty cells below them, then closes up empty columns to the
     * left.
     */
    static void collapse(int[][] grid) {
        // to is the next column to fill, and y2 is the next free row in it, counting up from row
        // 0.
        int to = 0;
        for (int x = 0; x < SIZE; x++) {
            int y2 = 0;
            for (int y = 0; y < SIZE; y++) {
                int color = grid[y][x];
                // Each cell is cleared before its bubble is written back, so a bubble that stays
                // put is rewritten in place and a moved one leaves -1 behind.
                grid[y][x] = -1;
                if (color >= 0) {
                    grid[y2++][to] = color;
                }
            }
            // Only a column that kept a bubble advances to; with columns A, empty, B, column B
            // lands in column 1.
            if (y2 > 0) {
                to++;
            }
        }
    }

    /**
     * The score of always popping the largest group until none is left.
     */
    static int solve(int[][] grid) {
        int total = 0;
        while (true) {
            boolean[][] best = null;
            // Starting at 1 means only groups of two or more count; with equal sizes, the strict >
            // keeps the first group found in row-major order.
            int bestSize = 1;
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    boolean[][] group = new boolean[SIZE][SIZE];
                    int n = grid[y][x] < 0 ? 0 : fill(grid, y, x, grid[y][x], group);
                    if (n > bestSize) {
                        best = group;
                        bestSize = n;
                    }
                }
            }
            // No group is left, so total is the greedy score that becomes the target.
            if (best == null) {
                return total;
            }
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    if (best[y][x]) {
                        grid[y][x] = -1;
                    }
                }
            }
            // This is the same n * n * 5 score as tap; each round removes at least two bubbles, so
            // the loop ends.
            total += bestSize * bestSize * 5;
            collapse(grid);
        }
    }

    /**
     * Counts the non-empty cells; undo uses it to count restored bubbles.
     */
    static int count(int[][] grid) {
        int n = 0;
        for (int[] row : grid) {
            for (int color : row) {
                n += color >= 0 ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Copies each row, so the copy can be changed without touching the source grid.
     */
    static int[][] copy(int[][] grid) {
        int[][] copy = new int[SIZE][];
        for (int y = 0; y < SIZE; y++) {
            copy[y] = grid[y].clone();
        }
        return copy;
    }
}
