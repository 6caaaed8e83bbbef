/*
 * Holds the game's settings as public static mutable fields: feature switches, layout coordinates,
 * colors, timing and physics tuning, server addresses and level counts. Other classes read them
 * directly: AnalyticsSender reads analyticsUrl, BubbleRowLimiter reads limitRows, and GameMode
 * reads tabletPrefix, puzzleTargetScore and piggyTarget. Java runs these initializers once, in
 * declaration order, when the class is first used. A field set from another field copies that
 * field's value at that moment, so a later change to the source leaves the copy as it was. Color
 * fields set from a Color constant or another Color field share that object rather than copying
 * it.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.Color;

public final class GameConfig {
    /**
     * No field is final and nothing here checks ranges, so any class can overwrite a value at run
     * time with anything its type allows.
     */
    public static boolean enableAnimations = true;
    public static boolean debugMode = false;
    public static boolean showFps = false;
    /**
     * soundEnabled and musicEnabled are separate variables from useSounds and useMusic further
     * down. Setting one pair does not change the other.
     */
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean adsEnabled = true;
    public static boolean vibrationEnabled = true;
    /**
     * topBarLow, topBarMid and topBarHigh are computed from this once at class load. Changing it
     * at run time does not move them.
     */
    public static float topBarHeight = 130f;
    public static float gridTop = 320f;
    public static float panelTop = 425f;
    public static float bottomBarY = 520f;
    public static float previewY = 262f;
    public static float menuY = 410f;
    public static float buttonHeight = 70f;
    public static float popupHeight = 530f;
    public static float headerY = 620f;
    public static float footerY = 410f;
    /**
     * These three margins, and marginTiny, marginTinyAlt, padding and paddingAlt further down, are
     * separate fields that all start at 10. Changing one leaves the others at 10.
     */
    public static float marginSmall = 10f;
    public static float marginMedium = 10f;
    public static float marginLarge = 10f;
    public static float iconSize = 50f;
    /**
     * Copied into headerHeight at class load, so headerHeight stays 680 if this changes afterward.
     */
    public static float screenHeight = 680f;
    public static float titleY = 360f;
    /**
     * GameMode builds each label as this prefix plus a mode word, for example "Tablet_Puzzle",
     * when that enum first loads. A change made after that does not reach the labels.
     */
    public static String tabletPrefix = "Tablet_";
    public static float popupWidth = 260f;
    /**
     * Copied into gridWidthAlt. The derived widths and offsets near the end of this class are
     * computed from gridHeight, not from this field.
     */
    public static float gridWidth = 400f;
    public static float spacing = 30f;
    public static String testVariant = "test_new_classic";
    public static String cpmProbabilityKey = "cpm_probability";
    public static String wadUrlKey = "wad_url";
    /**
     * Declared int, unlike most sizes here, so they hold whole values only, and assigning a float
     * result to one needs an explicit cast.
     */
    public static int hudFontSize = 76;
    public static int maxShotsPerRow = 5;
    public static int maxHints = 4;
    public static int dotSize = 40;
    public static int chipSize = 90;
    public static int cellMargin = 25;
    public static int cellSpacing = 25;
    public static int cellPadding = 30;
    public static int maxBubbleY = 610;
    public static int minBubbleY = 220;
    public static boolean classicCrosshair = false;
    public static boolean developerMode = false;
    public static int bubbleSpriteSize = 90;
    public static int shadowSize = 40;
    public static int tileWidth = 100;
    public static int tileHeight = 100;
    public static int levelOffset = 0;
    public static int dropCountMax = 18;
    public static boolean showTutorial = true;
    public static int coinsPerStar = 20;
    public static float aimMinY = 117f;
    public static float aimMaxY = 360f;
    public static float aimOffsetX = 80f;
    /**
     * Copied into ceilingLimit, 470, at class load.
     */
    public static float ceilingY = 470f;
    public static float launcherY = 275f;
    public static float launcherMargin = 20f;
    public static float launcherBaseMargin = 40f;
    public static int comboWindow = 60;
    public static float comboScale = 4f;
    public static float shotSpeed = 135f;
    public static int shotDelayFrames = 34;
    public static float shakeAmount = 0.0f;
    public static float fallSpeed = 195f;
    public static int fallFrames = 34;
    public static float wobbleAmount = 0.0f;
    public static boolean showWarnings = true;
    public static String blankText = "";
    /**
     * scaleX and scaleY multiply into leftOffset, rightOffset, centerX and centerOffset. At 1,
     * those fields equal their unscaled values.
     */
    public static float scaleX = 1f;
    public static float scaleY = 1f;
    public static float dropSpeed = 1200f;
    public static float dropDamping = 0.2f;
    public static float bounceDamping = 0.5f;
    public static float bubbleRadius = 40f;
    public static float bubbleRadiusSmall = 30f;
    public static float shotMargin = 60f;
    public static float rightPanelX = 605f;
    public static boolean fastMode = false;
    public static float angleMin = -45f;
    public static float fieldHeight = 400f;
    public static int scoreLimit = 10000;
    public static float gapSize = 20f;
    public static float infoY = 590f;
    public static float infoHeight = 145f;
    public static float buttonY = 450f;
    public static float titleScale = 0.7f;
    public static float resultY = 170f;
    public static boolean useNewLayout = true;
    /**
     * GameMode.PUZZLE takes this as its limit when that enum loads, so a later change here does
     * not reach it.
     */
    public static int puzzleTargetScore = 10000;
    public static int puzzleRetries = 2;
    public static int arcadeTargetScore = 10000;
    /**
     * Divisor in gridStepX. The numerator is a float, so Java divides in floating point: 480 / 11
     * gives about 43.64, not 43. A value of 0 would give Infinity rather than throwing an
     * exception.
     */
    public static int gridColumns = 11;
    /**
     * gridScaleX scales gridHeight in both halfGridWidth and gridStepX. gridScaleY scales only the
     * per-column step in gridStepX.
     */
    public static float gridScaleX = 1f;
    public static float gridScaleY = 1f;
    public static float gridFactor = 0.9f;
    public static float gridMargin = 30f;
    /**
     * The base of viewWidth (565), innerWidth (465), panelWidthLow (425) and panelWidth70 (495),
     * each fixed at class load.
     */
    public static float screenWidth = 565f;
    public static float gridMarginSmall = 40f;
    public static float bannerHeight = 100f;
    public static float fadeSpeed = 0.08f;
    public static float fadeDelay = 0.2f;
    public static float fadeDuration = 1200f;
    public static float offsetX = 0.0f;
    public static float offsetMargin = 20f;
    public static float gridBottomY = 540f;
    public static float popupY = 145f;
    public static float popupBottomY = 415f;
    public static float popupScale = 0.9f;
    public static float offsetY = 0.0f;
    public static boolean hintsEnabled = true;
    public static int minLevel = 1;
    public static int maxLevel = 50;
    /**
     * Divisor in leftOffset, rightOffset and centerOffset, in float arithmetic as with
     * gridColumns: 480 / 11 is about 43.64. gridColumns is a separate field that happens to start
     * at the same value.
     */
    public static int rowCount = 11;
    public static String newPrefix = "new_";
    public static float sidebarScale = 0.8f;
    public static float leftPanelWidth = 230f;
    public static float panelSpacing = 30f;
    public static float panelOffset = -15f;
    public static float panelTopAlt = 460f;
    public static float smallGap = 15f;
    public static float negativeGap = -15f;
    public static float rowHeight = 410f;
    public static float marginTiny = 10f;
    /**
     * Copied into maxYAlt, 560, at class load.
     */
    public static float maxY = 560f;
    public static float midY = 260f;
    public static float itemSize = 40f;
    public static float padding = 10f;
    public static float paddingAlt = 10f;
    public static float fieldY = 410f;
    public static float marginTinyAlt = 10f;
    public static int startLevel = 1;
    /**
     * GameMode.PIGGY_FLOATING_CAM takes this as its limit when that enum loads.
     */
    public static int piggyTarget = 10000;
    public static float cameraY = 265f;
    public static float cameraHeight = 600f;
    /**
     * The only int in this group of camera values, so a float assigned to it needs a cast.
     */
    public static int cameraMinY = 35;
    public static float cameraZoom = 1f;
    public static float cameraMaxY = 620f;
    public static float cameraLimit = 1400f;
    public static float cameraSpeed = 0.1f;
    public static float cameraOffset = 605f;
    public static boolean cameraFollow = true;
    public static boolean cameraSmooth = true;
    public static float cameraScale = 1f;
    /**
     * cameraDuration, cameraDurationAlt and fadeDuration all start at 1200, and cameraMargin and
     * cameraMarginAlt both start at 30. Each is a separate field, not a copy.
     */
    public static float cameraDuration = 1200f;
    public static float cameraEase = 0.08f;
    public static float cameraShake = 5f;
    public static float cameraBottomY = 585f;
    public static float cameraDamping = 0.2f;
    public static float cameraOvershoot = 1.12f;
    public static float cameraMargin = 30f;
    public static float cameraDurationAlt = 1200f;
    public static float cameraEaseAlt = 0.1f;
    public static float cameraWobble = 6f;
    public static float cameraTopY = 570f;
    public static float cameraTopAlt = 600f;
    public static float cameraMarginAlt = 30f;
    public static float cameraDampingAlt = 0.2f;
    public static float cameraBottomAlt = 490f;
    public static float cameraBottomLow = 115f;
    public static float cameraStart = 0.0f;
    public static boolean cameraSnap = false;
    public static boolean cameraLocked = true;
    public static boolean autoPlay = false;
    public static float marginLeft = 35f;
    public static float offsetLeft = -60f;
    public static float widthLeft = 240f;
    public static int stepsA = 10;
    public static int stepsB = 3;
    public static int stepsC = 15;
    public static int stepsD = 9;
    public static int stepsE = 10;
    public static float dropOffset = 300f;
    public static float lowerBound = 600f;
    public static float upperBound = 700f;
    public static float dropWidth = 600f;
    public static float dropRatio = 0.6f;
    public static float hintDelay = 200f;
    public static float hintY = 300f;
    public static float hintStep = 0.03f;
    public static int hintFrames = 600;
    public static float hintSize = 38f;
    public static int hintCount = 0;
    public static float maxDropY = 1100f;
    public static float dropSpread = 5f;
    public static float dropGap = 50f;
    public static float dropOffsetAlt = 122f;
    public static float dropMidY = 280f;
    public static float dropSize = 70f;
    public static float dropAngle = -85f;
    public static float dropPad = 20f;
    public static float dropHeight = 70f;
    public static float dropWidthAlt = 120f;
    public static float dropX = 137f;
    public static float dropY = 117f;
    public static float dropMargin = 47f;
    public static float dropSizeAlt = 70f;
    public static float dropTilt = -10f;
    /**
     * Every derived layout value near the end of this class starts from this field times a scale:
     * halfGridWidth, gridStepX, leftOffset, rightOffset, centerX and centerOffset.
     */
    public static float gridHeight = 480f;
    public static float maxHeight = 800f;
    public static float minHeight = 300f;
    public static float halfScale = 0.5f;
    public static float targetHeight = 1000f;
    public static float labelSize = 85f;
    public static float labelPad = 20f;
    public static int levelStep = 1;
    public static int maxStars = 3;
    public static float unitScale = 1f;
    public static int maxHits = 15;
    /**
     * AnalyticsSender reads this on each send and appends a fixed path to it.
     */
    public static String analyticsUrl = "http://analytics.example";
    public static boolean analyticsEnabled = true;
    /**
     * Both operands are float literals, so each channel is a fraction from 0 to 1: 180 / 255 is
     * about 0.706, 227 / 255 about 0.890 and 245 / 255 about 0.961. With int literals the same
     * division would truncate to 0.
     */
    public static float colorR = 180f / 255f;
    public static float colorG = 227f / 255f;
    public static float colorB = 245f / 255f;
    /**
     * BubbleRowLimiter checks this on every draw and placeAlongPath call and does nothing while it
     * is false, so it can be switched between frames.
     */
    public static boolean limitRows = true;
    public static float bottomY = 590f;
    public static boolean pauseOnLoad = false;
    public static boolean lockOrientation = false;
    public static boolean useSounds = true;
    public static boolean useMusic = true;
    /**
     * Fixed at class load from topBarHeight 130: 137, 145 and 155.
     */
    public static float topBarLow = topBarHeight + 7f;
    public static float topBarMid = topBarHeight + 15f;
    public static float topBarHigh = topBarHeight + 25f;
    public static float headerHeight = screenHeight;
    public static float ceilingLimit = ceilingY;
    /**
     * Holds the Color.WHITE object itself. Calling a setter through clearColor changes that shared
     * constant, and with it backColor, mainFontColor and every other field set to Color.WHITE.
     */
    public static Color clearColor = Color.WHITE;
    /**
     * Gets its own Color object, so editing it touches no other field.
     */
    public static Color headerColor = new Color(0.53333336f, 0.7490196f, 0.8784314f, 1f);
    /**
     * accentColor and buttonColor start with equal channels but are separate objects, so changing
     * one leaves the other as it is.
     */
    public static Color accentColor = new Color(100f / 255f, 170f / 255f, 210f / 255f, 1f);
    /**
     * textColor and shadowColor both hold the Color.BLACK object, so an in-place change to either
     * changes both fields and the constant.
     */
    public static Color textColor = Color.BLACK;
    public static Color buttonColor = new Color(100f / 255f, 170f / 255f, 210f / 255f, 1f);
    public static Color shadowColor = Color.BLACK;
    public static float gridWidthAlt = gridWidth;
    public static Color backColor = Color.WHITE;
    public static float viewWidth = screenWidth;
    /**
     * (480 × 1) / 2 = 240 with the values above.
     */
    public static float halfGridWidth = (gridHeight * gridScaleX) / 2f;
    /**
     * (480 × 1 / 11) × 1 + 20, about 43.64 + 20 = 63.64. gridScaleY scales only the per-column
     * part, not the added 20.
     */
    public static float gridStepX = ((gridHeight * gridScaleX) / gridColumns) * gridScaleY + 20f;
    /**
     * 565 − 100 = 465.
     */
    public static float innerWidth = screenWidth - 100f;
    /**
     * Half the scaled grid height minus one row step: 240 − 43.64 ≈ 196.36. With rowCount at 2,
     * the two terms would be equal and the result would be 0.
     */
    public static float leftOffset = ((gridHeight * scaleX) / 2f) - ((gridHeight * scaleX) / rowCount) * scaleY;
    /**
     * One row step alone, about 43.64, the same quantity that leftOffset subtracts.
     */
    public static float rightOffset = ((gridHeight * scaleX) / rowCount) * scaleY;
    public static float panelWidthLow = screenWidth - 140f;
    public static float panelWidth70 = screenWidth - 70f;
    /**
     * Equals halfGridWidth, 240, while scaleX and gridScaleX are both 1, but each follows its own
     * scale field.
     */
    public static float centerX = (gridHeight * scaleX) / 2f;
    /**
     * rightOffset plus 20, about 63.64. It matches gridStepX only while rowCount equals
     * gridColumns and the scale fields agree.
     */
    public static float centerOffset = ((gridHeight * scaleX) / rowCount) * scaleY + 20f;
    public static float maxYAlt = maxY;

    /**
     * Build setting: the premium build also loads floating_cam.wad and the extra sound effects.
     */
    public static boolean premium = true;
    /**
     * Server addresses; tests and runs set them to the local stand-in server before the services
     * that copy them are first used.
     */
    public static String crossPromotionServer = "http://crosspromo.example";
    public static String SERVER_URL = "http://notifications.example";
    public static boolean crossPromotionEnabled = true;
    public static String appName = "Bubbles";
    public static int DEFAULT_COINS = 20;
    public static boolean debugDraw = false;
    public static boolean frozen = false;
    public static float defaultZoom = 480f;
    public static float defaultHeight = 800f;
    public static boolean BACKGROUND_ENABLED = true;
    /**
     * All five mode scales start at 1, the identity for multiplication.
     */
    public static float ARCADE_SCALE = 1f;
    public static float CLASSIC_SCALE = 1f;
    public static float PUZZLE_SCALE = 1f;
    public static float DELUXE_SCALE = 1f;
    public static float PIGGY_SCALE = 1f;
    public static String bubbleTexturePrefix = "bubbles/";
    public static String bubbleTextureSuffix = "_bub_idle";
    public static int mainFontSize = 40;
    /**
     * mainFontColor, rateLine1Color, rateLine2Color, wellDoneColor and titleColor all hold the
     * same Color.WHITE object.
     */
    public static Color mainFontColor = Color.WHITE;
    public static Color mainBorderColor = new Color(0.1f, 0.2f, 0.5f, 1f);
    public static float mainBorderWidth = 3f;
    public static int rateLine1FontSize = 30;
    public static Color rateLine1Color = Color.WHITE;
    public static Color rateLine1BorderColor = new Color(0.15f, 0.3f, 0.6f, 1f);
    public static float rateLine1BorderWidth = 2f;
    public static int rateLine2FontSize = 30;
    public static Color rateLine2Color = Color.WHITE;
    /**
     * Set to the rateLine1BorderColor object itself, so an in-place edit to either changes both.
     * Assigning a new Color to one field separates them.
     */
    public static Color rateLine2BorderColor = rateLine1BorderColor;
    public static float rateLine2BorderWidth = 2f;
    public static int wellDoneFontSize = 36;
    public static Color wellDoneColor = Color.WHITE;
    public static Color titleColor = Color.WHITE;
    public static boolean animateButtons = true;
    public static boolean puzzleEnabled = true;
    /**
     * The six mode buttons share X 90, and their Y values step by 85: 120, 205, 290, 375, 460 and
     * 545.
     */
    public static float puzzleButtonX = 90f;
    public static float puzzleButtonY = 120f;
    public static boolean classicEnabled = true;
    public static float classicButtonX = 90f;
    public static float classicButtonY = 205f;
    public static boolean arcadeEnabled = true;
    public static float arcadeButtonX = 90f;
    public static float arcadeButtonY = 290f;
    public static boolean piggyEnabled = true;
    public static float piggyButtonX = 90f;
    public static float piggyButtonY = 375f;
    public static boolean blasterEnabled = true;
    public static float blasterButtonX = 90f;
    public static float blasterButtonY = 460f;
    public static boolean popperEnabled = true;
    public static float popperButtonX = 90f;
    public static float popperButtonY = 545f;
    public static float soundButtonX = 20f;
    /**
     * The four buttons in this row share Y 680, with X at 20, 110, 306 and 396.
     */
    public static float soundButtonY = 680f;
    public static boolean shareEnabled = true;
    public static float shareButtonX = 110f;
    public static float shareButtonY = 680f;
    public static boolean adsFreeEnabled = true;
    public static float adsFreeButtonX = 306f;
    public static float adsFreeButtonY = 680f;
    public static boolean rateEnabled = true;
    public static float sideButtonX = 396f;
    public static float sideButtonY = 680f;
    public static float sizeRowY = 165f;
    public static float sizeGap = 20f;
    public static float mediumRowOffset = 10f;
    public static float difficultyRowY = 340f;
    public static float difficultyGap = 10f;
    public static float difficultyRowOffset = 10f;
    public static boolean aimOptionsEnabled = true;
    public static float aimRowY = 500f;
    public static float aimGap = 40f;
    public static float playX = 140f;
    public static float playY = 580f;
    public static float backX = 20f;
    /**
     * backY, audioY and shareY share 700, a different value from the 680 row above.
     */
    public static float backY = 700f;
    public static float audioX = 208f;
    public static float audioY = 700f;
    public static float shareX = 396f;
    public static float shareY = 700f;
    public static boolean showExitDialog = true;
    public static boolean socialEnabled = true;
    public static float exitYesX = 70f;
    public static float exitYesY = 320f;
    public static float exitNoX = 270f;
    public static float exitNoY = 320f;
    public static int GRID_TOP = 120;
    public static int COLUMNS = 4;
    public static int ROWS = 4;
    public static int CELL_SIZE = 90;
    public static int CELL_SPACING_X = 20;
    public static int CELL_SPACING_Y = 30;
    public static float GRID_LEFT = 30f;
    public static float LABEL_OFFSET_Y = 30f;
    public static float ARROW_Y = 620f;
    public static float ARROW_GAP = 60f;
    /**
     * Each of the first three counts seeds a theme id just below at class load. Changing a count
     * afterward does not move its theme id.
     */
    public static int puzzleLevelCount = 6;
    public static int arcadeLevelCount = 6;
    public static int deluxeLevelCount = 6;
    public static int floatingCamLevelCount = 6;
    /**
     * The theme id is the number of a mode's last level: the result screen hides its next button
     * there. The piggy map has no last level.
     */
    public static int puzzleThemeId = puzzleLevelCount;
    public static int arcadeThemeId = arcadeLevelCount;
    public static int deluxeThemeId = deluxeLevelCount;
    public static int farmTheme = 0;
    /**
     * Groups of levels.wad: arcade, puzzle and deluxe levels, and the floating-cam levels.
     */
    public static int arcadeLevelSet = 0;
    public static int puzzleLevelSet = 1;
    public static int deluxeLevelSet = 2;
    public static int levelPack = 3;
    public static int unrotatedWorld = 0;
    public static boolean skipWinScreen = false;
    public static boolean skipLoseScreen = false;
    public static boolean bordersOnWin = true;
    public static boolean bordersOnLose = true;
    public static boolean showRoof = true;
    public static boolean showWarningLine = true;
    public static float warningLineY = 660f;
    public static float labelX = 200f;
    public static float labelY = 60f;
    public static float replayX = 20f;
    public static float replayY = 690f;
    public static float nextX = 190f;
    public static float nextY = 450f;
    /**
     * The arcade replay and next positions start equal to replayX, replayY, nextX and nextY, but
     * they are separate fields, not copies.
     */
    public static float arcadeReplayX = 20f;
    public static float arcadeReplayY = 690f;
    public static float arcadeNextX = 190f;
    public static float arcadeNextY = 450f;
    public static int rateRequestInterval = 5;
    public static boolean rateTextEnabled = true;
    public static boolean showRateText = true;
    public static float rateTextY = 40f;
    public static float rateImageY = 150f;
    public static float wellDoneY = 40f;
    public static float rateLine1Y = 120f;
    public static float rateLine2Y = 170f;
    public static float rateButtonX = 10f;
    public static float rateButtonY = 360f;
    public static float laterButtonX = 210f;
    public static float laterButtonY = 360f;
    public static float neverButtonX = 110f;
    public static float neverButtonY = 430f;
    public static int popupMargin = 20;
    public static float SHOP_Y = 100f;
    public static float SHOP_ITEM_X = 40f;
    public static float SHOP_FIRST_ITEM_Y = 60f;
    public static float SHOP_ITEM_SPACING = 85f;
    public static float SHOP_POPULAR_X = 290f;
    public static float SHOP_POPULAR_Y = -10f;
    public static float SHOP_COINS_X = -20f;
    public static float SHOP_COINS_Y = 15f;
    public static float SHOP_BACK_X = 168f;
    public static float SHOP_BACK_Y = 10f;
    public static float GET_MOVES_BUTTON_Y = 220f;
    public static float GET_MOVES_LABEL_X = 200f;
    public static float GET_MOVES_LABEL_Y = 10f;
    public static float GET_MOVES_PLUS_X = 50f;
    public static int adsInterval = 2;
    public static int adsMinGames = 5;
    public static int restartMovesThreshold = 3;
    public static boolean puzzleHasHints = true;
    public static boolean puzzleHasCounter = true;
    public static float puzzleTimeLimit = 120f;
    public static float deluxeCellSize = 56f;
    public static boolean hideClassicCrosshair = false;
    public static boolean alwaysShowHand = false;
    public static boolean swapEnabled = true;
    /**
     * Aim cones, in degrees either side of straight up.
     */
    public static float aimTolerance = 80f;
    /**
     * Copied from aimTolerance at class load, so it is 80 and stays 80 if aimTolerance changes
     * later.
     */
    public static float maxAimAngle = aimTolerance;
    public static float chargeDuration = 0.3f;
    public static float fireDelay = 0.15f;
    /**
     * handY is derived from this as 740 − 200 = 540 at class load, and does not follow later
     * changes here.
     */
    public static float shooterBaseY = 740f;
    public static float shooterOffsetY = -20f;
    public static float nextBubbleX = 170f;
    public static float nextBubbleOffsetY = 20f;
    public static float nextBubbleScale = 0.7f;
    /**
     * The next-color values copy the next-bubble values (170, 20 and 0.7) once. After class load,
     * each set changes independently.
     */
    public static float nextColorX = nextBubbleX;
    public static float nextColorOffsetY = nextBubbleOffsetY;
    public static float nextColorScale = nextBubbleScale;
    public static float handOffsetX = 24f;
    public static float handY = shooterBaseY - 200f;
    public static int dangerRow = 15;
    /**
     * The aim guide: hit fraction of a cell, step and length of the traced line.
     */
    public static float shotRadius = 0.3f;
    public static float aimStep = 15f;
    public static float aimLength = 600f;
    /**
     * limiterStart and aimFastVelocity copy aimStep (15), limiterSpeed and aimSlowVelocity copy
     * aimLength (600), and dropStep copies shotRadius (0.3). All are taken once at class load.
     */
    public static float limiterStart = aimStep;
    public static float limiterSpeed = aimLength;
    public static float aimFastVelocity = aimStep;
    public static float aimSlowVelocity = aimLength;
    public static float dropStep = shotRadius;
    public static float swayRate = 1.5f;
    /**
     * Both copy swayRate, 1.5, once.
     */
    public static float idleAimSpeed = swayRate;
    public static float swaySpeed = swayRate;
    public static float shakePower = 14f;
    /**
     * Copies shakePower, so it starts at 14.
     */
    public static float shakeDuration = shakePower;
    public static float shakeDecay = 1f;
    public static float particleGravity = 1500f;
    /**
     * A bubble knocked out of its cell springs back: stiffness per second squared, damping per
     * second.
     */
    public static float bubbleStiffness = 100f;
    public static float bubbleDamping = 12f;
    /**
     * bubbleGravity and bubbleGravityX copy bubbleStiffness (100), and bubbleGravityY copies
     * bubbleDamping (12).
     */
    public static float bubbleGravity = bubbleStiffness;
    public static float bubbleGravityX = bubbleStiffness;
    public static float bubbleGravityY = bubbleDamping;
    public static int gridRows = 40;
    public static float gridPadding = 1f;
    public static float baseOffset = 400f;
    public static float deadZoneHeight = 120f;
    /**
     * Copies deadZoneHeight, 120.
     */
    public static float warningOffset = deadZoneHeight;
    public static float initialScrollSpeed = -10f;
    public static float dropSpeedBoost = 100f;
    public static float targetMargin = 400f;
    public static float minTargetY = 600f;
    public static float startY = 650f;
    /**
     * CAMERA_OFFSET and landingMin both copy startY, 650, at class load.
     */
    public static float CAMERA_OFFSET = startY;
    public static float landingPad = 300f;
    public static float landingMin = startY;
    public static float landingTrigger = 1000f;
    public static float elapsedLimit = 1f;
    public static float pushSpeed = 300f;
    public static float slideGain = 0.1f;
    public static float slideSpeed = 200f;
    public static float trailLength = 1500f;
    public static float trailStep = 20f;
    public static int trailMax = 300;
    public static int trailStart = 2;
    public static float trailSpeed = 1230f;
}
