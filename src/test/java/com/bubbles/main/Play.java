package com.bubbles.main;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.DrawLog;
import com.galtara.bubbles.screens2.GameScreen;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (README; no test, surefire's default includes skip it): mvn -q test -Dtest=Play
 * -Dplay=FILE runs GameActivity and carries out FILE one step a line (tap X Y, drag X1 Y1 X2 Y2,
 * key CODE, back, wait SECONDS). At the start, once loaded and after each step it prints the
 * current screen and what the last frame drew. TestApplication has already pointed GameConfig's
 * server URLs at the stand-in game servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Play {

    @Test
    public void play() throws Exception {
        // No file means no steps: only the start and loaded screens are printed.
        String file = System.getProperty("play", "");
        List<String> steps = file.isEmpty() ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(file));

        GameRun game = new GameRun();
        print("start");
        game.loaded();
        print("loaded");
        for (String step : steps) {
            // A blank line splits to one empty word and falls to the default.
            String[] a = step.trim().split("\\s+");
            switch (a[0]) {
                case "tap":
                    game.tap(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                    break;
                case "drag":
                    game.drag(Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]), Float.parseFloat(a[4]));
                    break;
                case "key":
                    game.key(Integer.parseInt(a[1]));
                    break;
                case "back":
                    // 4 is Android's KEYCODE_BACK.
                    game.key(4);
                    break;
                case "wait":
                    GameRun.seconds(Float.parseFloat(a[1]));
                    break;
                default:
                    // Unknown steps are skipped without the extra frames or a print.
                    continue;
            }
            // Ten more frames let the step's effects settle before the frame is printed.
            GameRun.frames(10);
            print(step.trim());
        }
    }

    private static void print(String step) {
        System.out.println("> " + step);
        System.out.println("screen: " + name(GameRun.screen()));
        for (String line : DrawLog.lastFrame()) {
            System.out.println("  " + line);
        }
    }

    /** The screen's class; a mode's game screen with the level it runs. */
    private static String name(Screen screen) {
        Class<?> type = screen.getClass();
        // Anonymous subclasses have no simple name, so their named superclass is shown.
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        if (screen instanceof GameScreen) {
            // A game screen also names the level class it runs.
            return type.getSimpleName() + " (" + GameRun.level().getClass().getSimpleName() + ")";
        }
        return type.getSimpleName();
    }
}
