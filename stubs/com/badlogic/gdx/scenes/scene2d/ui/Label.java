// Stand-in for libGDX's Label: draws its text (no glyph rasterised: the draw
// log gets the text) in the style's font and colour; its preferred size is the text's measure.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.StringBuilder;

public class Label extends Actor {
  /** LabelStyle: font a and a font colour. */
  public static class LabelStyle {
    public com.badlogic.gdx.graphics.g2d.BitmapFont font;
    public com.badlogic.gdx.graphics.Color fontColor;

    public LabelStyle() {}

    public LabelStyle(com.badlogic.gdx.graphics.g2d.BitmapFont font, com.badlogic.gdx.graphics.Color color) {
      this.font = font;
      fontColor = color;
    }
  }

  public final StringBuilder text = new StringBuilder(16);
  private LabelStyle style;

  public Label(CharSequence text, LabelStyle style) {
    this.style = style;
    setText(text);
    pack();
  }

  public void setText(CharSequence text) {
    this.text.setLength(0);
    // A null text throws here; libGDX's Label takes it as empty.
    this.text.append(text.toString());
  }

  public void setStyle(LabelStyle style) {
    // Unchecked here; libGDX's setStyle refuses a null style or font.
    this.style = style;
  }

  /** Pack: size to the preferred size. */
  public void pack() {
    setSize(getPrefWidth(), getPrefHeight());
  }

  public float getPrefWidth() {
    return style.font.width(text);
  }

  public float getPrefHeight() {
    return style.font.lineHeight();
  }

  /** Nothing is cached: the text is measured and drawn as it is at each use. */
  public void p() {}

  @Override
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
    if (text.length() == 0) {
      return;
    }
    com.badlogic.gdx.graphics.Color glyphs = style.font.data.color;
    com.badlogic.gdx.graphics.Color font = style.fontColor != null ? style.fontColor : com.badlogic.gdx.graphics.Color.WHITE;
    batch.setColor(glyphs.r * font.r * color.r, glyphs.g * font.g * color.g, glyphs.b * font.b * color.b,
        glyphs.a * font.a * color.a * parentAlpha);
    batch.log('"' + text.toString() + '"', x, y, getPrefWidth(), getPrefHeight());
  }
}
