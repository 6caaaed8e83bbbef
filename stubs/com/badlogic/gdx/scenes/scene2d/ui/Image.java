// Stand-in for libGDX's Image (real name): the same image as ui.c.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.o;

public class Image extends c {
  public Image(o region) {
    super(region);
  }

  public Image(f skin, String regionName) {
    super(skin, regionName);
  }
}
