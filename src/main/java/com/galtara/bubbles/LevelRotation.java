/*
 * Maps a one-based level number to an index below the stage's group size; each full pass beyond
 * the group adds a shift of 50 before wrapping, e.g. group 10, level 12 gives (11 + 50) % 10 = 1.
 */
package com.galtara.bubbles;

public final class LevelRotation {
	public static int wrapLevel(int stage, int level) {
		return (level-1 + 50*((level-1) / Assets.levelsWad.getGroupSize(stage)))
				%Assets.levelsWad.getGroupSize(stage);
	}
}
