package com.galtara.bubbles.level;

import com.galtara.bubbles.BubbleTypes.BubbleColor;

import java.util.Arrays;

/**
 * Level settings - these determine the level configuration
 * 
 */
public final class LevelConfig {
	
	
	/** grid width */
	public int width;
	
	/** grid height */
	public int height;
	
	/** bubble colors to use */
	public BubbleColor[] colors;
	
	/** shots between row drops */
	public int[] shotIntervals;
	

	
	/**
	 * set this objects values
	 */
	public final void configure(int[] shotIntervals, int width, int height) {
		this.shotIntervals = shotIntervals;
		this.width = width;
		this.height = height;
		
		// Always takes the first six colors, whatever the difficulty; enough BubbleColor values
		// must exist or extra slots are null.
		this.colors = Arrays.copyOf(BubbleColor.values(), 6);
	}
}
