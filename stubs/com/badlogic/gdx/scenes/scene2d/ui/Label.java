// Stand-in for libGDX's Label: draws its text t (no glyph rasterised: the draw
// log gets the text) in the style's font and colour; its preferred size is the text's measure.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.StringBuilder;

public class Label extends Actor {
  /** LabelStyle: font a and a font colour. */
  public static class LabelStyle {
    public com.badlogic.gdx.graphics.g2d.BitmapFont a;
    public com.badlogic.gdx.graphics.Color fontColor;

    public LabelStyle() {}

    public LabelStyle(com.badlogic.gdx.graphics.g2d.BitmapFont font, com.badlogic.gdx.graphics.Color color) {
      a = font;
      fontColor = color;
    }
  }

  public final StringBuilder t = new StringBuilder(16);
  private LabelStyle style;

  public Label(CharSequence text, LabelStyle style) {
    this.style = style;
    setText(text);
    pack();
  }

  public void setText(CharSequence text) {
    t.b(0);
    t.a(text.toString());
  }

  public void setStyle(LabelStyle style) {
    this.style = style;
  }

  /** Pack: size to the preferred size. */
  public void pack() {
    setSize(getPrefWidth(), getPrefHeight());
  }

  public float getPrefWidth() {
    return style.a.width(t);
  }

  public float getPrefHeight() {
    return style.a.lineHeight();
  }

  /** Nothing is cached: the text is measured and drawn as it is at each use. */
  public void p() {}

  @Override
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
    if (t.length() == 0) {
      return;
    }
    com.badlogic.gdx.graphics.Color glyphs = style.a.c.j;
    com.badlogic.gdx.graphics.Color font = style.fontColor != null ? style.fontColor : com.badlogic.gdx.graphics.Color.WHITE;
    batch.setColor(glyphs.I * font.I * r_2.I, glyphs.J * font.J * r_2.J, glyphs.K * font.K * r_2.K,
        glyphs.L * font.L * r_2.L * parentAlpha);
    batch.log('"' + t.toString() + '"', i_3, j, getPrefWidth(), getPrefHeight());
  }
}
