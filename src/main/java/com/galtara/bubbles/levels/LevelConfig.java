package com.galtara.bubbles.levels;

import com.galtara.bubbles.TileMap;

/** Reads the level parameters of a tile map. */
public final class LevelConfig extends ColorConfig {
  public LevelConfig(TileMap tileMap) {
    super(tileMap);
  }

  /**
   * Reads parameters[3] as the depth. TileConfig reads the same slot as its maximum size.
   */
  public final float getDepth() { return (float) tileMap.parameters[3]; }
}
