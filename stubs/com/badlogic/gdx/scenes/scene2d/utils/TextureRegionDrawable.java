// Stand-in for libGDX's TextureRegionDrawable: draws a texture region.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TextureRegionDrawable implements Drawable {
  private final TextureRegion region;

  public TextureRegionDrawable(TextureRegion region) {
    this.region = region;
  }

  @Override
  public float getMinWidth() {
    // Read live from the region; libGDX's copies its size when set.
    return region.regionWidth;
  }

  @Override
  public float getMinHeight() {
    return region.regionHeight;
  }

  @Override
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float width, float height) {
    batch.draw(region, x, y, width, height);
  }
}
