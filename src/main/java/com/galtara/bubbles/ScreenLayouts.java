package com.galtara.bubbles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.screens2.ViewZoom;

import java.util.EnumMap;

/**
 * Layouts of the screens: the background a screen is laid on. A screen without a layout is built
 * by its caller, with labels and images of its own.
 */
public final class ScreenLayouts {

    public enum Screen {
        MAIN_MENU, NEW_GAME, INGAME, BLASTER_INGAME, GAME_WIN, GAME_OVER, LEVELS_MENU, EXIT, RATE_US
    }

    /**
     * Only these four screens have a layout. Any other screen gets null from background and false
     * from applyScreen.
     */
    private static final EnumMap<Screen, String> paths = new EnumMap<Screen, String>(Screen.class);
    private static final EnumMap<Screen, Texture> backgrounds = new EnumMap<Screen, Texture>(Screen.class);

    static {
        paths.put(Screen.MAIN_MENU, "backgrounds/main-menu.png");
        paths.put(Screen.INGAME, "backgrounds/ingame.png");
        paths.put(Screen.BLASTER_INGAME, "backgrounds/blaster-ingame.png");
        paths.put(Screen.RATE_US, "backgrounds/rate-us.png");
    }

    /**
     * Textures to load with the other assets: the layouts' backgrounds and the world map.
     */
    public static String[] getAssetPaths() {
        // The array has one spare slot for the map, filled next. The paths come in the order of
        // the enum.
        String[] res = paths.values().toArray(new String[paths.size() + 1]);
        res[paths.size()] = "circular-map.jpg";
        return res;
    }

    /**
     * Takes each layout's texture from the loaded assets.
     */
    public static void initScreens() {
        // This must run after the assets are loaded, since AssetManager.get throws for a path that
        // is not loaded.
        for (Screen screen : paths.keySet()) {
            backgrounds.put(screen, Assets.assetManager.<Texture>get(paths.get(screen)));
        }
    }

    // The background fills the view and lets touches through to what is laid over it.
    private static Image background(Screen screen) {
        // Before initScreens runs, every screen reads null here and gets no background.
        Texture texture = backgrounds.get(screen);
        if (texture == null) {
            return null;
        }
        // Each call makes a new Image, so the same layout can be laid into several groups.
        Image image = new Image(texture);
        image.setBounds(0, 0, ViewZoom.width, ViewZoom.height);
        image.touchable = com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
        return image;
    }

    /**
     * Lays the screen's layout into the group, under what is added later; false when the screen
     * has none.
     */
    public static boolean applyScreen(Group group, Screen screen) {
        Image image = background(screen);
        if (image == null) {
            return false;
        }
        // The image is added now, so actors added later are drawn over it.
        group.addActor(image);
        return true;
    }

    public static boolean setScreen(Stage stage, Screen screen) {
        Image image = background(screen);
        if (image == null) {
            return false;
        }
        // It goes onto the stage root, above the actors added earlier.
        stage.addActor(image);
        return true;
    }

    public static boolean enter(Group group, Screen screen) {
        return applyScreen(group, screen);
    }

    public static boolean switchTo(Group group, Screen screen) {
        return applyScreen(group, screen);
    }

    public static boolean setupScreen(Group group, Screen screen) {
        return applyScreen(group, screen);
    }

    public static boolean isShowing(Group group, Screen screen) {
        return applyScreen(group, screen);
    }

    public static boolean register(Group group, Screen screen) {
        return applyScreen(group, screen);
    }

    public static boolean register(Stage stage, Screen screen) {
        return setScreen(stage, screen);
    }
}
