package com.galtara.game;

import com.galtara.bubbles.TileMap;
import com.galtara.game.bubble.Bubble.BubbleType;

/**
 * A piggy-mode level from floating_cam.wad. Tile names are Bubble.BubbleType names; parameter 0 is
 * the shot count, 1 and 2 are the tile ids of the loaded and queued bubbles (0 for none).
 */
public final class LevelData {
    public final TileMap tiles;

    public LevelData(TileMap tiles) {
        this.tiles = tiles;
    }

    public int shotCount() {
        return (int) tiles.parameters[0];
    }

    public BubbleType loadedType() {
        return typeAt(1);
    }

    public BubbleType queuedType() {
        return typeAt(2);
    }

    private BubbleType typeAt(int parameter) {
        int id = (int) tiles.parameters[parameter];
        // Ids are 1-based into tileNames; 0 means no bubble.
        return id > 0 ? typeOf(tiles.tileNames[id - 1]) : null;
    }

    /**
     * Null for an empty tile.
     */
    public static BubbleType typeOf(String name) {
        // valueOf throws IllegalArgumentException for a name that is no BubbleType.
        return name != null ? BubbleType.valueOf(name) : null;
    }
}
