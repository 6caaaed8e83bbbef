// Stand-in for libGDX's BitmapFont: no glyph is drawn; text is measured with one
// fixed advance per glyph and a line height of the font size. c.j is the glyphs' colour.
package com.badlogic.gdx.graphics.g2d;

public class BitmapFont {
  public static final class Data {
    public final com.badlogic.gdx.graphics.Color color;

    Data(com.badlogic.gdx.graphics.Color color) {
      this.color = color;
    }
  }

  public final Data data;
  final float advance, lineHeight;

  public BitmapFont(float advance, float lineHeight, com.badlogic.gdx.graphics.Color color) {
    data = new Data(new com.badlogic.gdx.graphics.Color(color.r, color.g, color.b, color.a));
    this.advance = advance;
    this.lineHeight = lineHeight;
  }

  public float width(CharSequence text) {
    // Each char gets the same advance, where libGDX measures each glyph.
    return text.length() * advance;
  }

  public float lineHeight() {
    return lineHeight;
  }

  /** Nothing to free. */
  public void dispose() {}
}
