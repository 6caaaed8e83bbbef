// Stand-in for libGDX's Skin: the regions of the atlas beside its file
// (skin.json -> skin.atlas); atlas, b_3 and regions are that one atlas.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Skin {
  public final TextureAtlas atlas, b_3, regions;

  public Skin(com.badlogic.gdx.files.FileHandle file) {
    // The JSON file itself is never read here; libGDX's Skin also loads its styles.
    atlas = b_3 = regions = new TextureAtlas(file.sibling(file.name().replaceAll("\\.[^.]*$", "") + ".atlas"));
  }

  com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region(String name) {
    com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = atlas.findRegion(name);
    if (region == null) {
      throw new IllegalArgumentException("No region in the skin: " + name);
    }
    return region;
  }
}
