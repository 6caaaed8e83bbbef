package com.galtara.bubbles.levels;

import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.TileMap;

/** Reads the colour and size parameters of a tile map. */
public final class TileConfig extends ColorConfig {
  public TileConfig(TileMap tileMap) {
    super(tileMap);
  }

  /**
   * Returns null when parameter 0 is unset. resolveColor also gives null for 0.
   */
  public final BubbleKind getFirstColor() {
    int idx = (int) tileMap.parameters[0];
    if (idx == 0) return null;
    return resolveColor(idx);
  }

  public final BubbleKind getSecondColor() {
    int idx = (int) tileMap.parameters[1];
    if (idx == 0) return null;
    return resolveColor(idx);
  }

  /**
   * Any value of zero or below falls back to 8, not only an unset one.
   */
  public final int getMinSize() {
    // Falls back to 8 when the parameter is not set.
    int value = (int) tileMap.parameters[2];
    return value > 0 ? value : 8;
  }

  /**
   * Uses the same slot as LevelConfig.getDepth.
   */
  public final int getMaxSize() {
    // Falls back to 8 when the parameter is not set.
    int value = (int) tileMap.parameters[3];
    return value > 0 ? value : 8;
  }
}
