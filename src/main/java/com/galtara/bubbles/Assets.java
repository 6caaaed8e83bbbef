/*
 * Loads the game's shared resources and keeps them in static fields for the rest of the program.
 * Loading happens in two steps: queueAssets creates an AssetManager and queues the bundle, atlas,
 * skin, textures and sounds. Once the manager has finished loading them, finishLoading takes them
 * out, builds every font from TTF files, flips atlas and skin regions, copies level and rating
 * files to local storage and maps bubble colours to atlas regions. getBubbleRegion reads those
 * regions, and dispose releases fonts and the manager, so the order is queueAssets, loading,
 * finishLoading, then dispose.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.galtara.bubbles.services.CrossPromotionService;
import com.galtara.bubbles.services.Log2;
import com.galtara.game.SoundEffects;

public final class Assets {
    // resources
    public static TextureAtlas atlas;
    public static Skin skin;
    /**
     * Created in loadFonts and stay null until finishLoading has run.
     */
    public static BitmapFont greenFont, goldFont, blueFont, whiteFont, pointsFont, popupFont, accentFont, subtitleFont, headerFont, labelFont, buttonFont, captionFont, scoreFont;
    /**
     * Six fonts built in one loop, index i using the i-th fill and stroke colour pair.
     */
    public static BitmapFont[] bubbleNumberFonts;
    /**
     * Three entries: index 0 uses the main size and colours scaled by the well-done factor, and
     * indexes 1 and 2 use the two rate-request lines' settings.
     */
    public static BitmapFont[] rateRequestFonts;
    public static I18NBundle strings;
    public static AssetManager assetManager;

    public static LevelSet levelsWad;
    public static LevelSet floatingCamWad;

    public static LevelStarData ratingData;
    public static String LEVELS_LOCAL_WAD = "levels_local.wad";

    /**
     * Indexed by BubbleColor ordinal; finishLoading sizes it to 8 and fills one slot per listed
     * colour.
     */
    public static TextureRegion[] colorRegions;
    public static TextureRegion stoneRegion;
    public static TextureRegion bombRegion;
    public static Texture background;

    /**
     * Stone and bomb kinds have their own regions; every other kind goes through colorOf to a slot
     * of colorRegions. Valid only after finishLoading, and it returns whatever findRegion stored,
     * which is null if the atlas has no region of that name.
     */
    public static TextureRegion getBubbleRegion(BubbleTypes.BubbleKind kind) {
        switch (kind) {
            case STONE:
                return stoneRegion;
            case BOMB:
                return bombRegion;
        }
        return colorRegions[BubbleTypes.colorOf(kind).ordinal()];
    }

    /**
     * Copies the internal file to a local file named with a "local_" prefix, for example
     * "levels.wad" to "local_levels.wad", replacing any earlier copy on every call. The LevelSet
     * is then read from the local copy, not from the internal file.
     */
    private static LevelSet copyLocalWad(String wadName) {
        FileHandle localWad = Gdx.files.local("local_" + wadName);
        Log2.log("Copying levels wad.");

        Gdx.files
            .internal(wadName)
            .copyTo(localWad);

        Gdx.app.log("Resources", "copying levels wad.");


        return new LevelSet(localWad);
    }

    /**
     * Needs strings to be set first, because the character set, a font file name and three size
     * factors come from the bundle; a factor that isn't a number makes Float.parseFloat throw. One
     * parameter object d is reused for every font, so each field keeps its last value until it is
     * set again, and the order of the blocks decides what each font inherits.
     */
    public static void loadFonts() {
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator fontGen = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator templateGen = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator(Gdx.files.internal("template-font.ttf"));
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator popupGen = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator(Gdx.files.internal("popup-font.ttf"));
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator shotsGen = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator(Gdx.files.internal("shots-font.ttf"));

        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter d = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        d.v = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        d.u = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;

        rateRequestFonts = new BitmapFont[3];
        d.flip = true;
        // The rate-request fonts take their glyph set from the bundle, so they can cover the
        // current language; the next blocks replace it with smaller sets.
        d.characters = strings.get("chars");

        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator rates = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator(Gdx.files.internal(strings.get("fontName")));
        // The (int) cast truncates: a base size of 40 with a factor of 1.25 gives 50, while a
        // factor of 0.9 gives 36.
        d.size = (int) (GameConfig.mainFontSize * Float.parseFloat(strings.get("wellDoneSizeFactor")));
        d.color = GameConfig.mainFontColor;
        d.borderColor = GameConfig.mainBorderColor;
        d.borderWidth = GameConfig.mainBorderWidth;
        rateRequestFonts[0] = rates.generateFont(d);

        d.size = (int) (GameConfig.rateLine1FontSize * Float.parseFloat(strings.get("rateRequestLine1SizeFactor")));
        d.color = GameConfig.rateLine1Color;
        d.borderColor = GameConfig.rateLine1BorderColor;
        d.borderWidth = GameConfig.rateLine1BorderWidth;
        rateRequestFonts[1] = rates.generateFont(d);

        d.size = (int) (GameConfig.rateLine2FontSize * Float.parseFloat(strings.get("rateRequestLine2SizeFactor")));
        d.color = GameConfig.rateLine2Color;
        d.borderColor = GameConfig.rateLine2BorderColor;
        d.borderWidth = GameConfig.rateLine2BorderWidth;
        rateRequestFonts[2] = rates.generateFont(d);

        // From here on, fonts are built from the fixed TTF files with narrow character sets,
        // starting with digits and a colon.
        d.characters = "0123456789:";
        d.flip = true;
        d.size = 26;
        d.color = Color.WHITE;
        d.borderWidth = 3f;
        d.borderColor = new Color(0, 179f / 255f, 73f / 255f, 1);
        // Green and gold share every setting except the border colour set just before each call.
        greenFont = templateGen.generateFont(d);
        d.borderColor = new Color(205f / 255f, 161f / 255f, 52f / 255f, 1);
        goldFont = templateGen.generateFont(d);

        d.flip = true;
        d.size = 18;
        d.borderWidth = 0;
        d.borderColor = Color.WHITE;
        whiteFont = fontGen.generateFont(d);
        // The fill colour is also set on the font data after generation, to white.
        whiteFont.data.color.set(1, 1, 1, 1);

        d.flip = true;
        d.size = GameConfig.wellDoneFontSize;
        d.color = GameConfig.wellDoneColor;
        d.borderWidth = 3f;
        d.borderColor = new Color(0, 174f / 255f, 203f / 255f, 1);
        blueFont = templateGen.generateFont(d);

        d.color = Color.WHITE;
        bubbleNumberFonts = new BitmapFont[6];
        Color[] fills = new Color[]{
                new Color(1f, 0.85f, 0.85f, 1),
                new Color(0.85f, 1f, 0.85f, 1),
                new Color(0.85f, 0.85f, 1f, 1),
                new Color(0.85f, 1f, 1f, 1),
                new Color(1f, 0.85f, 1f, 1),
                new Color(1f, 1f, 0.85f, 1),
        };
        Color[] strokes = new Color[]{
                new Color(0.65f, 0, 0, 1),
                new Color(0, 0.65f, 0, 1),
                new Color(0, 0, 0.65f, 1),
                new Color(0, 0.65f, 0.65f, 1),
                new Color(0.65f, 0, 0.65f, 1),
                new Color(0.65f, 0.65f, 0, 1),
        };
        // Every field is set again on each pass, so nothing from one bubble-number font leaks into
        // the next.
        for (int i = 0; i < bubbleNumberFonts.length; i++) {
            d.flip = true;
            d.size = 21;
            d.color = fills[i];
            d.borderColor = strokes[i];
            d.borderWidth = 3.2f;
            d.characters = "+0123456789";
            bubbleNumberFonts[i] = fontGen.generateFont(d);
        }

        d.flip = true;
        d.size = 22;
        d.color = new Color(0.95f, 0.95f, 1f, 1);
        d.borderColor = new Color(0.6f, 0.5f, 0.8f, 1);
        d.borderWidth = 3.5f;
        // Glyphs cover digits, the slash and the letters of the word "points".
        d.characters = "0123456789/points";
        pointsFont = fontGen.generateFont(d);

        d.flip = true;
        d.size = 20;
        d.color = Color.WHITE;
        d.borderColor = new Color(19f / 255f, 94f / 255f, 127f / 255f, 1);
        d.borderWidth = 2f;
        d.characters = "0123456789";
        scoreFont = templateGen.generateFont(d);

        // From here on flip stays true, and the next fonts share one letter, digit and symbol set,
        // plus a white fill until buttonFont sets its own.
        d.color = Color.WHITE;
        d.borderWidth = 0;

        d.characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz&!1234567890+-%():";
        d.size = 30;
        // A border width of 0 means no border, even though the border colour left over from
        // scoreFont is still set.
        popupFont = popupGen.generateFont(d);

        d.borderColor = Color.BLACK;
        d.borderWidth = 1;
        d.size = 30;
        captionFont = templateGen.generateFont(d);

        d.borderColor = new Color(85f / 255f, 150f / 255f, 193f / 255f, 1);
        d.borderWidth = 3f;
        // Keeps size 30 and the character set from captionFont; only the border changes.
        accentFont = templateGen.generateFont(d);

        d.size = 22;
        d.borderColor = new Color(113f / 255f, 186f / 255f, 229f / 255f, 1);
        d.borderWidth = 2f;
        subtitleFont = templateGen.generateFont(d);

        d.size = 24;
        d.borderColor = new Color(73f / 255f, 138f / 255f, 182f / 255f, 1);
        d.borderWidth = 3f;
        labelFont = templateGen.generateFont(d);

        d.size = 28;
        d.borderColor = new Color(73f / 255f, 138f / 255f, 182f / 255f, 1);
        d.borderWidth = 3f;
        headerFont = templateGen.generateFont(d);

        d.size = 17;
        d.color = new Color(180f / 255f, 12f / 255f, 167f / 255f, 1);
        d.borderColor = new Color(12f / 255f, 88f / 255f, 113f / 255f, 1);
        d.borderWidth = 0f;
        buttonFont = templateGen.generateFont(d);


        // The fonts are already generated, so disposing the generators here leaves them in use;
        // any new font must be generated above this point.
        fontGen.dispose();
        templateGen.dispose();
        popupGen.dispose();
        shotsGen.dispose();
        rates.dispose();
    }

    /**
     * Only queues each path with the same parameter; the textures are loaded later, when the
     * manager runs.
     */
    private static void queueTextures(AssetManager am, com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter param, String... textures) {
        for (String texture : textures) {
            am.load(texture, Texture.class, param);
        }
    }

    private static void queueSounds(AssetManager am, String... sounds) {
        for (String sound : sounds) {
            am.load(sound, com.badlogic.gdx.audio.Sound.class);
        }
    }

    /**
     * Must run before finishLoading, and the manager must finish loading in between, or the get
     * calls there fail. Each call replaces assetManager with a new instance.
     */
    public static void queueAssets() {
        assetManager = new AssetManager();

        assetManager.load("localized/keys", I18NBundle.class);
        assetManager.load("sprites.atlas", TextureAtlas.class);
        assetManager.load("skin.json", Skin.class);

        com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter linear = new com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter();
        linear.f = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        linear.g = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter nearest = new com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter();
        nearest.f = com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest;
        nearest.g = com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest;
        // The background uses the nearest filter; the layout textures below use the linear filter.
        queueTextures(assetManager, nearest, "layer_background.png");


        queueSounds(assetManager, ComboRewards.popSounds);
        queueSounds(assetManager, ComboRewards.bonusSounds);
        queueSounds(assetManager,
                "sounds/bub_park.wav",
                "sounds/bub_impact_1.wav",
                "sounds/bub_impact_2.wav",
                "sounds/bub_impact_3.wav",
                "sounds/button_press.wav",
                "sounds/button_back.wav",
                "sounds/cannon_pop.wav",
                "sounds/down.wav",
                "sounds/lose.wav",
                "sounds/win.wav",
                "sounds/looping.wav",
                "sounds/winner_screen.wav",
                "sounds/target_reached.wav",
                "sounds/suspense.mp3"
        );

        queueTextures(assetManager, linear, ScreenLayouts.getAssetPaths());

        // Extra sound effects are queued only for premium; finishLoading likewise copies the
        // floating-cam wad only for premium.
        if (GameConfig.premium) {
            SoundEffects.preloadAll(assetManager);
        }
    }

    public static void finishLoading() {
        // Set before loadFonts, which reads characters, a font name and size factors from this
        // bundle.
        strings = assetManager.get("localized/keys", I18NBundle.class);

        loadFonts();

        atlas = assetManager.get("sprites.atlas");
        // flip(false, true) toggles each region vertically, so running this loop twice on the same
        // cached atlas would flip the regions back.
        for (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion r : atlas.b_3) {
            r.flip(false, true);
        }

        skin = assetManager.get("skin.json");

        levelsWad = copyLocalWad("levels.wad");

        // Handled like the wads: internal "rating.data" is copied to local "local_rating.data",
        // and the rating data is read from that copy.
        FileHandle localRatingData = Gdx.files.local("local_" + "rating.data");
        Log2.log("Copying Stars Rating Data.");

        Gdx.files
                .internal("rating.data")
                .copyTo(localRatingData);

        Gdx.app.log("Resources", "Copying Stars Rating Data.");


        ratingData = new LevelStarData(localRatingData);

        if (GameConfig.premium) {
            floatingCamWad = copyLocalWad("floating_cam.wad");
        }


        background = assetManager.get("layer_background.png");


        // Skin regions are flipped the same way as the atlas, so both sets face the same way.
        for (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion r : skin.b_3.b_3) {
            r.flip(false, true);
        }

        String bubblePrefix = GameConfig.bubbleTexturePrefix;
        String bubbleSuffix = GameConfig.bubbleTextureSuffix;

        // Each slot holds the region named bubblePrefix plus the colour word plus bubbleSuffix; a
        // missing region leaves null in its slot.
        colorRegions = new TextureRegion[8];
        colorRegions[BubbleTypes.BubbleColor.RED.ordinal()] = atlas.findRegion(bubblePrefix + "red" + bubbleSuffix);
        colorRegions[BubbleTypes.BubbleColor.GREEN.ordinal()] = atlas.findRegion(bubblePrefix + "green" + bubbleSuffix);
        colorRegions[BubbleTypes.BubbleColor.BLUE.ordinal()] = atlas.findRegion(bubblePrefix + "blue" + bubbleSuffix);
        colorRegions[BubbleTypes.BubbleColor.CYAN.ordinal()] = atlas.findRegion(bubblePrefix + "cyan" + bubbleSuffix);
        colorRegions[BubbleTypes.BubbleColor.MAGENTA.ordinal()] = atlas.findRegion(bubblePrefix + "magenta" + bubbleSuffix);
        colorRegions[BubbleTypes.BubbleColor.YELLOW.ordinal()] = atlas.findRegion(bubblePrefix + "yellow" + bubbleSuffix);
        colorRegions[BubbleTypes.BubbleColor.ORANGE.ordinal()] = atlas.findRegion(bubblePrefix + "orange" + bubbleSuffix);
        colorRegions[BubbleTypes.BubbleColor.BROWN.ordinal()] = atlas.findRegion(bubblePrefix + "brown" + bubbleSuffix);
        stoneRegion = atlas.findRegion("stone");
        bombRegion = atlas.findRegion("bomb");


        // Called last, once textures, fonts and regions are all in place.
        ScreenLayouts.initScreens();

        CrossPromotionService.reloadPromos();
    }

    /**
     * Every font is disposed; only some are nulled, the rest keep their references.
     */
    public static void dispose() {
        greenFont.dispose();
        blueFont.dispose();
        whiteFont.dispose();
        popupFont.dispose();
        // Disposes each of the six bubble-number fonts.
        for (int i = 0; i < bubbleNumberFonts.length; i++) {
            bubbleNumberFonts[i].dispose();
        }
        for (BitmapFont font : new BitmapFont[]{goldFont, pointsFont, scoreFont, captionFont, accentFont, subtitleFont,
                labelFont, headerFont, buttonFont,
                rateRequestFonts[0], rateRequestFonts[1], rateRequestFonts[2]}) {
            font.dispose();
        }
        // Releases everything the manager loaded, including the atlas, skin, textures, sounds and
        // bundle, so those objects can't be used after this.
        assetManager.dispose();
        assetManager = null;
        atlas = null;
        skin = null;
        greenFont = null;
        blueFont = null;
        whiteFont = null;
        popupFont = null;
        bubbleNumberFonts = null;
    }
}
