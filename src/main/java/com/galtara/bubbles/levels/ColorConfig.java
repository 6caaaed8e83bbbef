package com.galtara.bubbles.levels;

import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.TileMap;
import com.galtara.util.MathUtil;

/**
 * Base for the level readers. Each instance draws its own random pairing of palette colour and
 * tile name.
 */
public class ColorConfig {
  private static final String[] colorNames = new String[] {"RED", "GREEN", "BLUE", "CYAN", "MAGENTA", "YELLOW" };
  private String[] shuffledNames;

  protected TileMap tileMap;

  public ColorConfig(TileMap tileMap) {
    shuffledNames = colorNames.clone();
    this.tileMap = tileMap;

    // Shuffle the pairing of palette colour and tile name.
    for (int i = 0; i < 20; i++) {
      // randomInt(length - 1) is assumed to be inclusive. If it were exclusive, the last name
      // could never be swapped.
      int a = MathUtil.randomInt(shuffledNames.length - 1);
      int b = MathUtil.randomInt(shuffledNames.length - 1);
      String swap = shuffledNames[a];
      shuffledNames[a] = shuffledNames[b];
      shuffledNames[b] = swap;
    }
  }

  /** Resolve the bubble colour specified in the config by a lookup in the tile map's palette. */
  public final BubbleKind resolveColor(int idx) {
    // Index 0 means no colour. Tile indices are otherwise 1-based into tileNames.
    if (idx == 0) {
      return null;
    }

    // Each tile map references the palette by name, not index.
    String name = tileMap.tileNames[idx - 1];
    // Matches against the unshuffled names, then returns the shuffled name at the same position.
    // With a shuffle of {BLUE, RED, ...}, the tile "RED" yields BLUE.
    for (int i = 0; i < colorNames.length; i++) {
      if (colorNames[i].equals(name)) {
        // Consult the shuffled pairing of palette colour and tile name.
        return BubbleKind.valueOf(shuffledNames[i]);
      }
    }

    // Fallback for special tiles like the sponge.
    if (name.equals("SPONGE")) {
      // A sponge tile resolves to the stone kind.
      return BubbleKind.STONE;
    }

    // Any other name must be a BubbleKind constant, or valueOf throws IllegalArgumentException.
    return BubbleKind.valueOf(name);
  }

  /** Check the color of the specified tile. */
  public final BubbleKind colorAt(int x, int y) {
    return resolveColor(tileMap.tileAt(x, y));
  }

  /**
   * Rows come from the map width and columns from its height.
   */
  public final int getRows() { return tileMap.width; }
  public final int getColumns() { return tileMap.height; }
}
