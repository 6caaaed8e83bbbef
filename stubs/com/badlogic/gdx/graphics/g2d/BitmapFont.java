// Stand-in for libGDX's BitmapFont: no glyph is drawn; text is measured with one
// fixed advance per glyph and a line height of the font size. c.j is the glyphs' colour.
package com.badlogic.gdx.graphics.g2d;

public class BitmapFont {
  public static final class Data {
    public final com.badlogic.gdx.graphics.Color j;

    Data(com.badlogic.gdx.graphics.Color color) {
      j = color;
    }
  }

  public final Data c;
  final float advance, lineHeight;

  public BitmapFont(float advance, float lineHeight, com.badlogic.gdx.graphics.Color color) {
    c = new Data(new com.badlogic.gdx.graphics.Color(color.I, color.J, color.K, color.L));
    this.advance = advance;
    this.lineHeight = lineHeight;
  }

  public float width(CharSequence text) {
    return text.length() * advance;
  }

  public float lineHeight() {
    return lineHeight;
  }

  /** Nothing to free. */
  public void dispose() {}
}
