package com.galtara.bubbles.solver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.DrawLog;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.screens.LevelResultScreen2;
import com.galtara.event.BubbleEventType;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

// J26, J18: popper level 1 on a stage, wired as GameScreen2 wires it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BoardTest {

    private Board board;
    private com.badlogic.gdx.scenes.scene2d.h stage;
    private final List<Object> raised = new ArrayList<Object>();

    @Before
    public void playLevelOne() {
        AndroidApplication app = Robolectric.buildActivity(AndroidApplication.class).setup().get();
        app.initialize((ApplicationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ApplicationListener.class}, (proxy, method, args) -> null));
        Assets.queueAssets();
        while (!Assets.assetManager.a()) {
        }
        Assets.finishLoading();

        PooledEventBus<PooledEvent> bus = new PooledEventBus<PooledEvent>(Board.class);
        board = new Board(bus, 1);
        stage = new com.badlogic.gdx.scenes.scene2d.h(
                new com.badlogic.gdx.utils.c.c(new com.badlogic.gdx.graphics.j()));
        stage.b.a(480, 800);
        stage.a(board);
        LevelResultScreen2 resultScreen = new LevelResultScreen2(board);
        bus.addListener(resultScreen);
        stage.a(resultScreen);
        BubbleBoard logic = new BubbleBoard();
        bus.addListener(logic);
        stage.a(logic);
        GameSoundPlayer sounds = new GameSoundPlayer();
        bus.addListener(sounds);
        stage.a(sounds);
        bus.addListener(new AnalyticsLogger(GameMode.POPPER.label));
        bus.addListener(event -> raised.add(event.getType()));
        bus.flush();
    }

    @Test
    public void aTapPopsTheGroupAndTheScoreRisesAsTheLabelsShow() {
        int[] group = group(false);
        int before = Board.count(board.grid);
        tap((group[0] + 0.5f) * board.cell, Board.BOTTOM - (group[1] + 0.5f) * board.cell);
        assertEquals(before - group[2], Board.count(board.grid));

        stage.a();
        DrawLog.endFrame();
        int labels = 0;
        int shown = 0;
        for (String line : DrawLog.lastFrame()) {
            if (line.startsWith("\"+")) {
                labels++;
                shown += Integer.parseInt(line.substring(2, line.indexOf('"', 1)));
            }
        }
        assertEquals(group[2], labels);
        assertEquals(shown, board.score);
        assertEquals(group[2] * group[2] * 5, board.score);
    }

    @Test
    public void undoRestoresTheBoardAndTheScore() {
        pop(false);
        int[][] grid = Board.copy(board.grid);
        int score = board.score;
        pop(false);
        tap(420, 80);
        assertArrayEquals(grid, board.grid);
        assertEquals(score, board.score);
        assertTrue(raised.contains(BubbleEventType.UNDO));
    }

    @Test
    public void aBoardWithNoMoveLeftRaisesDeadEnd() {
        while (board.movesLeft > 0) {
            pop(false);
        }
        assertTrue(board.score < board.target);
        assertTrue(raised.contains(BubbleEventType.REACH_DEAD_END));
        assertFalse(raised.contains(EventType.WIN_GAME));
    }

    @Test
    public void reachingTheTargetRaisesReachTarget() {
        while (board.movesLeft > 0) {
            pop(true);
        }
        int reached = raised.indexOf(BubbleEventType.REACH_TARGET);
        assertTrue(reached >= 0 && reached < raised.indexOf(EventType.WIN_GAME));
        assertFalse(raised.contains(BubbleEventType.REACH_DEAD_END));
    }

    /** Taps the first group from the bottom left, or the largest. */
    private void pop(boolean largest) {
        int[] group = group(largest);
        tap((group[0] + 0.5f) * board.cell, Board.BOTTOM - (group[1] + 0.5f) * board.cell);
    }

    /** Column, row and size of the first group from the bottom left, or of the largest. */
    private int[] group(boolean largest) {
        int[] found = {0, 0, 1};
        for (int y = 0; y < Board.SIZE; y++) {
            for (int x = 0; x < Board.SIZE; x++) {
                int color = board.grid[y][x];
                int n = color < 0 ? 0 : Board.fill(board.grid, y, x, color, new boolean[Board.SIZE][Board.SIZE]);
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

    private void tap(float x, float y) {
        stage.touchDown((int) x, (int) y, 0, 0);
        stage.touchUp((int) x, (int) y, 0, 0);
    }
}
