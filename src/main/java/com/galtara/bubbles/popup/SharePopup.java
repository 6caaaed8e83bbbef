/*
 * Shows a share prompt on the small popup background and limits how often it can appear.
 * buildContent places a centred text image and a share button whose click only logs. maybeShow
 * keeps a show count and the time of the last show in GamePrefs. It updates and flushes both
 * before handing off to the superclass maybeShow.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.level.LevelListener;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.widgets.ButtonUtils;
import com.galtara.bubbles.Logger;

import java.util.Date;

public final class SharePopup extends SmallPopup {

    public SharePopup(LevelListener level) {
        super(level);
    }

    @Override
    protected final void buildContent() {
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion textRegion = Assets.skin.atlas.findRegion("social/share-popup-text");
        final Image text = new Image(textRegion);
        // The text is centred horizontally on the background, 40 units from its bottom edge.
        text.setPosition(super.getBgWidth() / 2 - text.getWidth() / 2, 40);
        getContent().addActor(text);

        Image shareBtn = ButtonUtils.createImageButton("social/share-popup-btn",
                super.getBgWidth() / 2 - 115, 215);
        getContent().addActor(shareBtn);
        shareBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent actor) {
                Logger.log("https://share.example/link");
                Analytics.logEvent("Share", "Popup", "0", 0L);
            }
        });
    }

    @Override
    public void maybeShow() {
        int popupShownTimes = GamePrefs.getPrefs().getInteger("com.galtara.bubbles.popups.SharePopup.nShows", 0);
        // Before any show is stored, the last show time defaults to GamePrefs.getLastDate, so even
        // the first show waits two days from that date.
        long startDate = GamePrefs.getLastDate().getTime();
        long popupLastShowDate = GamePrefs.getPrefs().getLong("com.galtara.bubbles.popups.SharePopup.lastShowTime", startDate);

        // show at most twice, at least two days apart
        long now = new Date().getTime();

        // For example, if the last show was 50 hours ago, millis is 180,000,000, which passes the
        // check. At 47 hours it does not.
        long millis = now - popupLastShowDate;
        long dayMillis = 24 * 60 * 60 * 1000;
        // dayMillis is one day, 86,400,000 ms, so this waits 172,800,000 ms between shows.
        if (millis >= 2 * dayMillis) {
            if (popupShownTimes < 2) {
                // The time and count are stored and flushed before super.maybeShow is called.
                GamePrefs.getPrefs().putLong("com.galtara.bubbles.popups.SharePopup.lastShowTime", now);
                popupShownTimes = popupShownTimes + 1;
                GamePrefs.getPrefs().putInteger("com.galtara.bubbles.popups.SharePopup.nShows", popupShownTimes);
                GamePrefs.flush();
                super.maybeShow();
            }
        }
    }
}
