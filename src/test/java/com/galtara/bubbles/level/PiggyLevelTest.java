package com.galtara.bubbles.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bubbles.main.GameRun;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.screens2.ScreenFactory;
import com.galtara.effects.EffectPools;
import com.galtara.game.bubble.FoamBubble;
import com.galtara.game.bubble.SparkBubble;
import com.galtara.game.events.EventType;
import com.galtara.game.events.GameEvent;
import com.galtara.game.events.UpdateMovesEvent;
import com.galtara.game.events.UpdateScoreEvent;
import com.galtara.particle.BubbleColor;
import com.galtara.particle.BubbleGrid;
import com.galtara.particle.GameObject;
import com.galtara.particle.Launcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J25, J27-J32, J35, J39, J19: the piggy screen as ScreenFactory builds it, played with touches.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PiggyLevelTest {

    // the launcher rests at (240, 650); 8 columns make 60-unit cells, row 0 at y 30
    private static final float LAUNCHER_X = 240, LAUNCHER_Y = 650;

    private GameRun game;
    private BubbleLevel level;
    private final List<Object> types = new ArrayList<Object>();
    private final List<int[]> moves = new ArrayList<int[]>();
    private int score = -1;

    /** Level 2 (no tutorial hand) with the shots and rows of tiles; the level loads and queues RED. */
    private void start(int shots, String... rows) throws Exception {
        // Each call builds a fresh run, so the shots, rows and event lists below start over for
        // every test.
        game = new GameRun().loaded();
        // The first number is the shot count given to start; rows[0] is grid row 0, the top row.
        Assets.floatingCamWad = GameRun.levels("R=RED B=BLUE M=MINE P=BLUE_PLUS O=MOLD S=SOAP", 8, new double[] {shots, 1, 1, 0}, rows);
        GameRun.show(ScreenFactory.createScreen(GameMode.PIGGY_FLOATING_CAM, 2));
        level = GameRun.level();
        // Each event's type is recorded in order. A moves update is kept as a {points,
        // movesRemaining} pair, and only the latest score is kept.
        GameRun.bus().addListener(e -> {
            GameEvent event = (GameEvent) e;
            types.add(event.getType());
            if (event instanceof UpdateMovesEvent) {
                UpdateMovesEvent m = (UpdateMovesEvent) event;
                moves.add(new int[] {m.points, m.movesRemaining});
            } else if (event instanceof UpdateScoreEvent) {
                score = ((UpdateScoreEvent) event).score;
            }
        });
    }

    private GameObject cell(int col, int row) {
        // The grid is private and read by reflection. An empty cell reads as null.
        return Backend.<BubbleGrid>field(level, "grid").get(col, row);
    }

    /** Touches the launcher, drags to the point and lets go there. */
    private void release(float x, float y) {
        game.drag(LAUNCHER_X, LAUNCHER_Y, x, y);
    }

    /** Fires toward the point: released halfway along the line to it. */
    private void shootAt(float x, float y) {
        // The release keeps the direction to the target at half the distance, so it fires the same
        // way. For (150, 30) the release point is (195, 340).
        release((LAUNCHER_X + x) / 2, (LAUNCHER_Y + y) / 2);
        // The 1.5 seconds let the shot fly, stick and pop before anything is checked.
        GameRun.seconds(1.5f);
    }

    @Test
    public void aShotPopsThreeOfItsColourScoringByStarsAndClearingTheBoardWinsFiveHundredPerUnusedShot() throws Exception {
        start(5, "RR......");
        shootAt(150, 30);
        assertNull(cell(0, 0));
        assertNull(cell(1, 0));
        assertNull(cell(2, 0));
        // The points field of the first moves update is 4: the 5 shots less the one fired.
        assertEquals(4, moves.get(0)[0]);
        assertTrue(types.contains(EventType.WIN_GAME));
        // three bubbles and no bounce: one star (100), then 4 unused shots
        assertEquals(100 + 4 * 500, score);
        // J39: each popped bubble left sparks of its colour in the effects layer
        assertTrue(EffectPools.getInstance().layer.count > 0);
    }

    @Test
    public void theLauncherIsGivenOnlyColoursLeftOnTheBoard() throws Exception {
        start(5, "RR.....B");
        shootAt(150, 30);
        // the reds are gone: the loaded red makes way for blue, and every bubble to come is blue
        Launcher launcher = Backend.field(level, "launcher");
        assertEquals(BubbleColor.BLUE, launcher.loaded.getColorComponent().getColor());
        // Twenty draws in a row give the launcher's queue room to show any red.
        for (int i = 0; i < 20; i++) {
            assertEquals(BubbleColor.BLUE, launcher.nextBubble().getColorComponent().getColor());
        }
    }

    @Test
    public void aReleaseCloserThanOneCellOrOutsideTheAimConeDoesNotFire() throws Exception {
        start(5, "RR.....B");
        // A release 40 above the launcher is shorter than one 60-unit cell.
        release(LAUNCHER_X, LAUNCHER_Y - 40);
        GameRun.seconds(0.5f);
        // 190 to 350 degrees: level with the launcher is outside, a little above it inside
        release(LAUNCHER_X - 200, LAUNCHER_Y);
        GameRun.seconds(0.5f);
        // Neither release fired: no moves update arrived and the red at (1, 0) is still there.
        assertTrue(moves.isEmpty());
        assertNotNull(cell(1, 0));
        // This release is 200 to the left and 60 up, which is inside the cone. The moves update
        // arrives with no time played after the release.
        release(LAUNCHER_X - 200, LAUNCHER_Y - 60);
        assertEquals(1, moves.size());
    }

    @Test
    public void runningOutOfMovesRaisesMovesOverAndShowsGetMoves() throws Exception {
        // There is one shot, and the red lands beside the blue at column 1, so nothing pops and
        // the shots run out.
        start(1, "RB.....B");
        shootAt(150, 30);
        assertTrue(types.contains(EventType.MOVES_OVER));
        assertTrue(GameRun.drawn("getMoves/bg"));
    }

    @Test
    public void aMineRemovesItsNeighboursAndPushesTheBubblesAround() throws Exception {
        start(5, "BBRMRBB.");
        // x 210 is the centre of column 3, where the mine sits. The release is made halfway along,
        // as shootAt does.
        release((LAUNCHER_X + 210) / 2, (LAUNCHER_Y + 30) / 2);
        // This waits at most 60 frames for the mine to go, then plays 3 more for the push to show.
        for (int i = 0; i < 60 && cell(3, 0) != null; i++) {
            GameRun.frames(1);
        }
        GameRun.frames(3);
        assertNull(cell(3, 0));
        assertNull(cell(2, 0));
        assertNull(cell(4, 0));
        // two cells from the blast: pushed away from it, each to its side
        assertTrue(cell(1, 0).posX < 90 - 10);
        assertTrue(cell(5, 0).posX > 330 + 10);
        // Column 0 is three cells from the mine and stays.
        assertNotNull(cell(0, 0));
    }

    @Test
    public void aPlusThatFallsGivesAShotBackAndTheMovesCounterShowsIt() throws Exception {
        // The plus in row 1 hangs under the red at column 0, so popping the reds leaves it
        // unattached.
        start(5, "RR.....B", "P.......");
        shootAt(150, 30);
        int[] last = moves.get(moves.size() - 1);
        // The last update shows 5 shots (5 - 1 + 1) and the one shot given back.
        assertEquals(1, last[1]);
        assertEquals(5, last[0]);
        // J19
        assertTrue(GameRun.drawn("left-moves"));
        // A quoted name is drawn text, not an image.
        assertTrue(GameRun.drawn("\"5\""));
        assertTrue(GameRun.drawn("\"+1\""));
    }

    @Test
    public void aShotSticksToMoldAndASoapNeighbourTurnsItAndTheShotToFoamAllDrawn() throws Exception {
        start(5, "O.RB..S.");
        // The shot aimed at the mold in column 0 sticks below it at (0, 1).
        shootAt(30, 30);
        assertEquals(1, GameRun.plays("sounds/mold_stick.mp3"));
        assertTrue(cell(0, 1) instanceof SparkBubble);
        // x 390 is the centre of column 6, where the soap is. The shot parks beside it at (5, 1).
        shootAt(390, 30);
        assertEquals(1, GameRun.plays("sounds/foam.mp3"));
        assertTrue(cell(6, 0) instanceof FoamBubble);
        assertTrue(cell(5, 1) instanceof FoamBubble);
        assertTrue(GameRun.drawn("bubbles/mold_bub_idle"));
        assertTrue(GameRun.drawn("bubbles/foam_bub_idle"));
    }

    @Test
    public void theTapOnNextAfterAWinStartsTheNextLevelWithNoShot() throws Exception {
        start(5, "RR......");
        shootAt(150, 30);
        // These extra seconds let the result popup come in before next is tapped.
        GameRun.seconds(2);
        int shots = moves.size();
        game.tap("misc/next-level-btn");
        GameRun.seconds(1.5f);
        assertEquals(3, level.getLevel());
        // Opening the next level dispatched no moves update, so the tap on next did not fire a
        // shot.
        assertEquals(shots, moves.size());
        assertTrue(GameRun.drawn("\"5\""));
    }
}
