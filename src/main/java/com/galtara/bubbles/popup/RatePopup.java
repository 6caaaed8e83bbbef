/*
 * Builds and gates a rating-request popup drawn on the "popups/rate-popup" background. The
 * superclass constructor calls buildContent, which fills one group and adds it to the shared
 * content group. That group holds either a localized text image or three fallback labels, an
 * optional stars image, and three buttons. show decides whether the popup appears at all, and it
 * consults the NEVER_RATE_REQUEST preference that the never button writes. Each button ends with
 * hide(), which resumes the level paused by show, except the developer branch of the never button,
 * which rebuilds the content in place.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.level.ClassicGame;
import com.galtara.bubbles.level.LevelListener;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.bubbles.services.LocaleRotator;
import com.galtara.bubbles.services.Log2;
import com.galtara.bubbles.widgets.ButtonUtils;
import com.galtara.game.events.Countable;
import com.galtara.game.events.GameEvent;

import java.util.Locale;

public final class RatePopup extends PredefinedSizePopup {

    public RatePopup(LevelListener level) {
        super(level, "popups/rate-popup");
    }
    
    @Override
    public final void show(GameEvent event) {
        // A null event, or a level that is a ClassicGame, skips all gating and shows at once.
        if (event == null || levelListener instanceof ClassicGame) {
            super.show(event);
        } else {
            // show only on every n-th counted event, unless the user asked never to be asked again
            if (event instanceof Countable) {
                Countable countable = (Countable) event;
                int count = countable.getCount();

                final int interval = GameConfig.rateRequestInterval;
                // rateRequestInterval is the divisor, so it must be non-zero. With an interval of
                // 5, counts 5 and 10 show the popup and a count of 7 does not.
                if (count % interval == 0) {
                    if (!GamePrefs.getPrefs().getBoolean("NEVER_RATE_REQUEST", false)) {
                        super.show(event);
                    }
                }
            }
        }
    }

    @Override
    protected final void buildContent() {
        final Group group = new Group();

        // When rateTextEnabled is off, no text, labels or stars are built, but the three buttons
        // below are still added.
        if (GameConfig.rateTextEnabled) {
            String lang = LocaleRotator.current().toString();
            // Only the language part of the locale string is kept. For example "pt_BR" becomes
            // "pt", and any "zh" locale maps to the simplified Chinese image.
            lang = lang.split("_")[0];
            String path;

            if (lang.equals("ru")) {
                path = "rate/text/russian";
            } else if (lang.equals("es")) {
                path = "rate/text/spanish";
            } else if (lang.equals("de")) {
                path = "rate/text/german";
            } else if (lang.equals("pt")) {
                path = "rate/text/portuguese";
            } else if (lang.equals("fr")) {
                path = "rate/text/french";
            } else if (lang.equals("it")) {
                path = "rate/text/italian";
            } else if (lang.equals("tr")) {
                path = "rate/text/turkish";
            } else if (lang.equals("ar")) {
                path = "rate/text/arabic";
            } else if (lang.equals("th")) {
                path = "rate/text/thai";
            } else if (lang.equals("bg")) {
                path = "rate/text/bulgarian";
            } else if (lang.equals("hr")) {
                path = "rate/text/croatian";
            } else if (lang.equals("cs")) {
                path = "rate/text/czech";
            } else if (lang.equals("nl")) {
                path = "rate/text/dutch";
            } else if (lang.equals("el")) {
                path = "rate/text/greek";
            } else if (lang.equals("ja")) {
                path = "rate/text/japanese";
            } else if (lang.equals("hi")) {
                path = "rate/text/hindi";
            } else if (lang.equals("hu")) {
                path = "rate/text/hungarian";
            } else if (lang.equals("ko")) {
                path = "rate/text/korean";
            } else if (lang.equals("pl")) {
                path = "rate/text/polish";
            } else if (lang.equals("zh")) {
                path = "rate/text/chinese-s";
            } else if (lang.equals("ro")) {
                path = "rate/text/romanian";
            } else if (lang.equals("sr")) {
                path = "rate/text/serbian";
            } else if (lang.equals("sv")) {
                path = "rate/text/swedish";
            } else if (lang.equals("vi")) {
                path = "rate/text/vietnamese";
            } else {
                // Any language without its own branch uses the English text image.
                path = "rate/text/english";
            }

            boolean textFound = false;
            com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion textRegion = Assets.skin.atlas.findRegion(path);
            // TextureAtlas.findRegion returns null when the atlas lacks the region, which triggers
            // the label fallback below.
            if (textRegion != null) {
                textFound = true;
                TextureRegionDrawable textDrawable = new TextureRegionDrawable(textRegion);
                Image textImage = new Image(textDrawable);
                // The text image is centred on the view width and placed at a configured Y rather
                // than relative to the background.
                textImage.setPosition(ViewZoom.width / 2.f - textImage.getWidth() / 2, GameConfig.rateTextY);
                group.addActor(textImage);
            }

            if (!textFound) {
                String wellDone;
                String rateRequestLine1;
                String rateRequestLine2;
                int wellDoneYAdd, line1YAdd, line2YAdd;
                // I18NBundle.get throws on a missing key and parseInt throws on a non-numeric
                // offset. Either failure lands in the catch, and a failure partway through
                // replaces all six values with defaults.
                try {
                    wellDone = Assets.strings.get("wellDone");
                    rateRequestLine1 = Assets.strings.get("rateRequestLine1");
                    rateRequestLine2 = Assets.strings.get("rateRequestLine2");
                    wellDoneYAdd = Integer.parseInt(Assets.strings.get("wellDoneY0Add"));
                    line1YAdd = Integer.parseInt(Assets.strings.get("rateRequestLine1Y0Add"));
                    line2YAdd = Integer.parseInt(Assets.strings.get("rateRequestLine2Y0Add"));
                } catch (Exception e) {
                    Log2.log("failed reading localized strings" + ", putting default strings");
                    Log2.log(e);

                    // With a dev identity and the app type Application.a.b, the failure is
                    // rethrown instead of being hidden by the defaults.
                    if (Gdx.app.getType() == Application.a.b && IdentityProvider.isDevIdentity()) {
                        throw new RuntimeException("failed reading localized strings", e);
                    }

                    wellDone = "Well Done!";
                    rateRequestLine1 = "Like the game?";
                    rateRequestLine2 = "Please rate it";
                    // the default strings take no per-language Y offset
                    wellDoneYAdd = line1YAdd = line2YAdd = 0;
                }
                // The labels are centred within the background's own coordinates. For example, a
                // 600-wide background gives a centerX of 300, so a label 200 wide starts at x 100.
                float centerX = super.getBgWidth() / 2.0f;

                // Each line uses its own font slot: index 0 for the headline and indices 1 and 2
                // for the two request lines, so rateRequestFonts needs at least three entries.
                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.rateRequestFonts[0], GameConfig.wellDoneColor);
                Label label = new Label(wellDone, style);
                float wellDoneX = centerX - label.getWidth() / 2;
                // Each label's Y is the configured value plus a per-language offset from the
                // strings bundle, read in the try above with the strings.
                float wellDoneY = GameConfig.wellDoneY + wellDoneYAdd;
                label.setPosition(wellDoneX, wellDoneY);

                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style2 = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.rateRequestFonts[1], GameConfig.rateLine1Color);
                Label label2 = new Label(rateRequestLine1, style2);
                label2.setPosition(centerX - label2.getWidth() / 2, GameConfig.rateLine1Y + line1YAdd);

                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style3 = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.rateRequestFonts[2], GameConfig.rateLine2Color);
                Label label3 = new Label(rateRequestLine2, style3);
                label3.setPosition(centerX - label3.getWidth() / 2, GameConfig.rateLine2Y + line2YAdd);

                group.addActor(label);
                group.addActor(label2);
                group.addActor(label3);
            }

            // The stars image is optional and sits at fixed coordinates inside the group.
            com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion starsRegion = Assets.skin.atlas.findRegion("rate/stars");
            if (starsRegion != null) {
                TextureRegionDrawable starsDrawable = new TextureRegionDrawable(starsRegion);
                Image starsImg = new Image(starsDrawable);
                starsImg.setPosition(105, 275);
                group.addActor(starsImg);
            }
        }

        // Buttons are positioned from GameConfig and added after the text, so they draw above it.
        Image rateUsButton = ButtonUtils.createImageButton("rate/rate-us-btn",
                GameConfig.rateButtonX, GameConfig.rateButtonY);
        rateUsButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent actor) {
                // The store page address is built from the identity name at click time. The popup
                // then records the rating through GamePrefs and closes.
                String packageName = IdentityProvider.getIdentityName();
                Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + packageName);
                Analytics.logEvent("RateUs", "rate", Locale.getDefault().getLanguage(), 0L);
                GamePrefs.markRated();
                hide();
            }
        });

        Image laterButton = ButtonUtils.createImageButton("rate/later-btn",
                GameConfig.laterButtonX, GameConfig.laterButtonY);
        laterButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent actor) {
                // "Later" only logs the choice and closes, so the next qualifying event can show
                // the popup again.
                Analytics.logEvent("RateUs", "later", Locale.getDefault().getLanguage(), 0L);
                hide();
            }
        });

        Image neverButton = ButtonUtils.createImageButton("rate/never-btn",
                GameConfig.neverButtonX, GameConfig.neverButtonY);
        neverButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent actor) {
                // The developer branch runs only with a dev identity and the app type
                // Application.a.b. Every other user reaches the opt-out branch.
                if (IdentityProvider.isDevIdentity()
                        && Gdx.app.getType() == Application.a.b) {
                    // developer shortcut: reload localized strings and fonts, then rebuild the popup
                    group.remove();

                    // The locale is advanced before the bundle and fonts are reloaded.
                    // buildContent then reads LocaleRotator.current(), Assets.strings and
                    // Assets.rateRequestFonts, so all three match the new language. Removing the
                    // old group first keeps the rebuilt group from stacking on top of it.
                    Locale locale = LocaleRotator.next();
                    Assets.strings = I18NBundle.createBundle(Gdx.files.internal("localized/keys"), locale);
                    Assets.loadFonts();

                    buildContent();
                } else {
                    Analytics.logEvent("RateUs", "never", Locale.getDefault().getLanguage(), 0L);
                    // The flag is flushed so it persists. show checks this same key, so later
                    // counted events are ignored from then on.
                    GamePrefs.getPrefs().putBoolean("NEVER_RATE_REQUEST", true);
                    GamePrefs.getPrefs().flush();
                    hide();
                }
            }
        });

        group.addActor(rateUsButton);
        group.addActor(laterButton);
        group.addActor(neverButton);
        // content already holds the background image, so this group draws on top of it.
        content.addActor(group);
    }
}
