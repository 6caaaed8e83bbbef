package com.galtara.bubbles.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.DrawLog;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameHarness;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.LevelSet;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.screens2.GameScreen;
import com.galtara.bubbles.screens2.ScreenFactory;
import com.galtara.effects.EffectPools;
import com.galtara.game.events.EventType;
import com.galtara.game.events.GameEvent;
import com.galtara.game.events.UpdateMovesEvent;
import com.galtara.game.events.UpdateScoreEvent;
import com.galtara.particle.BubbleGrid;
import com.galtara.particle.GameObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J25, J27-J32, J35, J39: the piggy screen as ScreenFactory builds it, played with touches.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PiggyLevelTest {

    // tile ids 1..4; the level loads and queues RED
    private static final String TILES = ".RBMP";
    private static final String[] NAMES = {"RED", "BLUE", "MINE", "BLUE_PLUS"};
    // the launcher rests at (240, 650); 8 columns make 60-unit cells, row 0 at y 30
    private static final float LAUNCHER_X = 240, LAUNCHER_Y = 650;

    private GameHarness harness;
    private GameScreen screen;
    private BubbleLevel level;
    private final List<Object> types = new ArrayList<Object>();
    private final List<int[]> moves = new ArrayList<int[]>();
    private int score = -1;

    private void start(int shots, String... rows) throws Exception {
        harness = new GameHarness();
        ScreenManager.app = Gdx.app;
        ScreenManager.Stores.progressStore = new ProgressStore();
        Assets.floatingCamWad = new LevelSet(new com.badlogic.gdx.c.a(wad(shots, rows)));
        // level 2 has no tutorial hand
        screen = ScreenFactory.createScreen(GameMode.PIGGY_FLOATING_CAM, 2);
        screen.a();
        level = GameHarness.field(screen, "logic");
        level.eventBus.addListener(e -> {
            GameEvent event = (GameEvent) e;
            types.add(event.getType());
            if (event instanceof UpdateMovesEvent) {
                UpdateMovesEvent m = (UpdateMovesEvent) event;
                moves.add(new int[] {m.points, m.movesRemaining});
            } else if (event instanceof UpdateScoreEvent) {
                score = ((UpdateScoreEvent) event).score;
            }
        });
        frames(2);
    }

    private static File wad(int shots, String... rows) throws Exception {
        ByteArrayOutputStream map = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(map);
        m.writeByte(4);
        for (double p : new double[] {shots, 1, 1, 0}) {
            m.writeDouble(p);
        }
        m.writeByte(8);
        m.writeByte(8);
        for (int i = 0; i < 64; i++) {
            m.writeByte(1);
            m.writeByte(i / 8 < rows.length ? TILES.indexOf(rows[i / 8].charAt(i % 8)) : 0);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(NAMES.length);
        for (String name : NAMES) {
            d.writeUTF(name);
        }
        d.writeInt(1);
        d.writeInt(1);
        d.writeInt(d.size() + 4);
        d.write(map.toByteArray());
        File file = File.createTempFile("piggy", ".wad");
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private GameObject cell(int col, int row) throws Exception {
        return GameHarness.<BubbleGrid>field(level, "grid").get(col, row);
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            screen.a(1 / 60f);
            DrawLog.endFrame();
        }
    }

    /** Touches the launcher, drags to the point and lets go there. */
    private void release(float x, float y) {
        harness.app.input.touchDown((int) LAUNCHER_X, (int) LAUNCHER_Y);
        frames(2);
        harness.app.input.touchDragged((int) x, (int) y);
        frames(2);
        harness.app.input.touchUp((int) x, (int) y);
        frames(1);
    }

    /** Fires toward the point: released halfway along the line to it. */
    private void shootAt(float x, float y) {
        release((LAUNCHER_X + x) / 2, (LAUNCHER_Y + y) / 2);
        frames(90);
    }

    @Test
    public void aShotLandsPopsThreeOfItsColourAndScoresByStars() throws Exception {
        start(5, "RR.....B");
        shootAt(150, 30);
        assertNull(cell(0, 0));
        assertNull(cell(1, 0));
        assertNull(cell(2, 0));
        assertNotNull(cell(7, 0));
        assertEquals(4, moves.get(0)[0]);
        // three bubbles and no bounce: one star
        assertEquals(100, score);
        // J39: each popped bubble left sparks of its colour in the effects layer
        assertTrue(EffectPools.getInstance().layer.count > 0);
    }

    @Test
    public void aReleaseCloserThanOneCellDoesNotFire() throws Exception {
        start(5, "RR.....B");
        release(LAUNCHER_X, LAUNCHER_Y - 40);
        frames(30);
        assertTrue(moves.isEmpty());
        assertNotNull(cell(1, 0));
    }

    @Test
    public void aReleaseOutsideTheAimConeDoesNotFire() throws Exception {
        start(5, "RR.....B");
        // 190 to 350 degrees: level with the launcher is outside, a little above it inside
        release(LAUNCHER_X - 200, LAUNCHER_Y);
        frames(30);
        assertTrue(moves.isEmpty());
        release(LAUNCHER_X - 200, LAUNCHER_Y - 60);
        assertEquals(1, moves.size());
    }

    @Test
    public void runningOutOfMovesRaisesMovesOverAndShowsGetMoves() throws Exception {
        start(1, "RB.....B");
        shootAt(150, 30);
        assertTrue(types.contains(EventType.MOVES_OVER));
        GameHarness.drawn("getMoves/bg");
    }

    @Test
    public void clearingTheBoardWinsWithFiveHundredPerUnusedShot() throws Exception {
        start(5, "RR......");
        shootAt(150, 30);
        assertTrue(types.contains(EventType.WIN_GAME));
        // one star for the three, then 4 unused shots
        assertEquals(100 + 4 * 500, score);
    }

    @Test
    public void aMineRemovesItsNeighboursAndPushesTheBubblesAround() throws Exception {
        start(5, "BBRMRBB.");
        release((LAUNCHER_X + 210) / 2, (LAUNCHER_Y + 30) / 2);
        for (int i = 0; i < 60 && cell(3, 0) != null; i++) {
            frames(1);
        }
        frames(3);
        assertNull(cell(3, 0));
        assertNull(cell(2, 0));
        assertNull(cell(4, 0));
        // two cells from the blast: pushed away from it, each to its side
        assertTrue(cell(1, 0).posX < 90 - 10);
        assertTrue(cell(5, 0).posX > 330 + 10);
        assertNotNull(cell(0, 0));
    }

    @Test
    public void aPlusThatFallsGivesAShotBack() throws Exception {
        start(5, "RR.....B", "P.......");
        shootAt(150, 30);
        int[] last = moves.get(moves.size() - 1);
        assertEquals(1, last[1]);
        assertEquals(5, last[0]);
    }
}
