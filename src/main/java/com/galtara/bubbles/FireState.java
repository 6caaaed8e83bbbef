package com.galtara.bubbles;

/**
 * Fire states of the arcade level: the aim states under the names ArcadeLevel reads.
 */
public final class FireState {
	/**
	 * These are aliases, so a fire state compares equal to its aim state.
	 */
	public static final int IDLE = AimStates.NONE;
	public static final int READY = AimStates.CHARGED;
}
