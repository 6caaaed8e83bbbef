// Stand-in for libGDX's FreeTypeFontGenerator: reads the TTF it is given and
// makes BitmapFonts of the asked size and colour, whose glyph advance is the font's average
// character width (OS/2 xAvgCharWidth over head unitsPerEm); no glyph is rasterised.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.nio.ByteBuffer;

public class FreeTypeFontGenerator {
  /** FreeTypeFontParameter: size, colour, border width and colour, characters, flip, filters. */
  public static class FreeTypeFontParameter {
    public int size = 16;
    public com.badlogic.gdx.graphics.Color color = com.badlogic.gdx.graphics.Color.WHITE;
    public float borderWidth;
    public com.badlogic.gdx.graphics.Color borderColor = com.badlogic.gdx.graphics.Color.BLACK;
    public String characters;
    public boolean flip;
    public com.badlogic.gdx.graphics.Texture.TextureFilter u, v;
  }

  private final float advancePerEm;

  public FreeTypeFontGenerator(com.badlogic.gdx.files.FileHandle file) {
    ByteBuffer ttf = ByteBuffer.wrap(file.readBytes());
    int unitsPerEm = 0, avgWidth = 0;
    for (int i = 0, tables = ttf.getShort(4) & 0xffff; i < tables; i++) {
      int record = 12 + 16 * i;
      String tag = new String(new byte[] {ttf.get(record), ttf.get(record + 1), ttf.get(record + 2), ttf.get(record + 3)});
      int offset = ttf.getInt(record + 8);
      if (tag.equals("head")) {
        unitsPerEm = ttf.getShort(offset + 18) & 0xffff;
      } else if (tag.equals("OS/2")) {
        avgWidth = ttf.getShort(offset + 2);
      }
    }
    advancePerEm = unitsPerEm > 0 && avgWidth > 0 ? avgWidth / (float) unitsPerEm : 0.5f;
  }

  public BitmapFont generateFont(FreeTypeFontGenerator.FreeTypeFontParameter parameter) {
    // Border, characters, flip and filters are ignored; libGDX's generator applies them when it
    // rasterises.
    return new BitmapFont(parameter.size * advancePerEm, parameter.size, parameter.color);
  }

  /** Nothing to free. */
  public void dispose() {}
}
