/*
 * Shows a scrolling map for a game mode with a daily bonus button, a coin counter and a shop
 * opened from the counter. buildUi creates the daily bonus popup first, since the bonus button and
 * onBack both reach it through the dailyBonus field, then adds the map, the buttons and lastly the
 * popup to the root. Coin changes arrive through a GameEvents listener that moves the counter's
 * target, and the popup may open by itself once the UI is built.
 */
package com.galtara.bubbles.screens2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.DailyBonus;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameEvents;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.map.CircularMap;
import com.galtara.bubbles.map.MapData;
import com.galtara.bubbles.map.MapWidget;
import com.galtara.bubbles.popup.DailyBonusPopup;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.widgets.AlignedCounter;
import com.galtara.bubbles.widgets.CountdownFinishListener;
import com.galtara.bubbles.widgets.CountdownResetListener;
import com.galtara.bubbles.widgets.ButtonUtils;
import com.galtara.bubbles.widgets.CountdownLabel;
import com.galtara.screens.ShopScreen;

import java.util.Date;

public final class WorldMapScreen extends BaseScreen {

	private GameMode mode;
	private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane board;
	private MapData map;
	AlignedCounter coinsLabel;
	DailyBonusPopup dailyBonus;
	ShopScreen shop;

	public WorldMapScreen(GameMode mode) {
		this.mode = mode;
		// Ad consent is turned off unless the stored flag for the ad-free product is true; the
		// product id serves as the preference key, defaulting to false.
		if (!GamePrefs.getPrefs().getBoolean((PurchaseService.ProductType.FREE_ADS.productId), false)) {
			AdConsent.setConsent(false);
		}
	}
	
	@Override
	protected final void onBack() {
		// The back key closes one layer per press: the bonus popup if showing, else an open shop,
		// and only then leaves for the main menu.
		if (dailyBonus != null && dailyBonus.isShowing()) {
			dailyBonus.hide();
		} else if (shop != null && shop.isOpen()) {
			shop.close();
		} else {
			ScreenManager.screens.show(new MainMenuScreen());
		}
	}
	
	@Override
	public final void act(float delta) {
		// The frozen flag is cleared both before and after the stage update, so it is false while
		// actors act and stays false afterwards, whatever an actor set during the update.
		GameConfig.frozen = false;
		super.act(delta);
		GameConfig.frozen = false;
	}

	// main ui!!
	@Override
	protected final void buildUi(final Group root) {
		this.dailyBonus = new DailyBonusPopup(this);
		
		int limit = this.mode.limit;
		this.map = new CircularMap(limit);

		com.badlogic.gdx.graphics.Texture background = this.map.getBackground();
		// The background clamps at its side edges and repeats vertically, so it can tile along the
		// map's height.
		background.setWrap(com.badlogic.gdx.graphics.Texture.TextureWrap.ClampToEdge, com.badlogic.gdx.graphics.Texture.TextureWrap.Repeat);

		this.board = new MapWidget(this.map, this.mode);
		// Added first, so every actor added to the root later draws above the map.
		root.addActor(this.board);

		final Group bonusBtn = new Group();
		
		Image bonusBtnImg = new Image(Assets.skin.b_3.findRegion("daily-bonus/daily-bonus-btn"));
		bonusBtnImg.setPosition(0, 0);
		bonusBtnImg.setOrigin(bonusBtnImg.getWidth() / 2, bonusBtnImg.getHeight() / 2);
		bonusBtn.addActor(bonusBtnImg);
		
		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
		style.font = Assets.buttonFont;
		// Starts from the milliseconds left until the next bonus time; a time already past gives a
		// negative value.
		CountdownLabel bonusCounter = new CountdownLabel(DailyBonus.getInstance().getNextBonusTime() - new Date().getTime(), style);
		bonusCounter.setPosition(bonusBtnImg.getWidth() / 2 - bonusCounter.getWidth() / 2, bonusBtnImg.getHeight() - 23);
		bonusCounter.setOrigin(bonusCounter.getWidth() / 2, bonusCounter.getHeight() / 2);
		bonusBtn.addActor(bonusCounter);
		
		final Group getItBtn = new Group();
		Label getIt = new Label("Collect", style);
		getItBtn.addActor(getIt);
		// The Collect label sits at the same spot as the countdown, 23 units below the top of the
		// button image; the finish and reset listeners below receive both groups and the counter.
		getItBtn.setPosition(bonusBtnImg.getWidth() / 2 - getIt.getWidth() / 2, bonusBtnImg.getHeight() - 23);
		getItBtn.setOrigin(getIt.getWidth() / 2, getIt.getHeight() / 2);
		getItBtn.setSize(getIt.getWidth(), getIt.getHeight());
		
		bonusCounter.setListener(new CountdownFinishListener(bonusCounter, bonusBtn, getItBtn));
		GameEvents.getInstance().addListener(new CountdownResetListener(getItBtn, bonusBtn, bonusCounter, bonusBtnImg));
		
		// Origin at the vertical middle of the image, counter and a gap of 5, the point that
		// scaling and rotation of the button use.
		bonusBtn.setOrigin(0, (bonusBtnImg.getHeight() + bonusCounter.getHeight() + 5) / 2);
		ButtonUtils.addPressFeedback(bonusBtn);
		root.addActor(bonusBtn);
		bonusBtn.setPosition(15, 85);
		
		bonusBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public final void clicked(InputEvent event) {
				dailyBonus.maybeShow();
			}
		});
		
		final Group coinsBtn = new Group();
		coinsBtn.setPosition(5, 5);
		Image coinsImg = new Image(Assets.skin.b_3.findRegion("levels/map/coins-lab"));
		coinsBtn.addActor(coinsImg);
		
		this.coinsLabel = new AlignedCounter(GameEvents.getInstance().coins, AlignedCounter.Alignment.CENTER, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.popupFont, com.badlogic.gdx.graphics.Color.WHITE));
		this.coinsLabel.setPosition(80, 9);
		// The listener stays registered with the GameEvents singleton and only retargets the
		// counter, which starts from the current coin total.
		GameEvents.getInstance().addListener(new GameEvents.CoinListener() {
			@Override
			public final void onCoinsChanged(int coins) {
				coinsLabel.setTarget(coins);
			}
		});
		coinsBtn.addActor(this.coinsLabel);
		
		coinsBtn.setSize(coinsImg.getWidth(), coinsImg.getHeight());
		coinsBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public final void clicked(InputEvent event) {
				// Each tap builds a new shop and adds it to the root; shop keeps only the
				// latest one for onBack.
				shop = new ShopScreen(null);
				root.addActor(shop);
			}
		});
		root.addActor(coinsBtn);
		
		// Added last so the popup draws above the map and both buttons.
		root.addActor(this.dailyBonus);
		
		// The bonus pops up on its own only when one is available and the saved progress shows a
		// last level above 0 for this mode.
		if (DailyBonus.getInstance().isBonusAvailable() && ScreenManager.screens.progress.getLastLevel(this.mode.label) > 0) {
			dailyBonus.maybeShow();
		}
		
	}
	
	
}
