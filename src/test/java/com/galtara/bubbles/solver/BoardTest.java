/*
 * Plays popper level 1 inside the running app under Robolectric and checks how the board reacts to
 * taps: pops and their score labels, undo, a dead end and reaching the target. Setup loads the
 * game, opens level 1 and lets two frames run. It then reads the screen's private board and
 * dispatcher fields and records the type of every event the dispatcher delivers. Each test picks a
 * group with group(), taps it through tap(), which turns a grid cell into screen coordinates, and
 * then checks board fields, the recorded events and what was drawn.
 */
package com.galtara.bubbles.solver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.graphics.g2d.DrawLog;
import com.bubbles.main.GameRun;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.screens2.PopperMode;
import com.galtara.event.BubbleEventType;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

// J26, J18: popper level 1, opened from its level grid in the running app and played by taps.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BoardTest {

    private GameRun game;
    private Board board;
    /**
     * Event types in delivery order; the target test compares positions in this list with indexOf.
     */
    private final List<Object> raised = new ArrayList<Object>();

    @Before
    public void playLevelOne() {
        game = new GameRun().loaded();
        new PopperMode().openLevel(1);
        GameRun.frames(2);
        board = Backend.field(GameRun.screen(), "board");
        // Only the type is kept, so assertions compare against BubbleEventType and EventType
        // constants.
        Backend.<PooledEventBus<PooledEvent>>field(GameRun.screen(), "dispatcher").addListener(event -> raised.add(event.getType()));
    }

    @Test
    public void aTapPopsTheGroupAndTheScoreRisesAsTheLabelsShow() {
        int[] group = group(false);
        int before = Board.count(board.grid);
        tap(group);
        // Each bubble in the tapped group is removed, so the count falls by exactly the group
        // size.
        assertEquals(before - group[2], Board.count(board.grid));

        int labels = 0;
        int shown = 0;
        for (String line : DrawLog.lastFrame()) {
            if (line.startsWith("\"+")) {
                labels++;
                // The label text sits between the leading quote-plus pair and the next quote, e.g.
                // a line starting "+15" followed by a quote yields 15.
                shown += Integer.parseInt(line.substring(2, line.indexOf('"', 1)));
            }
        }
        assertEquals(group[2], labels);
        assertEquals(shown, board.score);
        // Score is size squared times 5, so a group of 3 gives 45, and the labels checked above
        // must add up to the same 45.
        assertEquals(group[2] * group[2] * 5, board.score);
    }

    @Test
    public void undoRestoresTheBoardAndTheScore() {
        tap(group(false));
        // Snapshot after the first tap; undoing the second tap must bring the grid and score back
        // to exactly this.
        int[][] grid = Board.copy(board.grid);
        int score = board.score;
        tap(group(false));
        game.tap("misc/undo-btn");
        assertArrayEquals(grid, board.grid);
        assertEquals(score, board.score);
        assertTrue(raised.contains(BubbleEventType.UNDO));
    }

    @Test
    public void aBoardWithNoMoveLeftRaisesDeadEndAndSaysSo() {
        while (board.movesLeft > 0) {
            // Always tapping the first group rather than the largest keeps the score low; the test
            // asserts it ends below the target.
            tap(group(false));
        }
        assertTrue(board.score < board.target);
        assertTrue(raised.contains(BubbleEventType.REACH_DEAD_END));
        assertFalse(raised.contains(EventType.WIN_GAME));
        assertTrue(GameRun.drawn("misc/NO_MOVES"));
        // the score, pulsing, over the target
        assertTrue(GameRun.drawn("\"" + board.score + "\""));
        assertTrue(GameRun.drawn("\"  /  " + board.target + " points\""));
    }

    @Test
    public void reachingTheTargetRaisesReachTargetThenTheWin() {
        while (board.movesLeft > 0) {
            tap(group(true));
        }
        int reached = raised.indexOf(BubbleEventType.REACH_TARGET);
        // If WIN_GAME is missing its index is -1, so this fails as well as when REACH_TARGET comes
        // second.
        assertTrue(reached >= 0 && reached < raised.indexOf(EventType.WIN_GAME));
        assertFalse(raised.contains(BubbleEventType.REACH_DEAD_END));
    }

    /** Taps the middle of the group's cell. */
    private void tap(int[] group) {
        // The x offset grows to the right, but the y offset is subtracted from Board.BOTTOM; e.g.
        // with a cell of 48, column 2 and row 1 map to x 120, y BOTTOM minus 72.
        game.tap((group[0] + 0.5f) * board.cell, Board.BOTTOM - (group[1] + 0.5f) * board.cell);
    }

    /** Column, row and size of the first group from the bottom left, or of the largest. */
    private int[] group(boolean largest) {
        // Starting the size at 1 means only groups of two or more are chosen; with none, the
        // result is cell 0,0 with size 1.
        int[] found = {0, 0, 1};
        for (int y = 0; y < Board.SIZE; y++) {
            for (int x = 0; x < Board.SIZE; x++) {
                int color = board.grid[y][x];
                // Negative colours are skipped as size 0. Each cell gets a fresh visited array, so
                // every fill counts its group from scratch.
                int n = color < 0 ? 0 : Board.fill(board.grid, y, x, color, new boolean[Board.SIZE][Board.SIZE]);
                // Strict comparison keeps the first of equally large groups found in scan order.
                if (n > found[2]) {
                    found = new int[] {x, y, n};
                    if (!largest) {
                        return found;
                    }
                }
            }
        }
        return found;
    }
}
