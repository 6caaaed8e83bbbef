package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.levels.ColorConfig;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/** The shipped level sets read back through the game's readers. */
public class ShippedLevelsTest {

    private static LevelSet wad(String name) {
        return new LevelSet(new com.badlogic.gdx.c.a(new File("src/main/assets/" + name)));
    }

    @Test
    public void everyGroupOfLevelsWadMapsItsTilesAsColorConfigSays() {
        LevelSet set = wad("levels.wad");
        // arcade, puzzle, deluxe and floating cam
        for (int group = 0; group < 4; group++) {
            int last = set.getGroupSize(group) - 1;
            TileMap map = set.readLevel(group, last);
            assertEquals(map.width, map.height);
            assertTrue(map.parameters.length >= 4);

            ColorConfig colors = new ColorConfig(map);
            Map<String, BubbleKind> kindOfName = new HashMap<String, BubbleKind>();
            for (int y = 0; y < colors.getColumns(); y++) {
                for (int x = 0; x < colors.getRows(); x++) {
                    int id = map.tileAt(x, y);
                    if (id == 0) {
                        continue;
                    }
                    String name = map.tileNames[id - 1];
                    BubbleKind kind = colors.colorAt(x, y);
                    assertNotNull(kind);
                    BubbleKind before = kindOfName.put(name, kind);
                    assertTrue(before == null || before == kind);
                }
            }
            assertEquals(BubbleKind.STONE, kindOfName.remove("SPONGE"));
            // the colour names are shuffled onto as many distinct colours
            assertEquals(kindOfName.size(), new HashSet<BubbleKind>(kindOfName.values()).size());
        }
    }

    @Test
    public void floatingCamLevelsNameBubbleTypesAndGiveShots() {
        LevelSet set = wad("floating_cam.wad");
        for (int level = 0; level < set.getGroupSize(0); level++) {
            com.galtara.game.LevelData data = new com.galtara.game.LevelData(set.readLevel(0, level));
            assertTrue(data.shotCount() > 0);
            for (int id : data.tiles.tileIds) {
                assertTrue(id == 0 || com.galtara.game.LevelData.typeOf(data.tiles.tileNames[id - 1]) != null);
            }
        }
    }
}
