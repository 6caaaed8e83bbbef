// Stand-in for libGDX's Label (real name): the same label as ui.d, with its LabelStyle.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Label extends d {
  public static class LabelStyle extends d.a {
    public LabelStyle(com.badlogic.gdx.graphics.g2d.c font, com.badlogic.gdx.graphics.b color) {
      super(font, color);
    }
  }

  public Label(CharSequence text, d.a style) {
    super(text, style);
  }
}
