// Stand-in for libGDX's TextureRegionDrawable (obfuscated name k): draws a texture region.
package com.badlogic.gdx.scenes.scene2d.b;

import com.badlogic.gdx.graphics.g2d.o;

public class k implements e {
  private final o region;

  public k(o region) {
    this.region = region;
  }

  @Override
  public float getMinWidth() {
    return region.q;
  }

  @Override
  public float getMinHeight() {
    return region.r;
  }

  @Override
  public void draw(com.badlogic.gdx.graphics.g2d.b batch, float x, float y, float width, float height) {
    batch.a(region, x, y, width, height);
  }
}
