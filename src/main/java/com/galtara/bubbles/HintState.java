package com.galtara.bubbles;

/**
 * Hint states of the floating-cam level: the aim states under the names ArcadeScreen reads.
 */
public final class HintState {
	/**
	 * AIMING has no name here and matches neither constant.
	 */
	public static final int NONE = AimStates.NONE;
	public static final int ACTIVE = AimStates.CHARGED;
}
