/*
 * Asks the player to rate the game, then goes back to the screen passed in. buildUi sets the game
 * state, applies the RATE_US layout and places two image buttons. The rate button opens the store
 * page for the app's identity name, logs analytics and marks the game rated; the later button only
 * logs. When GameConfig.showRateText is on, a text image is looked up for the rotator's current
 * language. If the atlas has no such image, three labels are built from the string bundle, with
 * English fallbacks.
 */
package com.galtara.bubbles.screens2;

import com.badlogic.gdx.Application;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.ScreenLayouts;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.bubbles.services.Log2;
import com.galtara.bubbles.services.LocaleRotator;
import com.galtara.bubbles.widgets.ButtonUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class RateUsScreen extends BaseScreen {

	/**
	 * Screen shown again by back and by both buttons.
	 */
	com.badlogic.gdx.Screen returnScreen;

	public RateUsScreen(com.badlogic.gdx.Screen returnScreen) {
		this.returnScreen = returnScreen;
	}

	@Override
	protected final void onBack() {
		ScreenManager.instance.show(returnScreen);
	}

	@Override
	public final void buildUi(com.badlogic.gdx.scenes.scene2d.Group group) {
		GameState.getInstance().setState(GameState.Screen.OTHER, 0, 0);

		ScreenLayouts.setupScreen(group, ScreenLayouts.Screen.RATE_US);

		// ------------------------------------------------------------
		// Buttons
		float buttonOffset = 30f;
		float buttonY = 430;

		// The rate button sits 180 plus buttonOffset left of the logical center, and the later
		// button sits buttonOffset right of it, both at buttonY. With ViewZoom.width 720 that
		// gives x 150 and 390.
		com.badlogic.gdx.scenes.scene2d.ui.Image rateButton = ButtonUtils.createImageButton("rate/rate-us-btn",
				ViewZoom.width / 2f - 180 - buttonOffset, buttonY);
		rateButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				// Open the app store
				String packageName = IdentityProvider.getIdentityName();
				// The identity name is used as the store's app id.
				com.badlogic.gdx.Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + packageName);
				// Each choice logs two events: one with string arguments and a zero value, and one
				// with a Rate and Language map.
				Analytics.logEvent("RateUs", "rate", Locale.getDefault().getLanguage(), 0L);
				Map<String, String> eventValues = new HashMap<String, String>();
				eventValues.put("Rate", "Yes");
				eventValues.put("Language", Locale.getDefault().getLanguage());
				Analytics.logEvent("RateUs", eventValues);

				// Only the rate button records this; the later button leaves GamePrefs untouched.
				GamePrefs.markRated();

				// Return to the previous screen
				ScreenManager.instance.show(returnScreen);
			};
		});

		com.badlogic.gdx.scenes.scene2d.ui.Image laterButton = ButtonUtils.createImageButton("rate/later-btn",
				ViewZoom.width / 2f + buttonOffset, buttonY);
		laterButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				// Return to the previous screen
				ScreenManager.instance.show(returnScreen);
				// Here the screen change comes before logging. Both buttons report the JVM default
				// locale, not LocaleRotator.current, which picks the text image below.
				Analytics.logEvent("RateUs", "later", Locale.getDefault().getLanguage(), 0L);

				Map<String, String> eventValues = new HashMap<String, String>();
				eventValues.put("Rate", "No");
				eventValues.put("Language", Locale.getDefault().getLanguage());
				Analytics.logEvent("RateUs", eventValues);
			};
		});
		boolean localizedImageFound = false;

		if (GameConfig.showRateText) {

			// Only the part before the first underscore is compared. A locale printed as pt_BR
			// gives pt, zh_TW still maps to chinese-s, and any unlisted language falls to the
			// English image.
			String lang = LocaleRotator.current().toString().split("_")[0];
			String imageName;

			if (lang.equals("ru")) {
				imageName = "rate/text/russian";
			} else if (lang.equals("es")) {
				imageName = "rate/text/spanish";
			} else if (lang.equals("de")) {
				imageName = "rate/text/german";
			} else if (lang.equals("pt")) {
				imageName = "rate/text/portuguese";
			} else if (lang.equals("fr")) {
				imageName = "rate/text/french";
			} else if (lang.equals("it")) {
				imageName = "rate/text/italian";
			} else if (lang.equals("tr")) {
				imageName = "rate/text/turkish";
			} else if (lang.equals("ar")) {
				imageName = "rate/text/arabic";
			} else if (lang.equals("th")) {
				imageName = "rate/text/thai";
			} else if (lang.equals("bg")) {
				imageName = "rate/text/bulgarian";
			} else if (lang.equals("hr")) {
				imageName = "rate/text/croatian";
			} else if (lang.equals("cs")) {
				imageName = "rate/text/czech";
			} else if (lang.equals("nl")) {
				imageName = "rate/text/dutch";
			} else if (lang.equals("el")) {
				imageName = "rate/text/greek";
			} else if (lang.equals("ja")) {
				imageName = "rate/text/japanese";
			} else if (lang.equals("hi")) {
				imageName = "rate/text/hindi";
			} else if (lang.equals("hu")) {
				imageName = "rate/text/hungarian";
			} else if (lang.equals("ko")) {
				imageName = "rate/text/korean";
			} else if (lang.equals("pl")) {
				imageName = "rate/text/polish";
			} else if (lang.equals("zh")) {
				imageName = "rate/text/chinese-s";
			} else if (lang.equals("ro")) {
				imageName = "rate/text/romanian";
			} else if (lang.equals("sr")) {
				imageName = "rate/text/serbian";
			} else if (lang.equals("sv")) {
				imageName = "rate/text/swedish";
			} else if (lang.equals("vi")) {
				imageName = "rate/text/vietnamese";
			} else {
				imageName = "rate/text/english";
			}

			// findRegion returns null for a missing name, which leaves localizedImageFound false
			// and switches to the text labels.
			com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = Assets.skin.b_3.findRegion(imageName);
			if (region != null) {
				com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable drawable = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(region);
				com.badlogic.gdx.scenes.scene2d.ui.Image img = new com.badlogic.gdx.scenes.scene2d.ui.Image(drawable);
				// The image takes its region's size when built, so this centers it on the logical
				// width.
				img.setPosition(ViewZoom.width / 2f - img.getWidth() / 2, GameConfig.rateImageY);
				group.addActor(img);
				localizedImageFound = true;
			}

			if (!localizedImageFound) {

				String wellDoneLocalized, rateLine1Localized, rateLine2Localized;
				int wellDoneYAdd, rateLine1YAdd, rateLine2YAdd;

				// put default strings in case we'll fail to get localized versions
				try {
					wellDoneLocalized = Assets.strings.get("wellDone");
					rateLine1Localized = Assets.strings.get("rateRequestLine1");
					rateLine2Localized = Assets.strings.get("rateRequestLine2");
					wellDoneYAdd = Integer.parseInt(Assets.strings.get("wellDoneY0Add"));
					rateLine1YAdd = Integer.parseInt(Assets.strings.get("rateRequestLine1Y0Add"));
					rateLine2YAdd = Integer.parseInt(Assets.strings.get("rateRequestLine2Y0Add"));
				} catch (Exception e) {
					Log2.log("failed reading localized strings, putting default strings");
					Log2.log(e);

					// On the application type checked here with a dev identity, the failure is
					// rethrown instead of falling back.
					if (com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.b && IdentityProvider.isDevIdentity()) {
						throw new RuntimeException("failed reading localized strings", e);
					}

					// default English strings:
					wellDoneLocalized = "Well Done!";
					rateLine1Localized = "Like the game?";
					rateLine2Localized = "Please rate it";
					// the default strings take no per-language Y offset
					wellDoneYAdd = rateLine1YAdd = rateLine2YAdd = 0;
				}

				// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
				// Strings
				final float stringMidX = GameConfig.screenWidth / 2f;

				// Fonts 0, 1 and 2 style the heading and the two lines in that order.
				com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle0 = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
						Assets.rateRequestFonts[0], GameConfig.titleColor);
				com.badlogic.gdx.scenes.scene2d.ui.Label wellDone = new com.badlogic.gdx.scenes.scene2d.ui.Label(
						wellDoneLocalized, labelStyle0);
				// The per-language Y offset is read from the bundle and parsed as an integer in the try
				// above, so a missing key or non-numeric value takes the default strings.
				wellDone.setPosition(stringMidX - wellDone.getWidth() / 2, GameConfig.wellDoneY
						+ wellDoneYAdd);

				com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle label1Style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
						Assets.rateRequestFonts[1], GameConfig.rateLine1Color);
				com.badlogic.gdx.scenes.scene2d.ui.Label rateUsLine1 = new com.badlogic.gdx.scenes.scene2d.ui.Label(
						rateLine1Localized, label1Style);
				rateUsLine1.setPosition(stringMidX - rateUsLine1.getWidth() / 2, GameConfig.rateLine1Y
						+ rateLine1YAdd);

				com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle label2Style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
						Assets.rateRequestFonts[2], GameConfig.rateLine2Color);
				com.badlogic.gdx.scenes.scene2d.ui.Label rateUsLine2 = new com.badlogic.gdx.scenes.scene2d.ui.Label(
						rateLine2Localized, label2Style);
				rateUsLine2.setPosition(stringMidX - rateUsLine2.getWidth() / 2, GameConfig.rateLine2Y
						+ rateLine2YAdd);

				// ---------------------------------------------------------
				// layout
				group.addActor(wellDone);
				group.addActor(rateUsLine1);
				group.addActor(rateUsLine2);
			}
		}

		// The buttons are added whether showRateText is set or not, so the screen can always be
		// left through them.
		group.addActor(laterButton);
		// Children draw in the order they were added, so the buttons draw over the image and
		// labels.
		group.addActor(rateButton);
	}
}
