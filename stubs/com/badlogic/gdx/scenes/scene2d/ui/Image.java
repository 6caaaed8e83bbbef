// Stand-in for libGDX's Image: draws its drawable over its bounds, scaled about
// its origin, in its colour; imageWidth, imageHeight are the drawable's own size.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Image extends Actor {
  public float imageWidth, imageHeight;
  private Drawable drawable;

  public Image(TextureRegion region) {
    this(new TextureRegionDrawable(region));
  }

  public Image(Skin skin, String regionName) {
    this(skin.region(regionName));
  }

  public Image(Drawable drawable) {
    setDrawable(drawable);
    setSize(imageWidth, imageHeight);
  }

  public Image(com.badlogic.gdx.graphics.Texture texture) {
    this(new TextureRegion(texture));
  }

  /**
   * A null drawable throws here when its size is read; libGDX's Image takes null and then draws
   * nothing.
   */
  public void setDrawable(Drawable drawable) {
    this.drawable = drawable;
    imageWidth = drawable.getMinWidth();
    imageHeight = drawable.getMinHeight();
  }

  @Override
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
    drawable.draw(batch, x + originX - originX * scaleX, y + originY - originY * scaleY, getWidth() * scaleX, getHeight() * scaleY);
  }
}
