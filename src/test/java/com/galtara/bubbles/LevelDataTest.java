/*
 * Checks level data read through a loaded game. A map from the arcade level set becomes a
 * LevelConfig whose bubble kind in each cell follows the map's tile names, and level numbers past
 * the end of the set wrap back into it. Star thresholds from the rating data grade a score by
 * level. The @Before loads a fresh game, and every test then reads Assets.levelsWad or
 * Assets.ratingData from it.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.utils.Array;
import com.bubbles.main.GameRun;
import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.levels.LevelConfig;
import com.galtara.bubbles.levels.StarRatingCalculator;
import com.galtara.bubbles.levels.StarRatingCalculator.StarRating;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J37 levels read from levels.wad and rotated, J34 star ratings from rating.data.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LevelDataTest {

	@org.junit.Before
	public void start() {
		// Runs before each test, so every test starts from a newly loaded game rather than one
		// left over from an earlier test.
		new GameRun().loaded();
	}

	@Test
	public void aLevelsTileNamesMapToOneColourEachAndLevelsRotatePastTheEnd() {
		// arcade level 6: five colours and two sponges
		TileMap map = Assets.levelsWad.readLevel(GameConfig.arcadeLevelSet, 5);
		LevelConfig level = new LevelConfig(map);
		assertEquals(11, level.getRows());
		assertEquals(11, level.getColumns());
		// A delta of 0 makes the float depth match 400 exactly.
		assertEquals(400, level.getDepth(), 0);
		Map<String, BubbleKind> kinds = new HashMap<>();
		for (int y = 0; y < map.height; y++) {
			for (int x = 0; x < map.width; x++) {
				// A tile of 0 is an empty cell; any other tile indexes tileNames from 1, hence
				// tile - 1 below.
				int tile = map.tileAt(x, y);
				BubbleKind kind = level.colorAt(x, y);
				// Empty cells must have no bubble kind at all.
				if (tile == 0) {
					assertNull(kind);
				} else if (kinds.containsKey(map.tileNames[tile - 1])) {
					// A name seen again must give the kind it gave the first time, so each tile
					// name stands for one kind only.
					assertEquals(kinds.get(map.tileNames[tile - 1]), kind);
				} else {
					kinds.put(map.tileNames[tile - 1], kind);
				}
			}
		}
		// Removing the sponge checks that it maps to STONE and leaves only the colour names in the
		// map.
		assertEquals(BubbleKind.STONE, kinds.remove("SPONGE"));
		assertEquals(5, kinds.size());
		// Five distinct values among five names means no two names share a colour.
		assertEquals(5, new java.util.HashSet<>(kinds.values()).size());
		for (BubbleKind kind : kinds.values()) {
			assertNotEquals(null, BubbleTypes.colorOf(kind));
		}

		// six levels in the group: the first six in order, then a shuffled repeat
		assertEquals(0, LevelRotation.wrapLevel(GameConfig.arcadeLevelSet, 1));
		// Numbers 1 to 6 map in order to indices 0 to 5, so 6 gives 5.
		assertEquals(5, LevelRotation.wrapLevel(GameConfig.arcadeLevelSet, 6));
		// From 7 on, the index comes from the shuffled repeat, which puts 7 at 2 and 13 at 4.
		assertEquals(2, LevelRotation.wrapLevel(GameConfig.arcadeLevelSet, 7));
		assertEquals(4, LevelRotation.wrapLevel(GameConfig.arcadeLevelSet, 13));
	}

	@Test
	public void aScoreIsRatedAgainstTheLevelsThresholds() {
		int world = GameConfig.unrotatedWorld;
		// level 2 of the world: two stars up to 750, perfect from 2500
		assertEquals(StarRating.ONE_STAR, StarRatingCalculator.ratingFor(world, 1, 0));
		// The two-star bound is inclusive, so 750 still rates two stars and 751 already rates
		// three.
		assertEquals(StarRating.TWO_STARS, StarRatingCalculator.ratingFor(world, 1, 750));
		assertEquals(StarRating.THREE_STARS, StarRatingCalculator.ratingFor(world, 1, 751));
		assertEquals(StarRating.PERFECT, StarRatingCalculator.ratingFor(world, 1, 2500));
		// An invalid world of -1 rates NONE even with a score that is perfect in world 0.
		assertEquals(StarRating.NONE, StarRatingCalculator.ratingFor(-1, 1, 2500));
	}

	@Test
	public void thresholdsPastAWorldsLastLevelAreEmptyEvenInTheLastWorld() {
		// Asks for levels 4 to 8 inclusive of world 6, so five slots come back whether or not the
		// levels exist.
		Array<LevelStarData.StarThresholds> range = Assets.ratingData.readRange(6, 4, 8);
		assertEquals(5, range.size);
		// Slot i holds index 4 + i, so slot 1 is level 5.
		assertEquals(5, range.get(1).index);
		// The high bound of level 5 is 2000 + 500 * 5 = 4500.
		assertEquals(2000 + 500 * 5, range.get(1).high);
		// Level 6 and beyond lie past the world's last level, so their slots are null rather than
		// missing.
		assertNull(range.get(2));
		assertNull(range.get(4));
	}
}
