// Stand-in for libGDX's BitmapFont (obfuscated name c): no glyph is drawn; text is measured with one
// fixed advance per glyph and a line height of the font size. c.j is the glyphs' colour.
package com.badlogic.gdx.graphics.g2d;

public class c {
  public static final class Data {
    public final com.badlogic.gdx.graphics.b j;

    Data(com.badlogic.gdx.graphics.b color) {
      j = color;
    }
  }

  public final Data c;
  final float advance, lineHeight;

  public c(float advance, float lineHeight, com.badlogic.gdx.graphics.b color) {
    c = new Data(new com.badlogic.gdx.graphics.b(color.I, color.J, color.K, color.L));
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
  public void c() {}
}
