// Stand-in for libGDX's Skin: the regions of the atlas beside its file
// (skin.json -> skin.atlas); atlas, b_3 and regions are that one atlas.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.n;

public class Skin {
  public final n atlas, b_3, regions;

  public Skin(com.badlogic.gdx.c.a file) {
    atlas = b_3 = regions = new n(file.sibling(file.name().replaceAll("\\.[^.]*$", "") + ".atlas"));
  }

  n.a region(String name) {
    n.a region = atlas.a(name);
    if (region == null) {
      throw new IllegalArgumentException("No region in the skin: " + name);
    }
    return region;
  }
}
