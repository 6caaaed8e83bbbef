package com.galtara.bubbles;

/**
 * Aim states of the classic game, as Collisions.updateAimState steps them: the aim line is hidden
 * in NONE, faded while AIMING and full once CHARGED.
 */
public final class AimStates {
	/**
	 * FireState and HintState reuse these values, so changing one changes them too.
	 */
	public static final int NONE = 0;
	public static final int AIMING = 1;
	public static final int CHARGED = 2;
}
