package com.galtara.bubbles;

import com.badlogic.gdx.graphics.b;

/**
 * Mutable global tuning values. Static initializers run in declaration order, so the derived
 * fields at the end see only the values assigned above them, never later runtime changes.
 */
public final class GameConfig {
    public static boolean enableAnimations = true;
    public static boolean debugMode = false;
    public static boolean showFps = false;
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean adsEnabled = true;
    public static boolean vibrationEnabled = true;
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
    public static float marginSmall = 10f;
    public static float marginMedium = 10f;
    public static float marginLarge = 10f;
    public static float iconSize = 50f;
    public static float screenHeight = 680f;
    public static float titleY = 360f;
    public static String tabletPrefix = "Tablet_";
    public static float popupWidth = 260f;
    public static float gridWidth = 400f;
    public static float spacing = 30f;
    public static String testVariant = "test_new_classic";
    public static String cpmProbabilityKey = "cpm_probability";
    public static String wadUrlKey = "wad_url";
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
    public static int puzzleTargetScore = 10000;
    public static int puzzleRetries = 2;
    public static int arcadeTargetScore = 10000;
    public static int gridColumns = 11;
    public static float gridScaleX = 1f;
    public static float gridScaleY = 1f;
    public static float gridFactor = 0.9f;
    public static float gridMargin = 30f;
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
    public static float maxY = 560f;
    public static float midY = 260f;
    public static float itemSize = 40f;
    public static float padding = 10f;
    public static float paddingAlt = 10f;
    public static float fieldY = 410f;
    public static float marginTinyAlt = 10f;
    public static int startLevel = 1;
    public static int piggyTarget = 10000;
    public static float cameraY = 265f;
    public static float cameraHeight = 600f;
    public static int cameraMinY = 35;
    public static float cameraZoom = 1f;
    public static float cameraMaxY = 620f;
    public static float cameraLimit = 1400f;
    public static float cameraSpeed = 0.1f;
    public static float cameraOffset = -80f;
    public static boolean cameraFollow = true;
    public static boolean cameraSmooth = true;
    public static float cameraScale = 1f;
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
    public static String analyticsUrl = "http://analytics.example";
    public static boolean analyticsEnabled = true;
    /**
     * Channel values are divided by 255 so they sit in the 0..1 range used for float colours; 180
     * gives about 0.706.
     */
    public static float colorR = 180f / 255f;
    public static float colorG = 227f / 255f;
    public static float colorB = 245f / 255f;
    public static boolean limitRows = true;
    public static float bottomY = 590f;
    public static boolean pauseOnLoad = false;
    public static boolean lockOrientation = false;
    public static boolean useSounds = true;
    public static boolean useMusic = true;
    /**
     * These offsets are computed once at class load from the topBarHeight default of 130, giving
     * 137, 145 and 155. Changing topBarHeight later does not update them.
     */
    public static float topBarLow = topBarHeight + 7f;
    public static float topBarMid = topBarHeight + 15f;
    public static float topBarHigh = topBarHeight + 25f;
    /**
     * This field and the other plain copies below take the value of their source at load time and
     * do not follow it afterwards.
     */
    public static float headerHeight = screenHeight;
    public static float ceilingLimit = ceilingY;
    public static b clearColor = b.c;
    public static b headerColor = new b(0.53333336f, 0.7490196f, 0.8784314f, 1f);
    public static b accentColor = new b(100f / 255f, 170f / 255f, 210f / 255f, 1f);
    public static b textColor = b.b;
    public static b buttonColor = new b(100f / 255f, 170f / 255f, 210f / 255f, 1f);
    public static b shadowColor = b.b;
    public static float gridWidthAlt = gridWidth;
    public static b backColor = b.c;
    public static float viewWidth = screenWidth;
    /**
     * With gridHeight 480 and gridScaleX 1 this gives 240. The name says width, but the value is
     * computed from gridHeight.
     */
    public static float halfGridWidth = (gridHeight * gridScaleX) / 2f;
    /**
     * This gives 480 / 11 columns ≈ 43.64, times gridScaleY 1, plus 20, which is about 63.64.
     */
    public static float gridStepX = ((gridHeight * gridScaleX) / gridColumns) * gridScaleY + 20f;
    public static float innerWidth = screenWidth - 100f;
    /**
     * This gives half of 480 minus one eleventh of it, using rowCount 11: 240 − 43.64 ≈ 196.36.
     */
    public static float leftOffset = ((gridHeight * scaleX) / 2f) - ((gridHeight * scaleX) / rowCount) * scaleY;
    public static float rightOffset = ((gridHeight * scaleX) / rowCount) * scaleY;
    public static float panelWidthLow = screenWidth - 140f;
    public static float panelWidth70 = screenWidth - 70f;
    public static float centerX = (gridHeight * scaleX) / 2f;
    /**
     * This is one eleventh of 480 plus 20, about 63.64. It equals gridStepX only while gridColumns
     * and rowCount are both 11 and all the scales are 1.
     */
    public static float centerOffset = ((gridHeight * scaleX) / rowCount) * scaleY + 20f;
    public static float maxYAlt = maxY;
}
