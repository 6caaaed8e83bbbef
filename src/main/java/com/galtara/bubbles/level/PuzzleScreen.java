/*
 * Configures a Session for puzzle levels: the time limit, theme, camera mode and hint and counter
 * flags come from GameConfig, and the backdrop is a fresh PuzzleMode screen. Each loss is counted
 * in preferences, and getPenalty derives a level's penalty from that count.
 */
package com.galtara.bubbles.level;

import com.badlogic.gdx.Screen;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.screens2.PuzzleMode;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

public class PuzzleScreen extends Session
{
	public PuzzleScreen(PooledEventBus<PooledEvent> eventBus, int level)
	{
		super(eventBus, new Params(), GameConfig.puzzleTimeLimit, level);
	}


	@Override
	public final int getPenalty(int levelIndex)
	{
		// Integer division, so the penalty grows by one every five losses: 14 losses give 2, and 4
		// give 0.
		return GamePrefs.getPuzzleLost(levelIndex) / 5;
	}


	@Override
	public final int getThemeId()
	{
		return GameConfig.puzzleThemeId;
	}


	@Override
	public final Screen getBackdrop()
	{
		return new PuzzleMode();
	}


	@Override
	public final GameMode getCameraMode()
	{
		return GameMode.PUZZLE;
	}


	@Override
	public final boolean hasHints()
	{
		return GameConfig.puzzleHasHints;
	}


	@Override
	public final boolean hasCounter()
	{
		return GameConfig.puzzleHasCounter;
	}


	@Override
	public final void onLost()
	{
		// count the lost attempts of this puzzle level
		int lost = GamePrefs.getPuzzleLost(this.level);
		++ lost;
		// getPuzzleLost's value plus one is stored under "PUZZLE_LOST" followed by the level
		// number, for example "PUZZLE_LOST7" for level 7, and flushed before super.onLost runs.
		GamePrefs.getPrefs().putInteger("PUZZLE_LOST" + this.level, lost);
		GamePrefs.flush();

		super.onLost();
	}
}
