package com.galtara.bubbles.levels;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.LevelRotation;
import com.galtara.bubbles.LevelStarData;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.bubbles.services.Log2;

/** Uses level star data to assign a star rating or not, to a user's completion of a level. */
public final class StarRatingCalculator {
  private static StarRatingCalculator instance;

  private final int maxBufferLength = 80;

  private Array<LevelStarData.StarThresholds> ratingCache;
  private int cachedWorld, cachedLevel;

  public StarRatingCalculator() {
    ratingCache = new Array<LevelStarData.StarThresholds>();
    cachedWorld = cachedLevel = -1;
  }

  // Returns the larger number.
  public static int max(int a, int b) { return a - 1 > b - 1 ? a : b; }

  /**
   * Return the level star rating based on the score a user achieved.
   * @return One of StarRating constants.
   */
  public static int ratingFor(int world, int level, int score) {
    // Only worlds other than GameConfig.unrotatedWorld have their level number wrapped before the
    // lookup.
    if (world < 0) {
      // No rating for a negative world index.
      return StarRating.NONE;
    } else if (world != GameConfig.unrotatedWorld) {
      level = LevelRotation.wrapLevel(world, level);
    }

    // Created lazily and never synchronized, so calls are expected from one thread.
    if (instance == null) {
      instance = new StarRatingCalculator();
    }

    // Lookup the data.
    LevelStarData.StarThresholds data = instance.loadRatingData(world, level);

    // Calculate the rating based on the result.
    if (score == 0) {
      // A zero score always gets ONE_STAR, even when no thresholds exist.
      return StarRating.ONE_STAR;
    } else if (data == null) {
      // A level with no threshold data rates PERFECT for any non-zero score.
      return StarRating.PERFECT;
    } else if (score <= data.low) {
      return StarRating.TWO_STARS;
    } else if (score >= data.high) {
      return StarRating.PERFECT;
    } else {
      return StarRating.THREE_STARS;
    }
  }

  /**
   * Returns the star thresholds of a level. The data of the levels around it is reloaded when the world
   * changes or the level lies outside the cached range.
   */
  private LevelStarData.StarThresholds loadRatingData(int world, int level) {
    try {
      // Reloads when the world changes or the level is more than 40 away from the cached centre.
      // The window spans level-40 to level+40.
      if (cachedWorld == -1 || cachedWorld != world || level > cachedLevel + maxBufferLength / 2 ||
          level < cachedLevel - maxBufferLength / 2) {
        cachedWorld = world;
        cachedLevel = level;
        ratingCache = Assets.ratingData.readRange(world,
            level - maxBufferLength / 2,
            level + maxBufferLength / 2);
      }
    } catch (Exception ex) {
      Log2.log("getLevelStarsRatingData(): world index: " + world + ", level num: " + level);
      Log2.log(ex);
      // Outside developer identities the error is only logged, and the lookup below uses whatever
      // cache remains.
      if (IdentityProvider.isDevIdentity()) { throw new RuntimeException(ex); }
    }

    // Both branches compute level - cachedLevel + 40. For a cached centre of 100, level 95 maps to
    // index 35.
    return level <= cachedLevel ? ratingCache.get(maxBufferLength / 2 - cachedLevel + level) :
      ratingCache.get(level + maxBufferLength / 2 - cachedLevel);
  }


  // Star rating constants, from 1 to 5.
  public static final class StarRating {
    public static final int NONE;
    public static final int ONE_STAR;
    public static final int TWO_STARS;
    public static final int THREE_STARS;
    public static final int PERFECT;
    private static final int[] allRatings;

    static {
      // NONE is 1 and PERFECT is 5. Ordering comparisons rely on these ascending values.
      NONE = 1;
      ONE_STAR = 2;
      TWO_STARS = 3;
      THREE_STARS = 4;
      PERFECT = 5;
      allRatings = new int[] {NONE, ONE_STAR, TWO_STARS, THREE_STARS, PERFECT};
    }

    /**
     * Returns a copy so callers cannot change the shared array.
     */
    public static int[] values() { return allRatings.clone(); }

    protected StarRating() {}
  }
}
