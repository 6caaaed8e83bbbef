package com.galtara.bubbles.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.level.LevelListener;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.game.events.GameEvent;

// background image dimensions define the popup size,
// here we make background, and leave children positioning to subclasses
abstract class PredefinedSizePopup extends OverlayPopup {

    public final String popupName = "PredefinedSizePopup";

    public final float defaultScale = 0.5f;

    private String assetPath;
    protected Group content;

    private float bgWidth;
    private float bgHeight;

    PredefinedSizePopup(LevelListener level, String assetPath) {
        super(level);
        this.assetPath = assetPath;

        Group outerContent = new Group();
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = Assets.skin.atlas.findRegion(assetPath);
        Image bg = new Image(region);
        // Places the background centred on the view, so its lower-left corner sits half its size
        // left of and below the centre.
        outerContent.setPosition( ViewZoom.width / 2.f - bg.getWidth() / 2,
                        ViewZoom.height / 2.f - bg.getHeight() / 2);
        outerContent.addActor(bg);
        outerContent.setOrigin(ViewZoom.width / 2.f, ViewZoom.height / 2.f);
        content = outerContent;

        // The same atlas lookup is read again for the region's width and height, which getBgWidth
        // and getBgHeight report to subclasses.
        TextureRegion bgMeta = Assets.skin.atlas.findRegion(assetPath);
        bgWidth = bgMeta.regionWidth;
        bgHeight = bgMeta.regionHeight;

        // buildContent runs from this constructor, before any subclass constructor body or field
        // initializer, so subclasses may use content and the background size here but not their
        // own fields.
        buildContent();
    }

    protected abstract void buildContent();

    @Override
    public void show(GameEvent event) {
        super.show(event);

        levelListener.onPause();
        // Content starts at zero before the animated action raises it to one over half a second,
        // so each show replays the animation.
        content.setScale(0);
        com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction showAction = new com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction();
        showAction.setScale(1);
        showAction.interpolation = com.badlogic.gdx.math.Interpolation.M;
        showAction.duration = 0.5f;
        content.addAction(showAction);
        addActor(content);
    }

    @Override
    public void hide() {

        // The level is told about the hide only while the popup is showing, so it always
        // matches the earlier onPause call in show.
        // Removing content is guarded so a popup that was never shown is not detached a second
        // time.
        if (isShowing()) {
            levelListener.onResume();
            content.remove();
        }
        super.hide();
    }

    public float getBgHeight() {
        return bgHeight;
    }

    public float getBgWidth() {
        return bgWidth;
    }
}
