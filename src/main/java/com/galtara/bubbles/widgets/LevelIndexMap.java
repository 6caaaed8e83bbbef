package com.galtara.bubbles.widgets;

import com.galtara.bubbles.levels.StarRatingCalculator.StarRating;

/**
 * LevelSelectScreen's switch map: the case for a star rating, by the rating's position in
 * StarRating.values() (NONE 1 .. PERFECT 5).
 */
public final class LevelIndexMap {
    public static final int[] indexMap = StarRating.values();
}
