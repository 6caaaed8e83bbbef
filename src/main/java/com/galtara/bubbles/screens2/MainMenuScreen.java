/*
 * Builds the main menu each time buildUi runs. It records menu state and first-run analytics, then
 * adds one image button for each mode GameConfig enables; each button pushes its mode's screen
 * through ScreenManager. It also adds ad-free, consent-or-rate, share and sound buttons, a share
 * popup and a loading overlay. A saved main-menu counter detects the first run and is increased at
 * the end of every build. Owning the ad-free product is a boolean pref keyed by the FREE_ADS
 * product id; setting it also clears AdConsent and removes the ad-free and consent buttons.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.ComboRewards;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Experiments;
import com.galtara.bubbles.FirstSessionLogger;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.Logger;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.ScreenLayouts;
import com.galtara.bubbles.abtest.AbTesting;
import com.galtara.bubbles.actions.WobbleAction;
import com.galtara.bubbles.level.LevelFactory;
import com.galtara.bubbles.level.LevelListener;
import com.galtara.bubbles.level.Session;
import com.galtara.bubbles.popup.Panel;
import com.galtara.bubbles.popup.SharePopup;
import com.galtara.bubbles.screens.LoadingScreen;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.AdsManager;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.widgets.ButtonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MainMenuScreen extends BaseScreen implements LevelListener {

    /**
     * Static, so its value is shared across all instances. buildUi only ever sets it to true.
     */
    static boolean firstLaunch = true;
    Boolean paused;
    private Panel menuPanel;
    private com.badlogic.gdx.scenes.scene2d.ui.Image adsFreeButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image invokeButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image soundButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image rateButton;
    private LoadingScreen loadingOverlay;
    /**
     * Starts true and is set false at the end of the first buildUi, so logFirstSessionTime runs on
     * the first build after the class loads and not on later rebuilds.
     */
    static boolean shouldRefresh = true;

    /**
     * Sends one click to four sinks: a counted experiment event, the new-game-mode log by key, a
     * select-content event under "Main Menu Button", and the first-session logger.
     */
    public static void logButtonClick(Analytics.AnalyticsEvent event) {
        Experiments.logCountedEvent(event);
        Experiments.logNewGameMode(event.key);
        Analytics.logSelectContent("Main Menu Button", event.key);
        FirstSessionLogger.logMenuStart(event);
    }

    @Override
    public final void buildUi(com.badlogic.gdx.scenes.scene2d.Group mainStage) {
        // Consent starts false on every build; the classic button, and PuzzleMode when a level
        // opens, set it true later unless ad-free is owned. The overlay must exist before
        // requestAdsConsent calls fadeIn on it.
        AdConsent.setConsent(false);
        loadingOverlay = new LoadingScreen();
        if (AdsManager.getInstance().needsConsent()) {
            requestAdsConsent();
        }
        // Clearing removes the actors from an earlier build so rebuilding does not duplicate
        // buttons. The overlay is only added at the end, so clearing here cannot remove it.
        mainStage.clear();

        FirstSessionLogger.reset();
        ScreenLayouts.register(mainStage, ScreenLayouts.Screen.MAIN_MENU);
        GameState.getInstance().setState(GameState.Screen.MAIN_MENU,
                0, (int) GamePrefs.getMainMenuCounter());

        paused = false;
        Session.fromMainMenu = true;

        // The counter is 0 only before the first build finishes, because the end of buildUi
        // increases and flushes it.
        if (GamePrefs.getMainMenuCounter() == 0)
            firstLaunch = true;
        // The first run logs A/B groups and experiment values, sets all four mode level properties
        // to "0", and saves the current date under "DATE" as year/month/day.
        Boolean firstRun = GamePrefs.getMainMenuCounter() == 0;
        if (firstRun) {
            AbTesting.getGroupsSummary();
            Experiments.logInitialBubbleSize();
            Experiments.logStartDifficulty();
            Experiments.ensurePrefix();
            Experiments.logFirstLaunch();
            Analytics.setUserProperty(Analytics.AnalyticsEvent.ARCADE_LEVEL, "0");
            Analytics.setUserProperty(Analytics.AnalyticsEvent.PUZZLE_LEVEL, "0");
            Analytics.setUserProperty(Analytics.AnalyticsEvent.BLASTER_LEVEL, "0");
            Analytics.setUserProperty(Analytics.AnalyticsEvent.POPPER_LEVEL, "0");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String dateString = formatter.format(new Date());
            GamePrefs.getPrefs().putString("DATE", dateString);
            GamePrefs.flush();
        }

        if (shouldRefresh)
            Experiments.logFirstSessionTime();
        Analytics.getSink().logRetention();

        // Every mode block follows the same pattern: an image button at its GameConfig position, a
        // click handler that logs and pushes a screen, and a wobble when animateButtons is on.
        if (GameConfig.puzzleEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image play = ButtonUtils.createImageButton("main/puzzle-btn",
                    GameConfig.puzzleButtonX, GameConfig.puzzleButtonY);
            play.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    logButtonClick(Analytics.AnalyticsEvent.START_PUZZLE);
                    ScreenManager.instance.pushScreen(
                            new PuzzleMode());
                }
            });
            mainStage.addActor(play);

            if (GameConfig.animateButtons)
                play.addAction(new WobbleAction());
        }

        if (GameConfig.classicEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image classic = ButtonUtils.createImageButton("main/classic-btn",
                    GameConfig.classicButtonX, GameConfig.classicButtonY);
            classic.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    logButtonClick(Analytics.AnalyticsEvent.START_CLASSIC);
                    // The classic level is built from the stored difficulty and bubble size with
                    // the LIMIT colour rule. Consent is turned on only after the screen is pushed,
                    // and only if ad-free is not owned.
                    ScreenManager.instance.pushScreen(ScreenFactory.createClassicScreen(
                            LevelFactory.getLevel(GamePrefs.getDifficulty(),
                                    GamePrefs.getBubbleSize(),
                                    LevelFactory.ColorLimit.LIMIT), false));
                    if (!GamePrefs.getPrefs().getBoolean(PurchaseService.ProductType.FREE_ADS.productId, false)) {
                        AdConsent.setConsent(true);
                    }
                }
            });
            mainStage.addActor(classic);

            if (GameConfig.animateButtons)
                classic.addAction(new WobbleAction());
        }

        if (GameConfig.arcadeEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image arcade = ButtonUtils.createImageButton(
                    "main/arcade-btn",
                    GameConfig.arcadeButtonX, GameConfig.arcadeButtonY);
            arcade.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    logButtonClick(Analytics.AnalyticsEvent.START_ARCADE);
                    // The arcade button logs START_ARCADE but opens ClassicMode.
                    ScreenManager.instance.pushScreen(
                            new ClassicMode());
                }
            });
            mainStage.addActor(arcade);

            if (GameConfig.animateButtons)
                arcade.addAction(new WobbleAction());

        }

        // The piggy button reuses the blaster texture at its own position and builds its screen
        // through ModeFactory.
        if (GameConfig.piggyEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image blaster = ButtonUtils.createImageButton(
                    "main/blaster-btn",
                    GameConfig.piggyButtonX, GameConfig.piggyButtonY);
            blaster.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    ScreenManager.instance.pushScreen(ModeFactory.createMode(GameMode.PIGGY_FLOATING_CAM));
                }
            });
            mainStage.addActor(blaster);

            if (GameConfig.animateButtons)
                blaster.addAction(new WobbleAction());
        }

        if (GameConfig.blasterEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image blaster = ButtonUtils.createImageButton(
                    "main/blaster-btn",
                    GameConfig.blasterButtonX, GameConfig.blasterButtonY);
            blaster.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    logButtonClick(Analytics.AnalyticsEvent.START_BLASTER);
                    ScreenManager.instance.pushScreen(
                            new DeluxeMode());
                }
            });
            mainStage.addActor(blaster);

            if (GameConfig.animateButtons)
                blaster.addAction(new WobbleAction());
        }

        if (GameConfig.popperEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image popper = ButtonUtils.createImageButton(
                    "main/popper-btn",
                    GameConfig.popperButtonX, GameConfig.popperButtonY);
            popper.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    logButtonClick(Analytics.AnalyticsEvent.START_POPPER);
                    ScreenManager.instance.pushScreen(
                            new PopperMode());
                }
            });
            mainStage.addActor(popper);

            if (GameConfig.animateButtons)
                popper.addAction(new WobbleAction());
        }

        // Shown only when enabled and not yet bought. It is kept in a field so the purchase
        // callbacks can remove it later.
        if (GameConfig.adsFreeEnabled &&
                !GamePrefs.getPrefs().getBoolean(PurchaseService.ProductType.FREE_ADS.productId, false)) {
            adsFreeButton = ButtonUtils.createImageButton(
                    "main/adsfree-btn",
                    GameConfig.adsFreeButtonX, GameConfig.adsFreeButtonY);
            adsFreeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    PurchaseService.purchase(PurchaseService.ProductType.FREE_ADS, new PurchaseService.PurchaseListener() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSuccess(PurchaseService.PurchaseResult result) {
                            // Success saves ownership, clears consent and removes the ad-free and
                            // consent buttons. Each removal checks for null because either button
                            // may never have been created.
                            GamePrefs.getPrefs().putBoolean(PurchaseService.ProductType.FREE_ADS.productId, true);
                            GamePrefs.getPrefs().flush();
                            AdConsent.setConsent(false);
                            if (adsFreeButton != null)
                                adsFreeButton.remove();
                            if (invokeButton != null)
                                invokeButton.remove();
                        }

                        @Override
                        public void onFailure(PurchaseService.PurchaseResult result) {
                            // Only when the app type is Application.a.a and the code is 7 is a
                            // failure treated like a success. Every other failure changes nothing.
                            if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.a.a) {
                                if (result.code == 7) {
                                    GamePrefs.getPrefs().putBoolean(PurchaseService.ProductType.FREE_ADS.productId, true);
                                    GamePrefs.getPrefs().flush();
                                    AdConsent.setConsent(false);
                                    if (adsFreeButton != null)
                                        adsFreeButton.remove();
                                    if (invokeButton != null)
                                        invokeButton.remove();
                                }
                            }
                        }
                    });
                }
            });
            mainStage.addActor(adsFreeButton);

            if (GameConfig.animateButtons)
                adsFreeButton.addAction(new WobbleAction());
        }

        // && binds tighter than ||, so this reads as (consent can be requested and ad-free is not
        // owned) or the app type is Application.a.b. Otherwise the rate button is used if enabled;
        // both sit at the side position, so at most one is added.
        if (AdsManager.getInstance().canRequestConsent()
                && !GamePrefs.getPrefs().getBoolean(PurchaseService.ProductType.FREE_ADS.productId, false)
                || com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.a.b
                ) {

            invokeButton = ButtonUtils.createImageButton(
                    "main/invoke-btn",
                    GameConfig.sideButtonX, GameConfig.sideButtonY);
            invokeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    requestAdsConsent();
                }
            });
            if (GameConfig.animateButtons)
                invokeButton.addAction(new WobbleAction());
            mainStage.addActor(invokeButton);
        } else if (GameConfig.rateEnabled) {
            rateButton = ButtonUtils.createImageButton(
                    "main/rate-btn",
                    GameConfig.sideButtonX, GameConfig.sideButtonY);
            rateButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    Analytics.logEvent("Rate");
                    // The store URI is built from the identity name returned by IdentityProvider.
                    String appId = IdentityProvider.getIdentityName();
                    com.badlogic.gdx.Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + appId);
                }
            });
            mainStage.addActor(rateButton);

            if (GameConfig.animateButtons)
                rateButton.addAction(new WobbleAction());
        }

        if (GameConfig.shareEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image share = ButtonUtils.createImageButton(
                    "social/share-btn",
                    GameConfig.shareButtonX, GameConfig.shareButtonY);
            share.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    // Clicking only logs: a plain Share event, a fixed string through Logger, and
                    // a Share event tagged "Main menu".
                    Analytics.logEvent("Share");
                    Logger.log("https://share.example/app");
                    Analytics.logEvent("Share", "Main menu", "0", 0L);
                }
            });
            mainStage.addActor(share);
        }

        // The button starts with the off texture. The setSoundOn call below swaps in the texture
        // that matches the saved preference and writes it back.
        soundButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.atlas.findRegion("main/audio-off-btn")));
        soundButton.setPosition(GameConfig.soundButtonX, GameConfig.soundButtonY);
        soundButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // Flips the saved setting, then plays the press sound only when sound is now on,
                // so turning sound off makes no click.
                setSoundOn(!GamePrefs.isSoundOn());
                if (GamePrefs.isSoundOn()) {
                    ComboRewards.playButtonPress();
                }
                Experiments.logSoundPreference();
            }
        });
        // Sets the button's starting texture from the saved setting.
        setSoundOn(GamePrefs.isSoundOn());
        Experiments.logSoundPreference();
        mainStage.addActor(soundButton);

        // The popup gets this screen and decides in maybeShow whether to appear. onBack checks it
        // before leaving.
        menuPanel = new SharePopup(this);
        mainStage.addActor(menuPanel);
        menuPanel.maybeShow();

        // Added last so the overlay draws over every button.
        mainStage.addActor(loadingOverlay);
        // Stores counter + 1, so the 0 seen on the first build becomes 1 and the first-run block
        // does not run again.
        long counter = GamePrefs.getMainMenuCounter() + 1;
        GamePrefs.getPrefs().putLong("MAINMENU_COUNTER", counter);
        GamePrefs.flush();
        shouldRefresh = false;
    }

    private void requestAdsConsent() {
        // The overlay shows while consent is requested. onResult hides it only for COMPLETED or
        // FAILED; any other code leaves it visible.
        loadingOverlay.fadeIn();
        AdsManager.requestConsent(new AdsManager.AdsListener() {
            @Override
            public void onResult(int errorCode) {
                if (errorCode == AdsManager.AdsListener.ResultCode.COMPLETED ||
                        errorCode == AdsManager.AdsListener.ResultCode.FAILED)
                    loadingOverlay.hide();
            }

            @Override
            public void onPersonalizedAdsPrefer() {
                System.err.println("onPersonalizedAdsPrefer");
                // Personalized choice turns consent on; the non-personalized choice below turns it
                // off.
                AdConsent.setConsent(true);
            }

            @Override
            public void onNonPersonalizedAdsPrefer() {
                System.err.println("onNonPersonalizedAdsPrefer");
                AdConsent.setConsent(false);
            }

            @Override
            public void onAdFreePrefer() {
                // Inside this anonymous class, this is the consent listener. It is captured so the
                // purchase callbacks can restart the same consent flow.
                final AdsManager.AdsListener adsListener = this;
                PurchaseService.purchase(PurchaseService.ProductType.FREE_ADS, new PurchaseService.PurchaseListener() {
                    @Override
                    public void onComplete() {
                        // onComplete always restarts the consent request with the same listener.
                        AdsManager.requestConsent(adsListener);
                    }

                    @Override
                    public void onSuccess(PurchaseService.PurchaseResult result) {
                        GamePrefs.getPrefs().putBoolean(PurchaseService.ProductType.FREE_ADS.productId, true);
                        GamePrefs.getPrefs().flush();
                        AdConsent.setConsent(false);
                        if (adsFreeButton != null)
                            adsFreeButton.remove();
                        if (invokeButton != null)
                            invokeButton.remove();
                    }

                    @Override
                    public void onFailure(PurchaseService.PurchaseResult result) {
                        if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.a.a) {
                            if (result.code == 7) {
                                GamePrefs.getPrefs().putBoolean(PurchaseService.ProductType.FREE_ADS.productId, true);
                                GamePrefs.getPrefs().flush();
                                AdConsent.setConsent(false);
                                if (adsFreeButton != null)
                                    adsFreeButton.remove();
                                if (invokeButton != null)
                                    invokeButton.remove();
                            }
                        } else {
                            // On app types other than Application.a.a, a failed purchase restarts
                            // the consent flow instead of settling it.
                            AdsManager.requestConsent(adsListener);
                        }
                    }

                });
            }
        });
    }

    /**
     * value is unboxed by the if, so a null argument throws NullPointerException. The chosen value
     * is saved through GamePrefs.
     */
    public final void setSoundOn(Boolean value) {
        System.out.println("soundOn :" + value);
        if (value) {
            soundButton.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.atlas.findRegion("main/audio-on-btn")));
        } else {
            soundButton.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.atlas.findRegion("main/audio-off-btn")));
            value = false;
        }
        GamePrefs.setSoundOn(value);
    }

    @Override
    public final void wrapLevel(int targetLevelIndex, int levelWrapped) {
    }

    @Override
    protected final void onBack() {
        if (menuPanel.isShowing()) {
            menuPanel.hide();
            return;
        }
        ScreenManager.instance.pushScreen(
                new ExitScreen());
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }
}
