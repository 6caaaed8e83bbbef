/*
 * Caches one LevelConfig per difficulty, size and color limit in a three-dimensional array.
 * getLevel creates entries on first request and returns the shared instance, so changes made by
 * callers persist in the cache. The static block configures all twelve combinations of four
 * difficulties and three sizes for ColorLimit.LIMIT: SMALL is 12 by 9, MEDIUM 11 by 8 and LARGE 10
 * by 6. Harder levels shorten the later shot intervals.
 */
package com.galtara.bubbles.level;

public final class LevelFactory {
	
	public static enum Difficulty {
		EASY("Easy"),
		NORMAL("Normal"),
		HARD("Hard"),
		EXTREME("Extreme");
		
		Difficulty(String text) {
			label = text;
		}
		
		public final String label;
	}
	
	public static enum Size {
		SMALL("Small"),
		MEDIUM("Medium"),
		LARGE("Large");
		
		Size(String label) {
			this.label = label;
		}
		
		public final String label;
	}
	

	public static final class ColorLimit { 
		public static final int LIMIT = 1;
		/**
		 * @return copy of the limit values
		 */	
		public static  int[] values() {
			// Returns a clone, so callers cannot alter the stored limits.
			return limits.clone();
		}
		
		// hidden utility constructor
		protected ColorLimit() {}
		
		private static final int[] limits = new int[] {
				LIMIT
		};
	}	
	
	
	/**
	 * Declared above the static block, because static initializers run in textual order and the
	 * block needs this array.
	 */
	private static final LevelConfig[][][] levels = new LevelConfig[
	    		LevelFactory.Difficulty.values().length]
	    			[LevelFactory.Size.values().length]
	    			[LevelFactory.ColorLimit.values().length];
	
	/**
	 * colors is used as colors - 1, so LIMIT (1) maps to index 0; the last dimension has only one
	 * entry, so other values fall outside the array.
	 */
	public static LevelConfig getLevel(Difficulty diff, Size sz, int colors) {
		final int difficultyId = diff.ordinal();
		final int sizeId = sz.ordinal();
		final int colorId = (colors - 1);
		
		if (levels[difficultyId][sizeId][colorId] == null) {
			levels[difficultyId][sizeId][colorId] = new LevelConfig();
		}
		
		return levels[difficultyId][sizeId][colorId];
	}
	
	
	
	// precalculate sensible levels
	static { 
		// easy
		{
			// Shot intervals repeat 6, 4, 3; later difficulties shorten the last interval to 2 and
			// then 1, and EXTREME also cuts the second to 3.
			getLevel(Difficulty.EASY, Size.SMALL, ColorLimit.LIMIT)
			.configure(new int[] {6, 4, 3}, 12, 9);
		}
	
		// normal
		{
			getLevel(Difficulty.NORMAL, Size.SMALL, ColorLimit.LIMIT)
			.configure(new int[] {6, 4, 2}, 12, 9);
		}
		
		// hard		
		{
			getLevel(Difficulty.HARD, Size.SMALL, ColorLimit.LIMIT)
			.configure(new int[] {6, 4, 1}, 12, 9);					
		}
		
		// extreme	
		{
			getLevel(Difficulty.EXTREME, Size.SMALL, ColorLimit.LIMIT)
			.configure(new int[] {6, 3, 1}, 12, 9);					
		}
		
	
		// easy		
		{
			// MEDIUM uses a narrower, shorter grid (11 by 8) with the same intervals per
			// difficulty as SMALL.
			getLevel(Difficulty.EASY, Size.MEDIUM, ColorLimit.LIMIT)
			.configure(new int[] {6, 4, 3}, 11, 8);					
		}
	
		// normal		
		{
			getLevel(Difficulty.NORMAL, Size.MEDIUM, ColorLimit.LIMIT)
			.configure(new int[] {6, 4, 2}, 11, 8);					
		}
		
		// hard		
		{
			getLevel(Difficulty.HARD, Size.MEDIUM, ColorLimit.LIMIT)
			.configure(new int[] {6, 4, 1}, 11, 8);				
		}
		
		// extreme		
		{
			getLevel(Difficulty.EXTREME, Size.MEDIUM, ColorLimit.LIMIT)
			.configure(new int[] {6, 3, 1},11, 8);					
		}
				
		// easy		
		{
			// LARGE uses the smallest grid, 10 by 6.
			getLevel(Difficulty.EASY, Size.LARGE, ColorLimit.LIMIT)
			.configure(new int[] {6, 4, 3}, 10, 6);						
		}
	
		// normal		
		{
			getLevel(Difficulty.NORMAL, Size.LARGE, ColorLimit.LIMIT)
			.configure(new int[] {6, 4, 2}, 10, 6);					
		}
		
		// hard		
		{
			getLevel(Difficulty.HARD, Size.LARGE, ColorLimit.LIMIT)
			.configure(new int[] {6, 4, 1}, 10, 6);				
		}
		
		// extreme		
		{
			getLevel(Difficulty.EXTREME, Size.LARGE, ColorLimit.LIMIT)
			.configure(new int[] {6, 3, 1}, 10, 6);							
		}
	}
}
