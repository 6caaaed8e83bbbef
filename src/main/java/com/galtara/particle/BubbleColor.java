package com.galtara.particle;

// 泡泡模式的颜色：六种可消除的颜色在前，SPECIAL1 标出它们的个数，NONE 表示无色泡泡。
public enum BubbleColor {
	RED, GREEN, BLUE, MAGENTA, CYAN, YELLOW, SPECIAL1, NONE;

	private static final BubbleColor[] values = values();
	/**
	 * Holds the colours before SPECIAL1, so a new playable colour must go ahead of it.
	 */
	private static final BubbleColor[] playable = new BubbleColor[SPECIAL1.ordinal()];

	static {
		System.arraycopy(values, 0, playable, 0, playable.length);
	}

	/**
	 * The six colours a shot can have, RED to YELLOW; a fresh copy each call.
	 */
	public static BubbleColor[] all() {
		return playable.clone();
	}

	public static BubbleColor fromIndex(int index) {
		// Throws ArrayIndexOutOfBoundsException outside 0 to 7; NONE is 7.
		return values[index];
	}
}
