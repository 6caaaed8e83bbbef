/*
 * Builds the classic-mode setup screen, where the player picks a bubble size, a difficulty and,
 * when aim options are configured, crosshair or aim, then starts a game. Each option row shares
 * one click listener that reads the value stored in the clicked button's userObject and hands it
 * to a setter. The setter swaps drawables so only the chosen button looks pressed, and keeps the
 * choice in a field. The play button writes those fields to preferences, logs them and opens a
 * classic game built from them; the back button and the system back both return to the classic
 * screen without a level.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.Assets;
import com.galtara.bubbles.ComboRewards;
import com.galtara.bubbles.Experiments;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.Logger;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.ScreenLayouts;
import com.galtara.bubbles.level.LevelFactory;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.Log2;
import com.galtara.bubbles.widgets.ButtonUtils;

public final class ClassicMenuScreen extends BaseScreen {

    /**
     * Builds a new drawable from the skin's regions on every call; the setters call it for each
     * button in a row every time a choice changes.
     */
    private static com.badlogic.gdx.scenes.scene2d.utils.Drawable regionDrawable(String name) {
        return new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.regions.findRegion(name));
    }
    private com.badlogic.gdx.scenes.scene2d.ui.Image audioBtn;
    private com.badlogic.gdx.scenes.scene2d.ui.Image smallBtn;
    private com.badlogic.gdx.scenes.scene2d.ui.Image mediumBtn;
    private com.badlogic.gdx.scenes.scene2d.ui.Image largeBtn;
    private com.badlogic.gdx.scenes.scene2d.ui.Image easyBtn;
    private com.badlogic.gdx.scenes.scene2d.ui.Image normalBtn;
    private com.badlogic.gdx.scenes.scene2d.ui.Image hardBtn;
    private com.badlogic.gdx.scenes.scene2d.ui.Image extremeBtn;
    private com.badlogic.gdx.scenes.scene2d.ui.Image aimBtn;
    private com.badlogic.gdx.scenes.scene2d.ui.Image crossBtn;
    private com.badlogic.gdx.scenes.scene2d.ui.Image bubbleSizeLbl;
    private com.badlogic.gdx.scenes.scene2d.ui.Image difficultyLbl;
    private com.badlogic.gdx.scenes.scene2d.ui.Image aimingLbl;
    /**
     * The three current choices. They are set only through the setters and are written to
     * preferences by the play button.
     */
    LevelFactory.Size bubbleSize;
    LevelFactory.Difficulty difficulty;
    boolean crosshairOn;

    /**
     * Same destination as the back button: the classic screen with no level and a false flag.
     */
    @Override
    protected final void onBack() {
        ScreenManager.game.setScreen(ScreenFactory.createClassicScreen(null, false));
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    /**
     * Order matters here: every option button must exist before the closing setter calls, which
     * dereference them to show the saved choices.
     */
    @Override
    public final void buildUi(com.badlogic.gdx.scenes.scene2d.Group root) {
        GameState.getInstance().setState(GameState.Screen.OTHER, 0, 0);

        // When entering the new-game layout returns false, the in-game layout is entered instead
        // and the three row labels are added by hand at fixed heights.
        if (!ScreenLayouts.enter(root, ScreenLayouts.Screen.NEW_GAME)) {
            ScreenLayouts.enter(root, ScreenLayouts.Screen.INGAME);

            bubbleSizeLbl = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/bubble-size-lbl"));
            difficultyLbl = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/difficutly-level-lbl"));
            aimingLbl = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/aiming-options-lbl"));

            ButtonUtils.placeCentered(bubbleSizeLbl, ViewZoom.width / 2.0f, 85.0f);
            ButtonUtils.placeCentered(difficultyLbl, ViewZoom.width / 2.0f, 260.0f);
            ButtonUtils.placeCentered(aimingLbl, ViewZoom.width / 2.0f, 420.0f);

            root.addActor(bubbleSizeLbl);
            root.addActor(difficultyLbl);
            root.addActor(aimingLbl);
        }

        // One listener serves all three size buttons; listenerActor is the button it is attached
        // to, so that button's userObject, a Size, tells which one was clicked.
        com.badlogic.gdx.scenes.scene2d.utils.ClickListener listener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                setBubbleSize((LevelFactory.Size) event.listenerActor.userObject);
                ComboRewards.playButtonPress();
            }
        };
        smallBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/small-btn"));
        smallBtn.userObject = LevelFactory.Size.SMALL;
        smallBtn.addListener(listener);

        mediumBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/medium-btn"));
        mediumBtn.userObject = LevelFactory.Size.MEDIUM;
        mediumBtn.addListener(listener);

        largeBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/large-btn"));
        largeBtn.userObject = LevelFactory.Size.LARGE;
        largeBtn.addListener(listener);

        // The row is centred horizontally: with three 100-wide buttons, a gap of 10 and a view
        // width of 480, totalW is 320, so x starts at 80 and the buttons sit at 80, 190 and 300.
        float rowY = GameConfig.sizeRowY;
        float totalW = (smallBtn.getWidth()
                + mediumBtn.getWidth()
                + largeBtn.getWidth() + GameConfig.sizeGap * 2.0f);

        float x = ViewZoom.width / 2.0f - totalW / 2;

        float y = rowY - smallBtn.getHeight() / 2.0f;

        smallBtn.setPosition(x, y);

        x += smallBtn.getWidth() + GameConfig.sizeGap;
        // The middle button is lowered further by mediumRowOffset.
        y = rowY - mediumBtn.getHeight() / 2.0f - GameConfig.mediumRowOffset;
        mediumBtn.setPosition(x, y);

        x += mediumBtn.getWidth() + GameConfig.sizeGap;
        y = rowY - largeBtn.getHeight() / 2.0f;
        largeBtn.setPosition(x, y);

        root.addActor(smallBtn);
        root.addActor(mediumBtn);
        root.addActor(largeBtn);

        // The local variable is reused for a new listener; the size buttons keep the one they were
        // given.
        listener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                setDifficulty((LevelFactory.Difficulty) event.listenerActor.userObject);
                ComboRewards.playButtonPress();
            }
        };

        rowY = GameConfig.difficultyRowY;
        easyBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/easy-btn"));
        easyBtn.userObject = LevelFactory.Difficulty.EASY;
        easyBtn.addListener(listener);

        normalBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/normal-btn"));
        normalBtn.userObject = LevelFactory.Difficulty.NORMAL;
        normalBtn.addListener(listener);

        hardBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/hard-btn"));
        hardBtn.userObject = LevelFactory.Difficulty.HARD;
        hardBtn.addListener(listener);

        extremeBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/extreme-btn"));
        extremeBtn.userObject = LevelFactory.Difficulty.EXTREME;
        extremeBtn.addListener(listener);

        // Four buttons and three gaps, centred the same way as the size row.
        totalW = easyBtn.getWidth() + normalBtn.getWidth()
                + hardBtn.getWidth() + extremeBtn.getWidth() + GameConfig.difficultyGap * 3.0f;

        x = ViewZoom.width / 2.0f - totalW / 2;
        y = rowY - easyBtn.getHeight() / 2.0f;

        easyBtn.setPosition(x, y);

        x += easyBtn.getWidth() + GameConfig.difficultyGap;
        // Only the two middle buttons, normal and hard, are shifted by difficultyRowOffset.
        y = rowY - normalBtn.getHeight() / 2.0f - GameConfig.difficultyRowOffset;

        normalBtn.setPosition(x, y);

        x += normalBtn.getWidth() + GameConfig.difficultyGap;
        y = rowY - hardBtn.getHeight() / 2.0f - GameConfig.difficultyRowOffset;

        hardBtn.setPosition(x, y);

        x += hardBtn.getWidth() + GameConfig.difficultyGap;
        y = rowY - extremeBtn.getHeight() / 2.0f;

        extremeBtn.setPosition(x, y);

        root.addActor(easyBtn);
        root.addActor(normalBtn);
        root.addActor(hardBtn);
        root.addActor(extremeBtn);

        // When aim options are off, crossBtn and aimBtn stay null, and setCrosshairOn skips them.
        if (GameConfig.aimOptionsEnabled) {
            listener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    setCrosshairOn((Boolean) event.listenerActor.userObject);
                    ComboRewards.playButtonPress();
                }
            };
            rowY = GameConfig.aimRowY;
            crossBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/cross-btn"));
            // The Boolean in userObject goes straight to setCrosshairOn: the cross button means
            // crosshair on and the aim button means off.
            crossBtn.userObject = true;
            crossBtn.addListener(listener);

            aimBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("new-game/aim-btn"));
            aimBtn.userObject = false;
            aimBtn.addListener(listener);

            totalW = crossBtn.getWidth() + aimBtn.getWidth() + GameConfig.aimGap;

            x = ViewZoom.width / 2.0f - totalW / 2;
            // Each button is centred on the row by its own height.
            y = rowY - crossBtn.getHeight() / 2.0f;

            crossBtn.setPosition(x, y);

            x += crossBtn.getWidth() + GameConfig.aimGap;
            y = rowY - aimBtn.getHeight() / 2.0f;

            aimBtn.setPosition(x, y);

            root.addActor(aimBtn);
            root.addActor(crossBtn);
        }

        com.badlogic.gdx.scenes.scene2d.ui.Image shareBtn = ButtonUtils.createImageButton(
                "social/share-btn", GameConfig.shareX, GameConfig.shareY);
        shareBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // Sharing here only flushes the logger and records an analytics event.
                Logger.flush();
                Analytics.logEvent("Share", "Classic menu", "0", 0L);
            }
        });

        com.badlogic.gdx.scenes.scene2d.ui.Image playBtn = ButtonUtils.createImageButton(
                "new-game/play-btn", GameConfig.playX, GameConfig.playY);
        playBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // Choices are stored as enum ordinals, so reordering the constants of Size or
                // Difficulty changes what saved values mean.
                GamePrefs.getPrefs().putInteger("BUBBLE_SIZE", bubbleSize.ordinal());
                GamePrefs.flush();
                Experiments.logBubbleSize();

                GamePrefs.getPrefs().putInteger("DIFFICULTY", difficulty.ordinal());
                GamePrefs.flush();
                Experiments.logDifficulty();

                GamePrefs.getPrefs().putBoolean("CLASSIC_CROSSHAIR_ON", crosshairOn);
                GamePrefs.getPrefs().flush();
                Experiments.logCountedEvent(Analytics.AnalyticsEvent.START_CLASSIC);

                // The new classic screen gets a level built from the chosen difficulty and size
                // with a colour limit, and a true flag, unlike the back paths.
                ScreenManager.game.setScreen(ScreenFactory.createClassicScreen(
                        LevelFactory.getLevel(difficulty, bubbleSize, LevelFactory.ColorLimit.LIMIT), true));

                Log2.log("Classic New Game Btn");
            }
        });

        com.badlogic.gdx.scenes.scene2d.ui.Image backBtn = ButtonUtils.createImageButton("new-game/back-btn",
                GameConfig.backX, GameConfig.backY);
        backBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                ScreenManager.game.setScreen(
                        ScreenFactory.createClassicScreen(null, false));

                Log2.log("Classic Params Screen Back");
            }
        });

        root.addActor(playBtn);
        root.addActor(backBtn);
        root.addActor(shareBtn);

        // Starts with the off image; setAudioEnabled at the end of buildUi swaps in the one that
        // matches the saved setting.
        audioBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(regionDrawable("main/audio-off-btn"));
        audioBtn.setPosition(GameConfig.audioX, GameConfig.audioY);
        audioBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // Toggles the stored setting and plays the press sound only when sound is now on,
                // so turning sound off makes no sound.
                setAudioEnabled(!GamePrefs.isSoundOn());
                if (GamePrefs.isSoundOn()) {
                    ComboRewards.playButtonPress();
                }
                Experiments.logSoundPreference();
            }
        });

        root.addActor(audioBtn);

        // Seeds each row from saved preferences; setAudioEnabled also writes the current sound
        // setting back unchanged.
        setBubbleSize(GamePrefs.getBubbleSize());
        setDifficulty(GamePrefs.getDifficulty());
        setAudioEnabled(GamePrefs.isSoundOn());
        setCrosshairOn(GamePrefs.isClassicCrosshairOn());
    }

    /**
     * Each case sets all four drawables, so the previously pressed button is reset and only the
     * chosen one shows its pressed region; a null argument fails at the switch.
     */
    public final void setDifficulty(LevelFactory.Difficulty difficulty) {
        switch (difficulty) {
            case EASY:
                easyBtn.setDrawable(regionDrawable("new-game/easy-btn-pressed"));
                normalBtn.setDrawable(regionDrawable("new-game/normal-btn"));
                hardBtn.setDrawable(regionDrawable("new-game/hard-btn"));
                extremeBtn.setDrawable(regionDrawable("new-game/extreme-btn"));
                break;
            case NORMAL:
                easyBtn.setDrawable(regionDrawable("new-game/easy-btn"));
                normalBtn.setDrawable(regionDrawable("new-game/normal-btn-pressed"));
                hardBtn.setDrawable(regionDrawable("new-game/hard-btn"));
                extremeBtn.setDrawable(regionDrawable("new-game/extreme-btn"));
                break;
            case HARD:
                easyBtn.setDrawable(regionDrawable("new-game/easy-btn"));
                normalBtn.setDrawable(regionDrawable("new-game/normal-btn"));
                hardBtn.setDrawable(regionDrawable("new-game/hard-btn-pressed"));
                extremeBtn.setDrawable(regionDrawable("new-game/extreme-btn"));
                break;
            case EXTREME:
                easyBtn.setDrawable(regionDrawable("new-game/easy-btn"));
                normalBtn.setDrawable(regionDrawable("new-game/normal-btn"));
                hardBtn.setDrawable(regionDrawable("new-game/hard-btn"));
                extremeBtn.setDrawable(regionDrawable("new-game/extreme-btn-pressed"));
                break;
        }

        this.difficulty = difficulty;
    }

    /**
     * Follows the same pattern as setDifficulty over the three size buttons.
     */
    public final void setBubbleSize(LevelFactory.Size bubbleSize) {
        switch (bubbleSize) {
            case SMALL:
                smallBtn.setDrawable(regionDrawable("new-game/small-btn-pressed"));
                mediumBtn.setDrawable(regionDrawable("new-game/medium-btn"));
                largeBtn.setDrawable(regionDrawable("new-game/large-btn"));
                break;
            case MEDIUM:
                smallBtn.setDrawable(regionDrawable("new-game/small-btn"));
                mediumBtn.setDrawable(regionDrawable("new-game/medium-btn-pressed"));
                largeBtn.setDrawable(regionDrawable("new-game/large-btn"));
                break;
            case LARGE:
                smallBtn.setDrawable(regionDrawable("new-game/small-btn"));
                mediumBtn.setDrawable(regionDrawable("new-game/medium-btn"));
                largeBtn.setDrawable(regionDrawable("new-game/large-btn-pressed"));
                break;
        }

        this.bubbleSize = bubbleSize;
    }

    /**
     * Unboxes on, so a null argument fails; besides changing the image, it stores the setting
     * through GamePrefs.
     */
    public final void setAudioEnabled(Boolean on) {
        if (on) {
            audioBtn.setDrawable(regionDrawable("main/audio-on-btn"));
            GamePrefs.setSoundOn(true);
        } else {
            audioBtn.setDrawable(regionDrawable("main/audio-off-btn"));
            GamePrefs.setSoundOn(false);
        }
    }

    /**
     * For example, on = true gives "new-game/cross-btn-pressed" and "new-game/aim-btn", and false
     * gives the reverse. The field is stored even when the buttons are absent, so play still saves
     * it.
     */
    public final void setCrosshairOn(boolean on) {
        if (GameConfig.aimOptionsEnabled) {
            crossBtn.setDrawable(regionDrawable("new-game/cross-btn" + (on ? "-pressed" : "")));
            aimBtn.setDrawable(regionDrawable("new-game/aim-btn" + (on ? "" : "-pressed")));
        }
        crosshairOn = on;
    }
}
